/*
 * Runnable that hands the CaptureInfo of a saved screenshot to a ScreenCapturer.Callback on the
 * main thread; ScreenCapturerImpl posts it after the BitmapCallback for the same frame.
 */
package app.capture.session;

import screen.capture.model.CaptureInfo;

import kotlin.jvm.internal.Intrinsics;

public final class InfoCallback implements Runnable {
    public final ScreenCapturer.Callback callback;
    public final CaptureInfo info;

    public InfoCallback(ScreenCapturer.Callback callback, CaptureInfo captureInfo) {
        this.callback = callback;
        this.info = captureInfo;
    }

    @Override
    public final void run() {
        ScreenCapturer.Callback callback = this.callback;
        CaptureInfo captureInfo = this.info;
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(captureInfo, "$captureInfo");
        callback.onInfo(captureInfo);
    }
}
