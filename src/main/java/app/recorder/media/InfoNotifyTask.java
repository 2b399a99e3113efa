/*
 * Runnable that reports one info code to the listener of a MediaProjectionRecorder with an empty
 * extra and null ext, doing nothing when no listener is set at run time.
 */
package app.recorder.media;

public final class InfoNotifyTask implements Runnable {
    public InfoNotifyTask(MediaProjectionRecorder session, int code) {
        this.session = session;
        this.code = code;
    }

    @Override
    public final void run() {
        MediaProjectionRecorder session = this.session;
        int what = code;
        Recorder.RecorderListener recorderListener = session.callback;
        if (recorderListener != null) recorderListener.onInfo(what, "", null);
    }

    public final MediaProjectionRecorder session;
    public final int code;
}
