/*
 * Drives a WebProgressView from WebView load progress, which runs from 0 to 100. Zero resets the
 * bar and stops a started animation. Values 1 to 10 reveal a hidden bar and start an animation.
 * Values 11 to 94 set the bar directly. Values of 95 and above set the bar and then move the view
 * to state 2.
 */
package e.m.a.n.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.galnemex.screen.video.recorder.ui.webview.WebProgressView;

public class ProgressChromeClient extends WebChromeClient {
    public final WebProgressHolder progressHolder;

    public ProgressChromeClient(WebProgressView progressView) {
        super();
        this.progressHolder = new WebProgressHolder(progressView);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        WebProgressHolder holder = this.progressHolder;
        if(newProgress == 0) {
            WebProgressView progressView = holder.progressView;
            if(progressView != null) {
                progressView.progress = 0f;
                if(progressView.progressAnimator != null && progressView.progressAnimator.isStarted()) {
                    progressView.progressAnimator.cancel();
                }
            }
            return;
        }
        if(newProgress > 0 && newProgress <= 10) {
            WebProgressView progressView = holder.progressView;
            // The bar is revealed only while it is GONE (8). A bar already VISIBLE (0) keeps its
            // current progress and animation.
            if(progressView != null && progressView.getVisibility() == 8) {
                progressView.setVisibility(0);
                progressView.progress = 0f;
                progressView.animateTo(-1f, true);
            }
            return;
        }
        if(newProgress > 10 && newProgress < 95) {
            WebProgressView progressView = holder.progressView;
            if (progressView != null) {
                progressView.setProgress(newProgress);
            }
            return;
        }

        // Example: 100 skips every earlier branch, so the bar is set to 100 and its state then
        // becomes 2.
        WebProgressView progressView = holder.progressView;
        if(progressView != null) {
            progressView.setProgress(newProgress);
        }

        WebProgressView progressViewState = holder.progressView;
        if(progressViewState != null) {
            progressViewState.state = 2;
        }
    }
}
