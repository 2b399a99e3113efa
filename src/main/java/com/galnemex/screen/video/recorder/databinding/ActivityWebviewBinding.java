/*
 * Holds the toolbar, progress view and WebView of the web view layout as final fields, and
 * inflates that layout through data binding, which yields the generated subclass.
 */
package com.galnemex.screen.video.recorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.galnemex.screen.video.recorder.R;
import com.galnemex.screen.video.recorder.ui.webview.WebProgressView;

public abstract class ActivityWebviewBinding extends ViewDataBinding {
  public final Toolbar toolbar;

  public final WebProgressView webProgress;

  public final WebView webView;

  /**
   * Stores views the subclass has located; the observed field count is passed through and is 0 in
   * the shown subclass.
   */
  public ActivityWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar, WebProgressView webProgress, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.webProgress = webProgress;
    this.webView = webView;
  }

  /**
   * Inflates activity_webview with the default binding component. attachToRoot decides whether
   * root becomes the parent.
   */
  public static ActivityWebviewBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    return (ActivityWebviewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_webview, root, attachToRoot, component);
  }
}
