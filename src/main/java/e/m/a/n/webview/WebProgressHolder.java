/*
 * Holds the progress view that ProgressChromeClient updates; the client null-checks it before each
 * use.
 */
package e.m.a.n.webview;

import com.galnemex.screen.video.recorder.ui.webview.WebProgressView;

public class WebProgressHolder {
    public final WebProgressView progressView;

    public WebProgressHolder(WebProgressView progressView) {
        super();
        this.progressView = progressView;
    }
}
