/*
 * Read and write access to the recording preferences, also acting as a BillingEventListener.
 * Audio, bubble hiding, countdown, per-source volume, noise reduction, shake-to-stop, screen-off
 * handling, engine and video parameters each have a getter and setter; the dry-record flag is
 * read-only here.
 */
package app.core.base.recorder.api;

import app.common.service.BillingEventListener;

/** 录屏设置参数 */
public interface RecordSettings extends BillingEventListener {
    boolean isRecordAudio();
    void setRecordAudio(boolean recordAudio);

    boolean isDryRecord();

    boolean isHideBubbleWhenRecord();
    void setHideBubbleWhenRecord(boolean hideBubbleWhenRecord);

    int getCountdown();
    void setCountdown(int countdownSeconds);

    float getAudioSourceVolume(AudioSource source);
    void setAudioSourceVolume(AudioSource source, float volume);

    boolean isAudioNoiseReduction();
    void setAudioNoiseReduction(boolean noiseReduction);

    boolean isShakeToStopRecord();
    void setShakeToStopRecord(boolean value);

    boolean isKeepRecordWhenScreenOff();
    void setKeepRecordWhenScreenOff(boolean value);

    /**
     * RecordMediaSession reads this when it creates its Recorder: VideoCRE gives
     * MediaProjectionRecorder, anything else gives MediaSystemRecorder.
     */
    RecordEngine getRecordEngine();
    void setRecordEngine(RecordEngine value);

    int getVideoOrientation();
    void setVideoOrientation(int value);

    int getVideoResolution();
    void setVideoResolution(int value);

    int getVideoFps();
    void setVideoFps(int value);

    int getVideoQuality();
    void setVideoQuality(int value);

    AudioSource getAudioSource();
    void setAudioSource(AudioSource value);
}
