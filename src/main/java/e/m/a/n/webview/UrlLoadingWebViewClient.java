/*
 * Keeps link navigation inside the same WebView. Each requested URL is loaded into that view, and
 * returning true stops the system from handling the URL itself.
 */
package e.m.a.n.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.jvm.internal.Intrinsics;

public final class UrlLoadingWebViewClient extends WebViewClient {
    public UrlLoadingWebViewClient() {
        super();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        view.loadUrl(url);
        return true;
    }
}
