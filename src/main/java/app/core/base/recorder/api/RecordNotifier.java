/*
 * Supplies the sticky Notification for a recording foreground service, along with the initialize
 * and finalize hooks from LifecycleCallback.
 */
package app.core.base.recorder.api;

import android.app.Notification;
import android.content.Context;

import app.core.base.common.lifecycle.LifecycleCallback;

public interface RecordNotifier extends LifecycleCallback {
    /**
     * 获取前台服务通知
     */
    Notification getStickNotification(Context context);

    @Override
    void onFinalized();

    @Override
    void onInitialized();
}
