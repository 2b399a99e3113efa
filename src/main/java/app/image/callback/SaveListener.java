/*
 * Callback contract for a save, with hooks for the start (with its format), progress, completion
 * (with the result Uri) and failure (with its error), on top of the lifecycle callbacks.
 */
package app.image.callback;

import android.net.Uri;

import app.core.base.common.lifecycle.LifecycleCallback;

/**
 * 保存过程的回调
 */
public interface SaveListener extends LifecycleCallback {
    @Override
    void onFinalized();

    @Override
    void onInitialized();

    void onSaveStart(String format);

    void onSaveProgress(int progress);

    void onSaveComplete(Uri uri);

    void onSaveFailed(Throwable error);

}
