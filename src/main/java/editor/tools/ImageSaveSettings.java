package editor.tools;

import app.common.service.BillingEventListener;

/**
 * <code>ImageSaveSettings</code> is a bridge between UI and its parameters.
 * It's used for getting or setting the image save settings.
 */
public interface ImageSaveSettings extends BillingEventListener
{
    /**
     * Each setter pairs with the getter beside it. No format, quality or size range is checked
     * here.
     */
    String getImageSaveFormat();
    void setImageSaveFormat(String format);

    int getImageSaveQuality();
    void setImageSaveQuality(int quality);

    int getImageSaveSize();
    void setImageSaveSize(int size);
}
