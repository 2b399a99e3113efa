package androidx.databinding;

/** As the data binding compiler writes it: DataBindingUtil instantiates this class; the app's mapper collects the modules' mappers. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.galnemex.screen.video.recorder.DataBinderMapperImpl());
  }
}
