/*
 * Callbacks marking the start and end of a recording session, the end carrying whether it finished
 * successfully.
 */
package app.core.base.recorder.api;

import app.core.base.common.lifecycle.LifecycleCallback;

/**
 * Callback about Record(录屏录音) session start and end.
 */
public interface RecordSessionListener extends LifecycleCallback {
    void onRecordSessionStart();

    void onRecordSessionEnd(boolean finishedSuccessfully);

    @Override
    void onFinalized();

    @Override
    void onInitialized();
}
