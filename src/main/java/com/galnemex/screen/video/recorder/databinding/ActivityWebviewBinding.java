package com.galnemex.screen.video.recorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import c.n.d_2;

import com.galnemex.screen.video.recorder.R;
import com.galnemex.screen.video.recorder.ui.webview.WebProgressView;

/**
 * Holds the toolbar, progress view and WebView of activity_webview. The layout declares no
 * variables.
 */
public abstract class ActivityWebviewBinding extends ViewDataBinding {
  public final Toolbar toolbar;

  public final WebProgressView webProgress;

  public final WebView webView;

  public ActivityWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar, WebProgressView webProgress, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.webProgress = webProgress;
    this.webView = webView;
  }

  /**
   * Inflates activity_webview with no binding component and casts the result to this type.
   */
  public static ActivityWebviewBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    d_2 component = c.n.f_2.a;
    return (ActivityWebviewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_webview, root, attachToRoot, null);
  }
}
