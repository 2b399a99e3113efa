/*
 * Abstract binding type for the image-crop activity layout that exposes the root RelativeLayout
 * and the crop-tools FrameLayout as public fields. The constructor also receives the crop view and
 * the toolbar but stores only those two. inflate builds a binding for pcp_activity_image_crop
 * through ViewDataBinding.inflateInternal with no binding component.
 */
package com.bravolia.module.photocrop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.bravolia.module.photocrop.crop.CropImageView;
import com.galnemex.screen.video.recorder.R;

/**
 * The abstract db.
 */
public abstract class PcpActivityImageCropBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final FrameLayout cropToolsContainer;

  /**
   * The trailing view arguments arrive in the order PcpActivityImageCropBindingImpl takes them
   * from its mapped bindings array.
   */
  public PcpActivityImageCropBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, FrameLayout pcpCropToolsContainer, CropImageView pcpCropView,
      Toolbar pcpToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.cropToolsContainer = pcpCropToolsContainer;
  }

  @NonNull
  public static PcpActivityImageCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<PcpActivityImageCropBinding>inflateInternal(inflater, R.layout.pcp_activity_image_crop, root, attachToRoot, null);
  }
}
