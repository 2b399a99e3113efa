/*
 * Declares the views of the video preview layout as final fields and inflates that layout through
 * data binding, which returns the generated subclass. The constructor only stores the view
 * references it is given.
 */
package com.galnemex.screen.video.recorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.bravolia.module.kernel.widget.StateView;
import com.bravolia.module.kernel.widget.photoview.PhotoView;
import com.google.android.flexbox.FlexboxLayout;
import com.mikepenz.iconics.view.IconicsTextView;
import com.galnemex.screen.video.recorder.R;
import com.galnemex.screen.video.recorder.widget.CustomJzvdStd;

public abstract class ActivityVideoPreviewBinding extends ViewDataBinding {
  public final IconicsTextView deleteButton;

  public final IconicsTextView editButton;

  public final PhotoView previewImage;

  public final FlexboxLayout imageTools;

  public final IconicsTextView shareButton;

  public final StateView stateView;

  public final Toolbar toolbar;

  public final CustomJzvdStd videoPlayer;

  /**
   * Receives views the subclass has already located, plus the observed field count, which the
   * shown subclass passes as 0.
   */
  public ActivityVideoPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IconicsTextView deleteButton, IconicsTextView editButton, PhotoView previewImage,
      FlexboxLayout imageTools, IconicsTextView shareButton, StateView stateView, Toolbar toolbar,
      CustomJzvdStd videoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteButton = deleteButton;
    this.editButton = editButton;
    this.previewImage = previewImage;
    this.imageTools = imageTools;
    this.shareButton = shareButton;
    this.stateView = stateView;
    this.toolbar = toolbar;
    this.videoPlayer = videoPlayer;
  }

  /**
   * Inflates activity_video_preview with the default binding component. attachToRoot decides
   * whether root becomes the parent or only supplies layout params.
   */
  public static ActivityVideoPreviewBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    return (ActivityVideoPreviewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_video_preview, root, attachToRoot, component);
  }
}
