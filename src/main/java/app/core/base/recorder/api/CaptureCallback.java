package app.core.base.recorder.api;

import android.net.Uri;

import app.core.base.common.lifecycle.LifecycleCallback;

/**
 * Capture(录屏录音) 事件回调监听器.
 */
public interface CaptureCallback extends LifecycleCallback {
    /**
     * Prepare is a separate event from start; finish delivers the output Uri, and errors carry a
     * type code with the cause.
     */
    void onCapturePrepare();

    /**
     * 开始
     */
    void onCaptureStart();

    /**
     * 录制完成
     * @param uri 输出资源 Uri
     */
    void onCaptureFinish(Uri uri);

    /**
     * 录制出错
     * @param what 错误类型
     * @param error 出错原因异常对象
     */
    void onCaptureError(int what, Throwable error);

    @Override
    void onFinalized();

    @Override
    void onInitialized();
}
