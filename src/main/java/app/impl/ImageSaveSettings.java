/*
 * Stores the image editor's save options (format, quality and size) in preferences. Defaults are
 * JPG, quality 90 and size 0 when nothing is stored. Setters write values straight through without
 * checking them.
 */
package app.impl;

import app.util2.PrefsUtil;

public final class ImageSaveSettings implements editor.tools.ImageSaveSettings {
    @Override
    public String getImageSaveFormat() {
        String format = PrefsUtil.getString2("pe_isf", "JPG");
        return format;
    }

    @Override
    public void setImageSaveFormat(String str) {
        PrefsUtil.putString("pe_isf", str);
    }

    @Override
    public int getImageSaveQuality() {
        return PrefsUtil.getInt2("pe_isq", 90);
    }

    @Override
    public int getImageSaveSize() {
        return PrefsUtil.getInt2("pe_iss", 0);
    }

    @Override
    public void setImageSaveQuality(int i) {
        PrefsUtil.putInt("pe_isq", i);
    }

    @Override
    public void setImageSaveSize(int i) {
        PrefsUtil.putInt("pe_iss", i);
    }
}
