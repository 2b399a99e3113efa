/*
 * Holds typed references to the views of the activity_faq layout. The static inflate builds the
 * binding through ViewDataBinding, and the constructor keeps the list and toolbar views that the
 * inflated layout supplies.
 */
package com.galnemex.screen.video.recorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.galnemex.screen.video.recorder.R;

public abstract class ActivityFaqBinding extends ViewDataBinding {
  public final RecyclerView faqList;

  public final Toolbar toolbar;

  /**
   * The app bar view is passed in but stored in no field, so callers can reach only faqList and
   * toolbar.
   */
  public ActivityFaqBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbarLayout, RecyclerView faqList, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.faqList = faqList;
    this.toolbar = toolbar;
  }

  public static ActivityFaqBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityFaqBinding>inflateInternal(inflater, R.layout.activity_faq, root, attachToRoot, null);
  }
}
