package app.recorder.media;

import android.content.Intent;

import app.core.base.recorder.api.RecordMediaInfo;

import java.io.IOException;

/**
 * Interface that does video and/or audio capture.
 */
public interface Recorder {
    /**
     * Prepares recorder for use.
     */
    boolean prepare(RecordMediaInfo info, Intent mediaProjIntent) throws IOException;

    /**
     * start and stop report success as a boolean; the session treats false from prepare or start
     * as a quiet return.
     */
    boolean start();

    boolean stop();

    /**
     * Checks if the recorder is in pause state.
     */
    boolean resume();

    /**
     * Checks if the recorder is running.
     */
    boolean pause();

    /**
     * Cleans up the resources.
     */
    void release();

    /**
     * Passing null detaches the listener; the session does this before release.
     */
    void setCallback(RecorderListener listener);

    /**
     * Listener for events.
     */
    interface RecorderListener {
        void onInfo(int what, String extra, Object ext);

        void onError(int what, int argCode, Throwable error);

    }
}
