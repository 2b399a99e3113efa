package e.m.a.n.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import g.p.c.j_2;

/**
 * Every URL is loaded inside this same WebView. Returning true tells the WebView the load is
 * already handled.
 */
public final class UrlLoadingWebViewClient extends WebViewClient {
    public UrlLoadingWebViewClient() {
        super();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        j_2.e(view, "view");
        j_2.e(url, "url");
        view.loadUrl(url);
        return true;
    }
}
