/*
 * Data-binding mapper for the photo-crop module that handles one layout, pcp_activity_image_crop,
 * and lists two further mappers in collectDependencies. A layout resource id is first translated
 * through layoutIdMap to a module-local number. getDataBinder then checks the root view's tag and
 * builds PcpActivityImageCropBindingImpl when the tag matches. getLayoutId performs the reverse
 * lookup from a tag string, and convertBrIdToString names the binding variable ids known here.
 */
package com.bravolia.module.photocrop;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bravolia.module.photocrop.databinding.PcpActivityImageCropBindingImpl;
import com.galnemex.screen.video.recorder.R;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * SparseIntArray.get yields 0 for a missing key, so local numbers start at 1 and 0 means the
   * layout is not handled here.
   */
  public static final SparseIntArray layoutIdMap = new SparseIntArray(1);

  static {
    layoutIdMap.put(com.galnemex.screen.video.recorder.R.layout.pcp_activity_image_crop, 1);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.bravolia.module.kernel.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag in the inflated layout identifies which processed layout the view came from; a
      // view without one cannot be matched.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/pcp_activity_image_crop_0".equals(tag)) {
            return new PcpActivityImageCropBindingImpl(bindingComponent, view);
          }
          // A wrong tag for a known layout is an error rather than a null result.
          throw new IllegalArgumentException(AppUtils.concatObject("The tag for pcp_activity_image_crop is invalid. Received: ", tag));
        }
      }
    }
    // Null tells the caller this mapper does not handle the layout id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; for every layout id this overload ends by returning
      // null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unknown tags map to 0, the same value used for layouts not handled here.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the "_all" entry; any other id returns null from convertBrIdToString.
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/pcp_activity_image_crop_0", com.galnemex.screen.video.recorder.R.layout.pcp_activity_image_crop);
    }
  }
}
