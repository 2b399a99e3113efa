/*
 * Runnable carrying one capture error code and exception to the listener of a
 * MediaProjectionRecorder, translating the two audio-related codes and always passing argCode 0.
 */
package app.recorder.media;

import media.surface.ModuleException;

public final class ErrorNotifyTask implements Runnable {
    public ErrorNotifyTask(int code, MediaProjectionRecorder session, ModuleException exception) {
        this.code = code;
        this.session = session;
        this.exception = exception;
    }

    // Maps capture error codes 7401 and 7403 to the recorder error codes 2200 and 2201.
    @Override
    public final void run() {
        int what = code;
        MediaProjectionRecorder session = this.session;
        ModuleException exception = this.exception;

        if (what != 7401) {
            if (what != 7403) {
                // Any other code goes through unchanged, e.g. code 1 arrives as onError(1, 0,
                // exception).
                Recorder.RecorderListener recorderListener = session.callback;
                if (recorderListener != null) recorderListener.onError(what, 0, exception);
                return;
            }
            Recorder.RecorderListener recorderListener = session.callback;
            if (recorderListener != null) recorderListener.onError(2201, 0, exception);
            return;
        }

        // The callback is read when the task runs, not when it is built, so a listener cleared in
        // between drops the error; 2200 lands in the audio-unavailable branch of
        // RecordMediaSession.
        Recorder.RecorderListener recorderListener = session.callback;
        if (recorderListener == null) return;
        recorderListener.onError(2200, 0, exception);
    }

    public final int code;
    public final MediaProjectionRecorder session;
    public final ModuleException exception;
}
