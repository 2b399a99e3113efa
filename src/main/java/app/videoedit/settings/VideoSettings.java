package app.videoedit.settings;

import app.common.service.BillingEventListener;

/**
 * Video editor settings: the output size last chosen in the save dialog.
 */
public interface VideoSettings extends BillingEventListener {
    void setVideoSaveSize(int size);
}
