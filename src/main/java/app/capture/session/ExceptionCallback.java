/*
 * Runnable that delivers an error to a ScreenCapturer.Callback on the main thread;
 * ScreenCapturerImpl posts it when saving an already delivered bitmap fails, so onError can follow
 * onBitmap.
 */
package app.capture.session;

import kotlin.jvm.internal.Intrinsics;

public final class ExceptionCallback implements Runnable {
    public final ScreenCapturer.Callback callback;
    public final Throwable error;

    public ExceptionCallback(ScreenCapturer.Callback callback, Throwable error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public final void run() {
        ScreenCapturer.Callback callback = this.callback;
        Throwable error = this.error;
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(error, "$ex");
        callback.onError(error);
    }
}
