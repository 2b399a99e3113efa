/*
 * Runnable that carries a captured bitmap to a ScreenCapturer.Callback; the capturer posts it to
 * the main thread so onBitmap runs there, not on the thread that reported the frame.
 */
package app.capture.session;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapCallback implements Runnable {
    public final Bitmap bitmap;
    public final ScreenCapturer.Callback callback;

    public BitmapCallback(ScreenCapturer.Callback callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        ScreenCapturer.Callback callback = this.callback;
        Bitmap bitmap = this.bitmap;
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(bitmap, "$bitmap");
        callback.onBitmap(bitmap);
    }
}
