/*
 * Exposes the views of the activity_main layout and the screen's MainViewModel. inflate builds the
 * binding from the layout. The constructor keeps the ad slot, bottom navigation, main content,
 * record button, state view, pager and toolbar. The model is read back through getViewModel. The
 * implementation supplies setViewModel, which stores the model, marks it dirty and schedules a
 * rebind.
 */
package com.galnemex.screen.video.recorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.bravolia.module.ad.view.AdContainerView;
import com.bravolia.module.kernel.widget.EnhanceViewPager;
import com.bravolia.module.kernel.widget.StateView;
import com.bravolia.module.kernel.widget.bottomview.BottomNavigationViewEx;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galnemex.screen.video.recorder.R;

import app.main.listeners.MainViewModel;

public abstract class ActivityMainBinding extends ViewDataBinding {
  /**
   * Assigning this field directly does not schedule a rebind. setViewModel also sets a dirty bit
   * and requests one.
   */
  public MainViewModel mViewModel;

  public final AdContainerView adContainer;

  public final BottomNavigationViewEx mainBottomNav;

  public final LinearLayout mainContent;

  public final FloatingActionButton recordFab;

  public final StateView stateView;

  public final EnhanceViewPager mainViewPager;

  public final Toolbar toolbar;

  /**
   * appbarLayout and cabToolbar are accepted but stored in no field.
   */
  public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdContainerView adContainer, AppBarLayout appbarLayout, Toolbar cabToolbar,
      BottomNavigationViewEx mainBottomNav, LinearLayout mainContent, FloatingActionButton recordFab,
      StateView stateView, EnhanceViewPager mainViewPager, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.mainBottomNav = mainBottomNav;
    this.mainContent = mainContent;
    this.recordFab = recordFab;
    this.stateView = stateView;
    this.mainViewPager = mainViewPager;
    this.toolbar = toolbar;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, null);
  }

  /**
   * Returns null until a view model has been set.
   */
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(MainViewModel viewModel);
}
