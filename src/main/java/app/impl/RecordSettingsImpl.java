/*
 * Stores each recording setting in PrefsUtil under a fixed key, and each getter supplies its own
 * default. A setter writes to the same key its getter reads; isDryRecord has no setter in this
 * class. Audio source volumes use one key per source, built from the enum name. Enum settings are
 * looked up by name in a loop, so a stored name that matches no constant returns the default
 * instead of throwing.
 */
package app.impl;

import app.core.base.recorder.api.AudioSource;
import app.core.base.recorder.api.RecordEngine;
import app.core.base.recorder.api.RecordSettings;
import app.util2.PrefsUtil;

/**
 * Keeps the recording settings in shared preferences, one short key per setting. Enum values are
 * stored by name; an unknown stored name falls back to the default.
 */
public class RecordSettingsImpl implements RecordSettings {
    @Override
    public boolean isRecordAudio() {
        // Audio is recorded unless it has been turned off.
        return PrefsUtil.getBoolean3("rs_a", true);
    }

    @Override
    public void setRecordAudio(boolean recordAudio) {
        PrefsUtil.putBoolean("rs_a", recordAudio);
    }

    @Override
    public boolean isDryRecord() {
        // Read only; nothing in this class writes "rs_dry", so it stays false unless it is written
        // elsewhere.
        return PrefsUtil.getBoolean3("rs_dry", false);
    }

    @Override
    public boolean isHideBubbleWhenRecord() {
        return PrefsUtil.getBoolean3("rs_hb", false);
    }

    @Override
    public void setHideBubbleWhenRecord(boolean hideBubbleWhenRecord) {
        PrefsUtil.putBoolean("rs_hb", hideBubbleWhenRecord);
    }

    /**
     * 3 seconds by default, the shortest choice the settings screen offers.
     */
    @Override
    public int getCountdown() {
        return PrefsUtil.getInt2("rs_cd", 3);
    }

    @Override
    public void setCountdown(int countdownSeconds) {
        // Stored as given, with no range check.
        PrefsUtil.putInt("rs_cd", countdownSeconds);
    }

    /**
     * Every source starts at full volume, 1.0f.
     */
    @Override
    public float getAudioSourceVolume(AudioSource source) {
        // For AudioSource.Mic the key is "rs_v_Mic". Renaming an enum constant leaves its stored
        // volume behind under the old key.
        return PrefsUtil.getFloat2("rs_v_" + source.name(), 1.0f);
    }

    @Override
    public void setAudioSourceVolume(AudioSource source, float volume) {
        // The volume is not clamped here; AudioSoundMixer multiplies samples by it and clamps the
        // sum to the 16-bit range.
        PrefsUtil.putFloat("rs_v_" + source.name(), volume);
    }

    @Override
    public boolean isAudioNoiseReduction() {
        return PrefsUtil.getBoolean3("rs_nr", false);
    }

    @Override
    public void setAudioNoiseReduction(boolean noiseReduction) {
        PrefsUtil.putBoolean("rs_nr", noiseReduction);
    }

    @Override
    public boolean isShakeToStopRecord() {
        return PrefsUtil.getBoolean3("rs_sk", false);
    }

    @Override
    public void setShakeToStopRecord(boolean value) {
        PrefsUtil.putBoolean("rs_sk", value);
    }

    @Override
    public boolean isKeepRecordWhenScreenOff() {
        // Unlike most flags here, this one defaults to true.
        return PrefsUtil.getBoolean3("rs_so", true);
    }

    @Override
    public void setKeepRecordWhenScreenOff(boolean value) {
        PrefsUtil.putBoolean("rs_so", value);
    }

    /**
     * VideoCRE by default: only it honours the audio source, which is the audio setting offered
     * from API 29.
     */
    @Override
    public RecordEngine getRecordEngine() {
        // A loop is used instead of valueOf, so a stale name such as "Foo" returns VideoCRE rather
        // than throwing IllegalArgumentException.
        String name = PrefsUtil.getString2("rs_en", RecordEngine.VideoCRE.name());
        for (RecordEngine engine : RecordEngine.values()) {
            if (engine.name().equals(name)) {
                return engine;
            }
        }
        return RecordEngine.VideoCRE;
    }

    @Override
    public void setRecordEngine(RecordEngine value) {
        // Stored by name, not ordinal, so reordering the constants keeps the stored choice, while
        // renaming one loses it.
        PrefsUtil.putString("rs_en", value.name());
    }

    /**
     * 0 is auto, 1 portrait, 2 landscape.
     */
    @Override
    public int getVideoOrientation() {
        return PrefsUtil.getInt2("rs_vo", 0);
    }

    @Override
    public void setVideoOrientation(int value) {
        // No check that the value is 0, 1 or 2.
        PrefsUtil.putInt("rs_vo", value);
    }

    /**
     * The short side in pixels, 720 by default.
     */
    @Override
    public int getVideoResolution() {
        return PrefsUtil.getInt2("rs_vr", 720);
    }

    @Override
    public void setVideoResolution(int value) {
        // Any int is accepted; reading it back with nothing stored gives 720.
        PrefsUtil.putInt("rs_vr", value);
    }

    /**
     * 0 is auto, which RecordMediaInfo turns into 30.
     */
    @Override
    public int getVideoFps() {
        return PrefsUtil.getInt2("rs_vf", 0);
    }

    @Override
    public void setVideoFps(int value) {
        // Stored as given; 0 keeps the auto meaning.
        PrefsUtil.putInt("rs_vf", value);
    }

    /**
     * 0 is auto, 1 high, 2 medium, 3 low.
     */
    @Override
    public int getVideoQuality() {
        return PrefsUtil.getInt2("rs_vq", 0);
    }

    @Override
    public void setVideoQuality(int value) {
        // No check that the value is within 0 to 3.
        PrefsUtil.putInt("rs_vq", value);
    }

    @Override
    public AudioSource getAudioSource() {
        // Same name lookup as getRecordEngine; an unknown or missing name returns Mic.
        String name = PrefsUtil.getString2("rs_as", AudioSource.Mic.name());
        for (AudioSource source : AudioSource.values()) {
            if (source.name().equals(name)) {
                return source;
            }
        }
        return AudioSource.Mic;
    }

    @Override
    public void setAudioSource(AudioSource value) {
        PrefsUtil.putString("rs_as", value.name());
    }
}
