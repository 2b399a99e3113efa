/*
 * Control surface over the active recording session, as held in SessionHolder for other components
 * to query and drive.
 */
package app.recorder.feedback;

import app.core.base.recorder.api.RecordEngine;

public interface SessionControl {
    void setState(int state);

    boolean isPrepared();

    RecordEngine getRecordEngine();

    void dispose();

    void setAudioEnabled(boolean useAudio);

    void reset();

    void start2();

    boolean isActive();

    void setRecordPath(String path);
}
