/*
 * Exposes the views of the activity_save layout: the ad container, arc progress, rounded image,
 * two icon text views, the Flow helper, the root ConstraintLayout and the toolbar. inflate builds
 * the binding from the layout without a custom binding component, and the implementation supplies
 * setViewModel.
 */
package com.galnemex.screen.video.recorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.bravolia.module.ad.view.AdContainerView;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mikepenz.iconics.view.IconicsTextView;
import com.galnemex.screen.video.recorder.R;

import app.save.SaveViewModel;

public abstract class ActivitySaveBinding extends ViewDataBinding {
  /**
   * Holds the SaveViewModel passed to setViewModel. It stays null until then, and this class
   * offers no getter for it.
   */
  public SaveViewModel mViewModel;

  public final AdContainerView adContainer;

  public final ArcProgress progress;

  public final RoundedImageView image;

  public final IconicsTextView titleText;

  public final IconicsTextView subtitleText;

  public final Flow flow;

  public final ConstraintLayout rootLayout;

  public final Toolbar toolbar;

  /**
   * Every view passed in is kept in a field, in the same order as the parameters.
   */
  public ActivitySaveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdContainerView adContainer, ArcProgress progress, RoundedImageView image,
      IconicsTextView titleText, IconicsTextView subtitleText, Flow flow,
      ConstraintLayout rootLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.progress = progress;
    this.image = image;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.flow = flow;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
  }

  public static ActivitySaveBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivitySaveBinding>inflateInternal(inflater, R.layout.activity_save, root, attachToRoot, null);
  }

  /**
   * Abstract, so callers use it through the concrete binding that inflate returns.
   */
  public abstract void setViewModel(SaveViewModel viewModel);
}
