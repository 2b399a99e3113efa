/*
 * Abstract binding for the capture preview dialog. It exposes the ad container, the close, delete,
 * edit and share buttons and the play icon, and it inflates dialog_capture_preview through data
 * binding. Two layout variables, a MediaItem and an ItemClickListener, are held in mItem and
 * mViewModel and set through abstract setters that the generated subclass implements.
 */
package com.galnemex.screen.video.recorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.bravolia.module.ad.view.AdContainerView;
import com.google.android.material.card.MaterialCardView;
import com.mikepenz.iconics.view.IconicsImageView;
import com.galnemex.screen.video.recorder.R;

import app.ui.binding.ItemClickListener;
import app.event.MediaItem;

public abstract class DialogCapturePreviewBinding extends ViewDataBinding {
  /**
   * Layout variable holding the media item shown in the dialog.
   */
  public MediaItem mItem;

  /**
   * Holds the ItemClickListener variable from app.ui.binding, not the one in app.ui.listener.
   */
  public ItemClickListener mViewModel;

  public final AdContainerView adContainer;

  public final IconicsImageView closeButton;

  public final IconicsImageView deleteButton;

  public final IconicsImageView editButton;

  public final AppCompatImageView playIcon;

  public final IconicsImageView shareButton;

  /**
   * Receives views the subclass has located, plus the observed field count; six of the views are
   * kept as fields here.
   */
  public DialogCapturePreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdContainerView adContainer, IconicsImageView closeButton, IconicsImageView deleteButton,
      IconicsImageView editButton, AppCompatImageView playIcon, IconicsImageView shareButton,
      MaterialCardView previewLayout, RelativeLayout rootlayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.closeButton = closeButton;
    this.deleteButton = deleteButton;
    this.editButton = editButton;
    this.playIcon = playIcon;
    this.shareButton = shareButton;
  }

  /**
   * Inflates dialog_capture_preview with the default binding component, returning the subclass for
   * that layout.
   */
  public static DialogCapturePreviewBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    return (DialogCapturePreviewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_capture_preview, root, attachToRoot, component);
  }

  public abstract void setItem(MediaItem item);

  public abstract void setViewModel(ItemClickListener viewModel);
}
