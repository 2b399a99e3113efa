package app.impl;

import app.util2.PrefsUtil;
import app.videoedit.settings.VideoSettings;

/**
 * Keeps the video editor settings in shared preferences.
 */
public class VideoSettingsImpl implements VideoSettings {
    @Override
    public void setVideoSaveSize(int size) {
        PrefsUtil.putInt("vs_ss", size);
    }
}
