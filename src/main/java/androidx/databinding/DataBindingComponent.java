package androidx.databinding;

/** As the data binding compiler writes it (the runtime AAR only refers to it); the app declares no binding adapters of its own. */
public interface DataBindingComponent {
}
