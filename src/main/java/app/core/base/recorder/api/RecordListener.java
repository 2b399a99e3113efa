package app.core.base.recorder.api;

import android.net.Uri;

import app.core.base.common.lifecycle.LifecycleCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Callback to listener Record(录屏录音) state change.
 */
public interface RecordListener extends LifecycleCallback {
    /**
     * Receives session state changes; an interrupt may carry a retry action, and a null retry
     * means it cannot be retried.
     */
    void onRecordPrepare();

    /**
     * 开始录制
     */
    void onRecordStart();

    /**
     * 暂停录制
     */
    void onRecordPause();

    /**
     * 录制中断
     * @param what 中断类型
     * @param deferredRetryForError 可延迟重试逻辑, 如果非空, 表示支持重试
     */
    void onRecordInterrupt(int what, Function0<Unit> deferredRetryForError);

    /**
     * 录制完成
     * @param uri 输出资源 Uri
     * @param savePath 保存的完整文件路径
     */
    void onRecordFinish(Uri uri, String savePath);

    /**
     * 录制出错
     * @param what 错误类型
     * @param error 出错原因异常对象
     */
    void onRecordError(int what, Throwable error);

    /**
     * 录制信息
     * @param what 信息类型
     * @param extra 补充数据
     */
    void onRecordInfo(int what, String extra);

    @Override
    void onFinalized();

    @Override
    void onInitialized();
}
