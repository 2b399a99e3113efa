/*
 * Recording back ends; RecordMediaSession.getRecorder picks its Recorder from this.
 */
package app.core.base.recorder.api;

/**
 * Record engine.
 */
public enum RecordEngine {
    System,
    VideoCRE
}
