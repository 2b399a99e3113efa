/*
 * Maps this module's data-binding layouts to their generated binding classes and names the other
 * mappers to consult. A layout resource id is first translated through layoutIdMap into a local
 * number from 1 to 19. getDataBinder switches on that number, then checks the root view's tag,
 * which encodes the layout folder and name, before constructing the matching binding. getLayoutId
 * goes the other way, from a tag string back to a resource id, and convertBrIdToString turns a
 * variable id into its name. All three tables are filled once in static initializers and only read
 * afterwards.
 */
package com.galnemex.screen.video.recorder;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galnemex.screen.video.recorder.databinding.ActivityFaqBindingImpl;
import com.galnemex.screen.video.recorder.databinding.ActivityFragmentContainerBindingImpl;
import com.galnemex.screen.video.recorder.databinding.ActivityMainBindingImpl;
import com.galnemex.screen.video.recorder.databinding.ActivitySaveBindingImpl;
import com.galnemex.screen.video.recorder.databinding.ActivityVideoPreviewBindingImpl;
import com.galnemex.screen.video.recorder.databinding.ActivityWebviewBindingImpl;
import com.galnemex.screen.video.recorder.databinding.DialogCapturePreviewBindingImpl;
import com.galnemex.screen.video.recorder.databinding.DialogCapturePreviewBindingLandImpl;
import com.galnemex.screen.video.recorder.databinding.DialogPurchasePresentBindingImpl;
import com.galnemex.screen.video.recorder.databinding.FragmentAudioSupportInternalAppsBindingImpl;
import com.galnemex.screen.video.recorder.databinding.FragmentFilesBindingImpl;
import com.galnemex.screen.video.recorder.databinding.FragmentFuncBindingImpl;
import com.galnemex.screen.video.recorder.databinding.ItemAudioInternalAppInfoBindingImpl;
import com.galnemex.screen.video.recorder.databinding.ItemFaqBindingImpl;
import com.galnemex.screen.video.recorder.databinding.ItemRecordVideoBindingImpl;
import com.galnemex.screen.video.recorder.databinding.ItemScreenshotHeadBindingImpl;
import com.galnemex.screen.video.recorder.databinding.ItemScreenshotImageBindingImpl;
import com.galnemex.screen.video.recorder.databinding.ViewFloatingBubbleBindingImpl;
import com.galnemex.screen.video.recorder.databinding.ViewFloatingMenuBindingImpl;
import com.galnemex.screen.video.recorder.databinding.ViewRecordLiveBindingImpl;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Instances keep no state of their own; every lookup reads the static tables below, so any number
 * of instances give the same answers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Resource id to local case number. The numbers must match the cases in getDataBinder, so a new
   * layout needs an entry here and a case there. SparseIntArray.get returns 0 for an absent key,
   * which is why 0 is never used as a case number.
   */
  public static final SparseIntArray layoutIdMap = new SparseIntArray(19);

  static {
    // Numbers are assigned from 1 upward in alphabetical order of the layout names.
    layoutIdMap.put(R.layout.activity_faq, 1);
    layoutIdMap.put(R.layout.activity_fragment_container, 2);
    layoutIdMap.put(R.layout.activity_main, 3);
    layoutIdMap.put(R.layout.activity_save, 4);
    layoutIdMap.put(R.layout.activity_video_preview, 5);
    layoutIdMap.put(R.layout.activity_webview, 6);
    layoutIdMap.put(R.layout.dialog_capture_preview, 7);
    layoutIdMap.put(R.layout.dialog_purchase_present, 8);
    layoutIdMap.put(R.layout.fragment_audio_support_internal_apps, 9);
    layoutIdMap.put(R.layout.fragment_files, 10);
    layoutIdMap.put(R.layout.fragment_func, 11);
    layoutIdMap.put(R.layout.item_audio_internal_app_info, 12);
    layoutIdMap.put(R.layout.item_faq, 13);
    layoutIdMap.put(R.layout.item_record_video, 14);
    layoutIdMap.put(R.layout.item_screenshot_head, 15);
    layoutIdMap.put(R.layout.item_screenshot_image, 16);
    layoutIdMap.put(R.layout.view_floating_bubble, 17);
    layoutIdMap.put(R.layout.view_floating_menu, 18);
    layoutIdMap.put(R.layout.view_record_live, 19);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Five mappers: the data-binding base adapters plus four library modules. Their layouts are
    // not in layoutIdMap, so this mapper returns null for them and the framework can resolve those
    // bindings through these dependencies.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.bravolia.module.kernel.DataBinderMapperImpl());
    result.add(new com.bravolia.module.photocrop.DataBinderMapperImpl());
    result.add(new com.bravolia.module.photoedit.DataBinderMapperImpl());
    result.add(new com.bravolia.module.videoedit.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A layout id from another module, or from any layout without bindings, maps to 0 and falls
    // through to the null return.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    // A positive value means the layout belongs here. For example, R.layout.item_faq gives 13, and
    // the view must then carry the tag layout/item_faq_0.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is needed to choose the binding variant, so a tagless root view of a known layout
      // is treated as an error rather than a miss.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only tags of the form folder/name_0 for its own layout. Any other tag on
      // a known layout throws instead of returning null, so a mismatched view surfaces at once.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/activity_faq_0".equals(tag)) {
            return new ActivityFaqBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(AppUtils.concatObject("The tag for activity_faq is invalid. Received: ", tag));
        }
        case  2: {
          if ("layout/activity_fragment_container_0".equals(tag)) {
            return new ActivityFragmentContainerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(AppUtils.concatObject("The tag for activity_fragment_container is invalid. Received: ", tag));
        }
        case  3: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(AppUtils.concatObject("The tag for activity_main is invalid. Received: ", tag));
        }
        case  4: {
          if ("layout/activity_save_0".equals(tag)) {
            return new ActivitySaveBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(AppUtils.concatObject("The tag for activity_save is invalid. Received: ", tag));
        }
        case  5: {
          if ("layout/activity_video_preview_0".equals(tag)) {
            return new ActivityVideoPreviewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(AppUtils.concatObject("The tag for activity_video_preview is invalid. Received: ", tag));
        }
        case  6: {
          if ("layout/activity_webview_0".equals(tag)) {
            return new ActivityWebviewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(AppUtils.concatObject("The tag for activity_webview is invalid. Received: ", tag));
        }
        // This is the one layout with two variants, and both share local number 7 and one resource
        // id. A view inflated from the landscape folder carries
        // layout-land/dialog_capture_preview_0 and gets the land binding; one from the default
        // folder gets the other binding.
        case  7: {
          if ("layout/dialog_capture_preview_0".equals(tag)) {
            return new DialogCapturePreviewBindingImpl(bindingComponent, view);
          }
          if ("layout-land/dialog_capture_preview_0".equals(tag)) {
            return new DialogCapturePreviewBindingLandImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(AppUtils.concatObject("The tag for dialog_capture_preview is invalid. Received: ", tag));
        }
        case  8: {
          if ("layout/dialog_purchase_present_0".equals(tag)) {
            return new DialogPurchasePresentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(AppUtils.concatObject("The tag for dialog_purchase_present is invalid. Received: ", tag));
        }
        case  9: {
          if ("layout/fragment_audio_support_internal_apps_0".equals(tag)) {
            return new FragmentAudioSupportInternalAppsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(AppUtils.concatObject("The tag for fragment_audio_support_internal_apps is invalid. Received: ", tag));
        }
        case  10: {
          if ("layout/fragment_files_0".equals(tag)) {
            return new FragmentFilesBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(AppUtils.concatObject("The tag for fragment_files is invalid. Received: ", tag));
        }
        case  11: {
          if ("layout/fragment_func_0".equals(tag)) {
            return new FragmentFuncBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(AppUtils.concatObject("The tag for fragment_func is invalid. Received: ", tag));
        }
        case  12: {
          if ("layout/item_audio_internal_app_info_0".equals(tag)) {
            return new ItemAudioInternalAppInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(AppUtils.concatObject("The tag for item_audio_internal_app_info is invalid. Received: ", tag));
        }
        case  13: {
          if ("layout/item_faq_0".equals(tag)) {
            return new ItemFaqBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(AppUtils.concatObject("The tag for item_faq is invalid. Received: ", tag));
        }
        case  14: {
          if ("layout/item_record_video_0".equals(tag)) {
            return new ItemRecordVideoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(AppUtils.concatObject("The tag for item_record_video is invalid. Received: ", tag));
        }
        case  15: {
          if ("layout/item_screenshot_head_0".equals(tag)) {
            return new ItemScreenshotHeadBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(AppUtils.concatObject("The tag for item_screenshot_head is invalid. Received: ", tag));
        }
        case  16: {
          if ("layout/item_screenshot_image_0".equals(tag)) {
            return new ItemScreenshotImageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(AppUtils.concatObject("The tag for item_screenshot_image is invalid. Received: ", tag));
        }
        case  17: {
          if ("layout/view_floating_bubble_0".equals(tag)) {
            return new ViewFloatingBubbleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(AppUtils.concatObject("The tag for view_floating_bubble is invalid. Received: ", tag));
        }
        case  18: {
          if ("layout/view_floating_menu_0".equals(tag)) {
            return new ViewFloatingMenuBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(AppUtils.concatObject("The tag for view_floating_menu is invalid. Received: ", tag));
        }
        case  19: {
          if ("layout/view_record_live_0".equals(tag)) {
            return new ViewRecordLiveBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(AppUtils.concatObject("The tag for view_record_live is invalid. Received: ", tag));
        }
      }
    }
    // Reached only when the layout id is not in layoutIdMap, since every known case either returns
    // or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
      int layoutId) {
    // Null or empty arrays return before any lookup, so view[0] below always exists.
    if(view == null || view.length == 0) {
      return null;
    }
    // Same lookup and tag check as the single-view overload, but no case builds a binding here, so
    // every call that does not throw returns null.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as a tag that is not in the table.
    if (tag == null) {
      return 0;
    }
    // Both dialog_capture_preview tags yield the same resource id, so the map holds 20 keys for 19
    // layouts.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids without an entry, such as 1 or 3, and that null is
    // passed straight back.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * The variable ids of this module's BR. Id 2 is also used for ItemFaq's faq variable and 5 for
   * DialogCapturePreview's viewModel variable; the lookup keeps one name per id.
   */
  private static class InnerBrLookup {
    /**
     * Id 0 is the data-binding name for all variables at once. The other ids are not contiguous: 1
     * and 3 have no name here.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(2, "item");
      sKeys.put(4, "childScrollUpCallback");
      sKeys.put(5, "clickHandler");
      sKeys.put(6, "viewModel");
    }
  }

  /**
   * The root tag of every bound layout (both dialog_capture_preview variants) to its layout id.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are exact tag strings, so a tag that differs in folder or suffix from every entry gives
     * 0 in getLayoutId.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(20);

    static {
      sKeys.put("layout/activity_faq_0", com.galnemex.screen.video.recorder.R.layout.activity_faq);
      sKeys.put("layout/activity_fragment_container_0", com.galnemex.screen.video.recorder.R.layout.activity_fragment_container);
      sKeys.put("layout/activity_main_0", com.galnemex.screen.video.recorder.R.layout.activity_main);
      sKeys.put("layout/activity_save_0", com.galnemex.screen.video.recorder.R.layout.activity_save);
      sKeys.put("layout/activity_video_preview_0", com.galnemex.screen.video.recorder.R.layout.activity_video_preview);
      sKeys.put("layout/activity_webview_0", com.galnemex.screen.video.recorder.R.layout.activity_webview);
      sKeys.put("layout/dialog_capture_preview_0", com.galnemex.screen.video.recorder.R.layout.dialog_capture_preview);
      sKeys.put("layout-land/dialog_capture_preview_0", com.galnemex.screen.video.recorder.R.layout.dialog_capture_preview);
      sKeys.put("layout/dialog_purchase_present_0", com.galnemex.screen.video.recorder.R.layout.dialog_purchase_present);
      sKeys.put("layout/fragment_audio_support_internal_apps_0", com.galnemex.screen.video.recorder.R.layout.fragment_audio_support_internal_apps);
      sKeys.put("layout/fragment_files_0", com.galnemex.screen.video.recorder.R.layout.fragment_files);
      sKeys.put("layout/fragment_func_0", com.galnemex.screen.video.recorder.R.layout.fragment_func);
      sKeys.put("layout/item_audio_internal_app_info_0", com.galnemex.screen.video.recorder.R.layout.item_audio_internal_app_info);
      sKeys.put("layout/item_faq_0", com.galnemex.screen.video.recorder.R.layout.item_faq);
      sKeys.put("layout/item_record_video_0", com.galnemex.screen.video.recorder.R.layout.item_record_video);
      sKeys.put("layout/item_screenshot_head_0", com.galnemex.screen.video.recorder.R.layout.item_screenshot_head);
      sKeys.put("layout/item_screenshot_image_0", com.galnemex.screen.video.recorder.R.layout.item_screenshot_image);
      sKeys.put("layout/view_floating_bubble_0", com.galnemex.screen.video.recorder.R.layout.view_floating_bubble);
      sKeys.put("layout/view_floating_menu_0", com.galnemex.screen.video.recorder.R.layout.view_floating_menu);
      sKeys.put("layout/view_record_live_0", com.galnemex.screen.video.recorder.R.layout.view_record_live);
    }
  }
}
