/*
 * Routes layout ids and view tags to this module's three binding classes for the data binding
 * library. layoutIds turns a layout resource id into a local constant from 1 to 3. Both
 * getDataBinder overloads switch on that constant, check that the root view's tag names the same
 * layout, and build the matching Impl. getLayoutId and convertBrIdToString do the reverse lookups
 * from tag text and variable id. collectDependencies returns the base adapters mapper alongside
 * this one.
 */
package com.bravolia.module.kernel;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bravolia.module.kernel.databinding.CpcLayoutColorPickerBindingImpl;
import com.bravolia.module.kernel.databinding.CpvItemColorPickBindingImpl;
import com.bravolia.module.kernel.databinding.KnViewCircularLoadingBindingImpl;
import com.galnemex.screen.video.recorder.R;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_CPCLAYOUTCOLORPICKER = 1;

  private static final int LAYOUT_CPVITEMCOLORPICK = 2;

  private static final int LAYOUT_KNVIEWCIRCULARLOADING = 3;

  /**
   * Sized for the three layouts. SparseIntArray.get returns 0 for an unknown key, and 0 is left
   * unused as a local constant so that it means the layout is not one of these.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(3);

  static {
    layoutIds.put(R.layout.cpc_layout_color_picker, LAYOUT_CPCLAYOUTCOLORPICKER);
    layoutIds.put(R.layout.cpv_item_color_pick, LAYOUT_CPVITEMCOLORPICK);
    layoutIds.put(R.layout.kn_view_circular_loading, LAYOUT_KNVIEWCIRCULARLOADING);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a layout id missing from layoutIds gives 0, skips the switch and returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A matching layout requires a tagged root; an untagged one throws instead of returning
      // null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CPCLAYOUTCOLORPICKER: {
          // The tag must name the same layout with the _0 suffix. A tag for any other layout
          // throws IllegalArgumentException instead of building the wrong binding class.
          if ("layout/cpc_layout_color_picker_0".equals(tag)) {
            // This layout's Impl takes an array of roots, so the single view is wrapped in a
            // one-element array.
            return new CpcLayoutColorPickerBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException(AppUtils.concatObject("The tag for cpc_layout_color_picker is invalid. Received: ", tag));
        }
        case  LAYOUT_CPVITEMCOLORPICK: {
          if ("layout/cpv_item_color_pick_0".equals(tag)) {
            return new CpvItemColorPickBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppUtils.concatObject("The tag for cpv_item_color_pick is invalid. Received: ", tag));
        }
        case  LAYOUT_KNVIEWCIRCULARLOADING: {
          if ("layout/kn_view_circular_loading_0".equals(tag)) {
            return new KnViewCircularLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppUtils.concatObject("The tag for kn_view_circular_loading is invalid. Received: ", tag));
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only the color picker layout is built from a roots array here; the other two layouts fall
      // through to null.
      switch(localizedLayoutId) {
        case  LAYOUT_CPCLAYOUTCOLORPICKER: {
          if ("layout/cpc_layout_color_picker_0".equals(tag)) {
            return new CpcLayoutColorPickerBindingImpl(component, views);
          }
          throw new IllegalArgumentException(AppUtils.concatObject("The tag for cpc_layout_color_picker is invalid. Received: ", tag));
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both map to 0, the same value layoutIds uses for not found.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside the table give null, because SparseArray.get is called without a default.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * The variable ids that this module's bindings use: 2 is pickViewModel and 5 is pickItem.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(2, "pickViewModel");
      sKeys.put(5, "pickItem");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/cpc_layout_color_picker_0", com.galnemex.screen.video.recorder.R.layout.cpc_layout_color_picker);
      sKeys.put("layout/cpv_item_color_pick_0", com.galnemex.screen.video.recorder.R.layout.cpv_item_color_pick);
      sKeys.put("layout/kn_view_circular_loading_0", com.galnemex.screen.video.recorder.R.layout.kn_view_circular_loading);
    }
  }
}
