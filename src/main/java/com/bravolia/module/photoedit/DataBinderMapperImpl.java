/*
 * Turns a layout resource id into a binding for this module's 19 layouts, checking the root view's
 * tag before building one. The id passes through INTERNAL_LAYOUT_ID_LOOKUP to a local number 1 to
 * 19 that picks a switch case; ids missing there give null. getLayoutId runs the other way, from
 * tag string to resource id, and convertBrIdToString names variable ids from InnerBrLookup.
 */
package com.bravolia.module.photoedit;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bravolia.module.photoedit.databinding.PeActivityImageEditBindingImpl;
import com.bravolia.module.photoedit.databinding.PeFragmentMainEditBindingImpl;
import com.bravolia.module.photoedit.databinding.PeFragmentSkitchEditBindingImpl;
import com.bravolia.module.photoedit.databinding.PeFragmentSkitchToolBindingImpl;
import com.bravolia.module.photoedit.databinding.PeFragmentTextBgColorBindingImpl;
import com.bravolia.module.photoedit.databinding.PeFragmentTextColorBindingImpl;
import com.bravolia.module.photoedit.databinding.PeFragmentTextFormatBindingImpl;
import com.bravolia.module.photoedit.databinding.PeFragmentTextInputBindingImpl;
import com.bravolia.module.photoedit.databinding.PeFragmentTextShadowBindingImpl;
import com.bravolia.module.photoedit.databinding.PeFragmentTextSizeBindingImpl;
import com.bravolia.module.photoedit.databinding.PeFragmentTextStrokeBindingImpl;
import com.bravolia.module.photoedit.databinding.PeFragmentToolEditBindingImpl;
import com.bravolia.module.photoedit.databinding.PeItemActionBindingImpl;
import com.bravolia.module.photoedit.databinding.PeItemCheckableActionBindingImpl;
import com.bravolia.module.photoedit.databinding.PeItemIconActionBindingImpl;
import com.bravolia.module.photoedit.databinding.PeItemSkitchActionBindingImpl;
import com.bravolia.module.photoedit.databinding.PeListEditToolBindingImpl;
import com.bravolia.module.photoedit.databinding.PeViewEditSaveBindingImpl;
import com.bravolia.module.photoedit.databinding.PeViewUnredoToolBindingImpl;
import com.galnemex.screen.video.recorder.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's pe_* layouts to their generated bindings; any other layout is left to the
 * mappers from collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key; getDataBinder
   * reads any value above 0 as one of these layouts.
   */
  private static final int LAYOUT_PEACTIVITYIMAGEEDIT = 1;

  private static final int LAYOUT_PEFRAGMENTMAINEDIT = 2;

  private static final int LAYOUT_PEFRAGMENTSKITCHEDIT = 3;

  private static final int LAYOUT_PEFRAGMENTSKITCHTOOL = 4;

  private static final int LAYOUT_PEFRAGMENTTEXTBGCOLOR = 5;

  private static final int LAYOUT_PEFRAGMENTTEXTCOLOR = 6;

  private static final int LAYOUT_PEFRAGMENTTEXTFORMAT = 7;

  private static final int LAYOUT_PEFRAGMENTTEXTINPUT = 8;

  private static final int LAYOUT_PEFRAGMENTTEXTSHADOW = 9;

  private static final int LAYOUT_PEFRAGMENTTEXTSIZE = 10;

  private static final int LAYOUT_PEFRAGMENTTEXTSTROKE = 11;

  private static final int LAYOUT_PEFRAGMENTTOOLEDIT = 12;

  private static final int LAYOUT_PEITEMACTION = 13;

  private static final int LAYOUT_PEITEMCHECKABLEACTION = 14;

  private static final int LAYOUT_PEITEMICONACTION = 15;

  private static final int LAYOUT_PEITEMSKITCHACTION = 16;

  private static final int LAYOUT_PELISTEDITTOOL = 17;

  private static final int LAYOUT_PEVIEWEDITSAVE = 18;

  private static final int LAYOUT_PEVIEWUNREDOTOOL = 19;

  /**
   * Sized to the 19 entries put in below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(19);

  static {
    // Maps each resource id to the local number its switch case carries.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pe_activity_image_edit, LAYOUT_PEACTIVITYIMAGEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pe_fragment_main_edit, LAYOUT_PEFRAGMENTMAINEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pe_fragment_skitch_edit, LAYOUT_PEFRAGMENTSKITCHEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pe_fragment_skitch_tool, LAYOUT_PEFRAGMENTSKITCHTOOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pe_fragment_text_bg_color, LAYOUT_PEFRAGMENTTEXTBGCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pe_fragment_text_color, LAYOUT_PEFRAGMENTTEXTCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pe_fragment_text_format, LAYOUT_PEFRAGMENTTEXTFORMAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pe_fragment_text_input, LAYOUT_PEFRAGMENTTEXTINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pe_fragment_text_shadow, LAYOUT_PEFRAGMENTTEXTSHADOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pe_fragment_text_size, LAYOUT_PEFRAGMENTTEXTSIZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pe_fragment_text_stroke, LAYOUT_PEFRAGMENTTEXTSTROKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pe_fragment_tool_edit, LAYOUT_PEFRAGMENTTOOLEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pe_item_action, LAYOUT_PEITEMACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pe_item_checkable_action, LAYOUT_PEITEMCHECKABLEACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pe_item_icon_action, LAYOUT_PEITEMICONACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pe_item_skitch_action, LAYOUT_PEITEMSKITCHACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pe_list_edit_tool, LAYOUT_PELISTEDITTOOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pe_view_edit_save, LAYOUT_PEVIEWEDITSAVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pe_view_unredo_tool, LAYOUT_PEVIEWUNREDOTOOL);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.pe_fragment_text_color maps to 6, so the LAYOUT_PEFRAGMENTTEXTCOLOR case
    // builds the binding, provided the tag matches.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout with an untagged root view throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_PEACTIVITYIMAGEEDIT: {
          // Each case accepts exactly one tag string, the layout name between "layout/" and "_0";
          // calling equals on the literal also copes with a tag that is not a String.
          if ("layout/pe_activity_image_edit_0".equals(tag)) {
            return new PeActivityImageEditBindingImpl(component, view);
          }
          // A wrong tag throws, with the layout name and the received tag in the message.
          throw new IllegalArgumentException("The tag for pe_activity_image_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_PEFRAGMENTMAINEDIT: {
          if ("layout/pe_fragment_main_edit_0".equals(tag)) {
            return new PeFragmentMainEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pe_fragment_main_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_PEFRAGMENTSKITCHEDIT: {
          if ("layout/pe_fragment_skitch_edit_0".equals(tag)) {
            return new PeFragmentSkitchEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pe_fragment_skitch_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_PEFRAGMENTSKITCHTOOL: {
          // pe_fragment_skitch_edit and pe_fragment_skitch_tool are separate layouts with separate
          // tags, so a skitch_edit tag reaching this case throws.
          if ("layout/pe_fragment_skitch_tool_0".equals(tag)) {
            return new PeFragmentSkitchToolBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pe_fragment_skitch_tool is invalid. Received: " + tag);
        }
        case  LAYOUT_PEFRAGMENTTEXTBGCOLOR: {
          if ("layout/pe_fragment_text_bg_color_0".equals(tag)) {
            return new PeFragmentTextBgColorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pe_fragment_text_bg_color is invalid. Received: " + tag);
        }
        case  LAYOUT_PEFRAGMENTTEXTCOLOR: {
          // A tag such as "layout/pe_fragment_text_color_1" fails the exact comparison and reaches
          // the throw below.
          if ("layout/pe_fragment_text_color_0".equals(tag)) {
            return new PeFragmentTextColorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pe_fragment_text_color is invalid. Received: " + tag);
        }
        case  LAYOUT_PEFRAGMENTTEXTFORMAT: {
          if ("layout/pe_fragment_text_format_0".equals(tag)) {
            return new PeFragmentTextFormatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pe_fragment_text_format is invalid. Received: " + tag);
        }
        case  LAYOUT_PEFRAGMENTTEXTINPUT: {
          if ("layout/pe_fragment_text_input_0".equals(tag)) {
            return new PeFragmentTextInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pe_fragment_text_input is invalid. Received: " + tag);
        }
        case  LAYOUT_PEFRAGMENTTEXTSHADOW: {
          if ("layout/pe_fragment_text_shadow_0".equals(tag)) {
            return new PeFragmentTextShadowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pe_fragment_text_shadow is invalid. Received: " + tag);
        }
        case  LAYOUT_PEFRAGMENTTEXTSIZE: {
          if ("layout/pe_fragment_text_size_0".equals(tag)) {
            return new PeFragmentTextSizeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pe_fragment_text_size is invalid. Received: " + tag);
        }
        case  LAYOUT_PEFRAGMENTTEXTSTROKE: {
          if ("layout/pe_fragment_text_stroke_0".equals(tag)) {
            return new PeFragmentTextStrokeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pe_fragment_text_stroke is invalid. Received: " + tag);
        }
        case  LAYOUT_PEFRAGMENTTOOLEDIT: {
          if ("layout/pe_fragment_tool_edit_0".equals(tag)) {
            return new PeFragmentToolEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pe_fragment_tool_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_PEITEMACTION: {
          if ("layout/pe_item_action_0".equals(tag)) {
            return new PeItemActionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pe_item_action is invalid. Received: " + tag);
        }
        case  LAYOUT_PEITEMCHECKABLEACTION: {
          if ("layout/pe_item_checkable_action_0".equals(tag)) {
            return new PeItemCheckableActionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pe_item_checkable_action is invalid. Received: " + tag);
        }
        case  LAYOUT_PEITEMICONACTION: {
          if ("layout/pe_item_icon_action_0".equals(tag)) {
            return new PeItemIconActionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pe_item_icon_action is invalid. Received: " + tag);
        }
        case  LAYOUT_PEITEMSKITCHACTION: {
          if ("layout/pe_item_skitch_action_0".equals(tag)) {
            return new PeItemSkitchActionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pe_item_skitch_action is invalid. Received: " + tag);
        }
        case  LAYOUT_PELISTEDITTOOL: {
          if ("layout/pe_list_edit_tool_0".equals(tag)) {
            // Like every case but pe_view_edit_save, this binding is built from the single root
            // view.
            return new PeListEditToolBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pe_list_edit_tool is invalid. Received: " + tag);
        }
        case  LAYOUT_PEVIEWEDITSAVE: {
          if ("layout/pe_view_edit_save_0".equals(tag)) {
            // pe_view_edit_save is the only binding here that takes a View array, so its single
            // root view is wrapped in a one-element array.
            return new PeViewEditSaveBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for pe_view_edit_save is invalid. Received: " + tag);
        }
        case  LAYOUT_PEVIEWUNREDOTOOL: {
          if ("layout/pe_view_unredo_tool_0".equals(tag)) {
            // Local number 19, the last; a further layout needs its own constant, an entry in both
            // lookup tables and a case here.
            return new PeViewUnredoToolBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pe_view_unredo_tool is invalid. Received: " + tag);
        }
      }
    }
    // Null, for ids outside the table, tells the caller this mapper has no binding for that
    // layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input gives null; among known layouts only pe_view_edit_save is handled by
    // this overload, and any other gives null too.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the remaining views go to the binding as they are.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // As in the single-view overload, a missing tag on a known layout throws.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_PEVIEWEDITSAVE: {
          if ("layout/pe_view_edit_save_0".equals(tag)) {
            return new PeViewEditSaveBindingImpl(component, views);
          }
          // A first view with another tag throws, whatever tags the later views carry.
          throw new IllegalArgumentException("The tag for pe_view_edit_save is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Inverse of the switch tables: "layout/pe_item_action_0" gives R.layout.pe_item_action, while
    // null or an unknown tag gives 0.
    if (tag == null) {
      return 0;
    }
    // The value is unboxed only after the null check, because a missing key yields null from the
    // map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids absent from InnerBrLookup come back null, for instance 4, which the table skips; 2 gives
    // "model".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Both mappers are created anew on each call; the list starts with room for exactly these two.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.bravolia.module.kernel.DataBinderMapperImpl());
    return result;
  }

  /**
   * The variable ids the bindings of this module accept in setVariable.
   */
  private static class InnerBrLookup {
    /**
     * Eight names under keys 0 to 8 with 4 missing; key 0 is "_all".
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "selectedItem");
      sKeys.put(2, "model");
      sKeys.put(3, "items");
      sKeys.put(5, "listener");
      sKeys.put(6, "viewModel");
      sKeys.put(7, "tool");
      sKeys.put(8, "toolState");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Initial capacity 19 gives a HashMap of 32 buckets with a resize threshold of 24 at the
     * default 0.75 load factor, so the 19 entries fit without rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(19);

    static {
      // These keys must equal the tag strings the switch cases compare, or getLayoutId and
      // getDataBinder disagree on a layout.
      sKeys.put("layout/pe_activity_image_edit_0", R.layout.pe_activity_image_edit);
      sKeys.put("layout/pe_fragment_main_edit_0", R.layout.pe_fragment_main_edit);
      sKeys.put("layout/pe_fragment_skitch_edit_0", R.layout.pe_fragment_skitch_edit);
      sKeys.put("layout/pe_fragment_skitch_tool_0", R.layout.pe_fragment_skitch_tool);
      sKeys.put("layout/pe_fragment_text_bg_color_0", R.layout.pe_fragment_text_bg_color);
      sKeys.put("layout/pe_fragment_text_color_0", R.layout.pe_fragment_text_color);
      sKeys.put("layout/pe_fragment_text_format_0", R.layout.pe_fragment_text_format);
      sKeys.put("layout/pe_fragment_text_input_0", R.layout.pe_fragment_text_input);
      sKeys.put("layout/pe_fragment_text_shadow_0", R.layout.pe_fragment_text_shadow);
      sKeys.put("layout/pe_fragment_text_size_0", R.layout.pe_fragment_text_size);
      sKeys.put("layout/pe_fragment_text_stroke_0", R.layout.pe_fragment_text_stroke);
      sKeys.put("layout/pe_fragment_tool_edit_0", R.layout.pe_fragment_tool_edit);
      sKeys.put("layout/pe_item_action_0", R.layout.pe_item_action);
      sKeys.put("layout/pe_item_checkable_action_0", R.layout.pe_item_checkable_action);
      sKeys.put("layout/pe_item_icon_action_0", R.layout.pe_item_icon_action);
      sKeys.put("layout/pe_item_skitch_action_0", R.layout.pe_item_skitch_action);
      sKeys.put("layout/pe_list_edit_tool_0", R.layout.pe_list_edit_tool);
      sKeys.put("layout/pe_view_edit_save_0", R.layout.pe_view_edit_save);
      sKeys.put("layout/pe_view_unredo_tool_0", R.layout.pe_view_unredo_tool);
    }
  }
}
