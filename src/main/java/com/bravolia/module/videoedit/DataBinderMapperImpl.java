/*
 * Maps this module's layouts to their generated data-binding classes. A view's layout resource id
 * is first turned into a local index from 1 to 12 through layoutIds. The view's tag, which must
 * read exactly layout/<name>_0, then picks and checks the binding class to build. getLayoutId runs
 * the other way, from tag to resource id, and convertBrIdToString names the binding variable ids.
 * Layouts outside this module are left to the mappers returned by collectDependencies.
 */
package com.bravolia.module.videoedit;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bravolia.module.videoedit.databinding.VeActivityEditorBindingImpl;
import com.bravolia.module.videoedit.databinding.VeFragmentBgEditBindingImpl;
import com.bravolia.module.videoedit.databinding.VeFragmentFitEditBindingImpl;
import com.bravolia.module.videoedit.databinding.VeFragmentMainEditBindingImpl;
import com.bravolia.module.videoedit.databinding.VeFragmentToolEditBindingImpl;
import com.bravolia.module.videoedit.databinding.VeFragmentTrimEditBindingImpl;
import com.bravolia.module.videoedit.databinding.VeFramgentBlurEditBindingImpl;
import com.bravolia.module.videoedit.databinding.VeFramgentSpeedEditBindingImpl;
import com.bravolia.module.videoedit.databinding.VeItemActionBindingImpl;
import com.bravolia.module.videoedit.databinding.VeItemCheckableActionBindingImpl;
import com.bravolia.module.videoedit.databinding.VeItemVideoFrameBindingImpl;
import com.bravolia.module.videoedit.databinding.VeListEditToolBindingImpl;
import com.galnemex.screen.video.recorder.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a layout resource id to a local index. SparseIntArray.get returns 0 for a key it lacks,
   * so 0 means the layout is not one of this module's, and the indexes start at 1 to keep 0 free
   * for that meaning.
   */
  public static final SparseIntArray layoutIds;

  static {
    (layoutIds = new SparseIntArray(12)).put(R.layout.ve_activity_editor, 1);
    layoutIds.put(R.layout.ve_fragment_bg_edit, 2);
    layoutIds.put(R.layout.ve_fragment_fit_edit, 3);
    layoutIds.put(R.layout.ve_fragment_main_edit, 4);
    layoutIds.put(R.layout.ve_fragment_tool_edit, 5);
    layoutIds.put(R.layout.ve_fragment_trim_edit, 6);
    layoutIds.put(R.layout.ve_framgent_blur_edit, 7);
    layoutIds.put(R.layout.ve_framgent_speed_edit, 8);
    layoutIds.put(R.layout.ve_item_action, 9);
    layoutIds.put(R.layout.ve_item_checkable_action, 10);
    layoutIds.put(R.layout.ve_item_video_frame, 11);
    layoutIds.put(R.layout.ve_list_edit_tool, 12);
  }

  /**
   * Lists the other mappers the binding framework also consults, so layouts and variable ids from
   * the kernel module and the base adapters still resolve. A new list is built on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> deps = new ArrayList<>(2);
    deps.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    deps.add(new com.bravolia.module.kernel.DataBinderMapperImpl());
    return deps;
  }

  /**
   * Builds the binding for a single inflated root view. It returns null for a layout not in
   * layoutIds. For a listed layout, a missing tag throws RuntimeException and a tag that does not
   * match throws IllegalArgumentException, so a caller never gets a binding of the wrong class.
   */
  @Override
  public ViewDataBinding getDataBinder(final DataBindingComponent component, final View view, final int layoutId) {
    // For example, R.layout.ve_item_action gives 9, while a layout from another module gives 0 and
    // skips to the final return null.
    final int id = layoutIds.get(layoutId);
    if (id > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with the one tag string its layout carries, and these strings
      // must equal the keys of InnerLayoutIdLookup. Renaming a layout therefore means changing its
      // layoutIds entry, its case here and its lookup key together.
      switch (id) {
        default: {
          return null;
        }
        case 12: {
          if ("layout/ve_list_edit_tool_0".equals(tag)) {
            return new VeListEditToolBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ve_list_edit_tool is invalid. Received: " + tag);
        }
        case 11: {
          if ("layout/ve_item_video_frame_0".equals(tag)) {
            return new VeItemVideoFrameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ve_item_video_frame is invalid. Received: " + tag);
        }
        case 10: {
          if ("layout/ve_item_checkable_action_0".equals(tag)) {
            return new VeItemCheckableActionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ve_item_checkable_action is invalid. Received: " + tag);
        }
        case 9: {
          if ("layout/ve_item_action_0".equals(tag)) {
            return new VeItemActionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ve_item_action is invalid. Received: " + tag);
        }
        case 8: {
          if ("layout/ve_framgent_speed_edit_0".equals(tag)) {
            return new VeFramgentSpeedEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ve_framgent_speed_edit is invalid. Received: " + tag);
        }
        case 7: {
          if ("layout/ve_framgent_blur_edit_0".equals(tag)) {
            return new VeFramgentBlurEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ve_framgent_blur_edit is invalid. Received: " + tag);
        }
        case 6: {
          if ("layout/ve_fragment_trim_edit_0".equals(tag)) {
            return new VeFragmentTrimEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ve_fragment_trim_edit is invalid. Received: " + tag);
        }
        case 5: {
          if ("layout/ve_fragment_tool_edit_0".equals(tag)) {
            return new VeFragmentToolEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ve_fragment_tool_edit is invalid. Received: " + tag);
        }
        case 4: {
          if ("layout/ve_fragment_main_edit_0".equals(tag)) {
            return new VeFragmentMainEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ve_fragment_main_edit is invalid. Received: " + tag);
        }
        case 3: {
          if ("layout/ve_fragment_fit_edit_0".equals(tag)) {
            return new VeFragmentFitEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ve_fragment_fit_edit is invalid. Received: " + tag);
        }
        case 2: {
          if ("layout/ve_fragment_bg_edit_0".equals(tag)) {
            return new VeFragmentBgEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ve_fragment_bg_edit is invalid. Received: " + tag);
        }
        case 1: {
          if ("layout/ve_activity_editor_0".equals(tag)) {
            return new VeActivityEditorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ve_activity_editor is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Variant for a layout with several root views; it returns null in every case. A null or empty
   * array returns before any check. For a listed layout, only the first view's tag is checked, and
   * a missing tag throws RuntimeException.
   */
  @Override
  public ViewDataBinding getDataBinder(final DataBindingComponent component, final View[] array, final int layoutId) {
    if (array == null || array.length == 0) {
      return null;
    }
    if (layoutIds.get(layoutId) > 0) {
      if (array[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Looks the id up in InnerBrLookup. For example, 3 gives items, and an id with no entry, such as
   * 4, gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Turns a tag into a layout resource id, the reverse of the tag check in getDataBinder. A null
   * tag and an unknown tag both give 0. For example, layout/ve_item_action_0 gives
   * R.layout.ve_item_action, while layout/other_0 gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * The variable ids this module's bindings accept in setVariable. Ids 2 and 5 also stand for
   * frame, viewModel (tool edit) and itemModel there; one name per id is kept here.
   */
  private static class InnerBrLookup {
    /**
     * The ids are stored sparsely: 4 has no entry, and the capacity of 6 matches the six names put
     * below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "selectedItem");
      sKeys.put(2, "item");
      sKeys.put(3, "items");
      sKeys.put(5, "handler");
      sKeys.put(6, "viewModel");
    }
  }

  /**
   * Maps a tag to a layout resource id for getLayoutId. Its twelve keys are the same strings the
   * switch in getDataBinder accepts.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/ve_activity_editor_0", R.layout.ve_activity_editor);
      sKeys.put("layout/ve_fragment_bg_edit_0", R.layout.ve_fragment_bg_edit);
      sKeys.put("layout/ve_fragment_fit_edit_0", R.layout.ve_fragment_fit_edit);
      sKeys.put("layout/ve_fragment_main_edit_0", R.layout.ve_fragment_main_edit);
      sKeys.put("layout/ve_fragment_tool_edit_0", R.layout.ve_fragment_tool_edit);
      sKeys.put("layout/ve_fragment_trim_edit_0", R.layout.ve_fragment_trim_edit);
      sKeys.put("layout/ve_framgent_blur_edit_0", R.layout.ve_framgent_blur_edit);
      sKeys.put("layout/ve_framgent_speed_edit_0", R.layout.ve_framgent_speed_edit);
      sKeys.put("layout/ve_item_action_0", R.layout.ve_item_action);
      sKeys.put("layout/ve_item_checkable_action_0", R.layout.ve_item_checkable_action);
      sKeys.put("layout/ve_item_video_frame_0", R.layout.ve_item_video_frame);
      sKeys.put("layout/ve_list_edit_tool_0", R.layout.ve_list_edit_tool);
    }
  }
}
