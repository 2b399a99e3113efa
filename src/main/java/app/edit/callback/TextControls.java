package app.edit.callback;

import android.text.Layout;

/**
 * Every setter applies the value to the view. Most also persist it for later sessions, except text
 * alpha and background alpha.
 */
public interface TextControls {
    /**
     * Sets the text color.
     *
     */
    void setTextColor(int color);

    int getTextColor();

    /**
     * Sets the text background color.
     *
     */
    void setTextBgColor(int bgColor);

    int getTextBgColor();

    /**
     * Sets the text background alpha.
     *
     */
    void setTextBgAlpha(int bgAlpha);

    int getTextBgAlpha();

    /**
     * Sets the text size.
     *
     */
    void setTextSize(int size);

    int getTextSize();

    /**
     * Unlike the other setters, text alpha is not persisted.
     */
    void setTextAlpha(int alpha);
    
    int getTextAlpha();

    /**
     * Sets the text style.
     *
     */
    void setTextStyle(int textStyle);

    int getTextStyle();

    /**
     *  Sets the text alignment.
     *
     */
    void setTextAlignment(Layout.Alignment alignment);

    /**
     * Gets the text alignment.
     *
     */
    Layout.Alignment getTextAlignment();

    /**
     * Sets the text stroke color
     *
     */
    void setTextStrokeColor(int color);

    int getTextStrokeColor();

    /**
     * Sets the text stroke width
     *
     */
    void setTextStrokeWidth(float width);

    float getTextStrokeWidth();

    /**
     * Underline can be set but not read back through this interface.
     */
    void setUnderline(boolean value);

    /**
     * Sets the text shadow color
     *
     */
    void setTextShadowColor(int color);

    int getTextShadowColor();

    /**
     * Sets the text shadow radius
     *
     */
    void setTextShadowRadius(float radius);

    /**
     * isSelectedBackground uses the selected item, or the first item when none is selected.
     */
    float getTextShadowRadius();

    /**
     * Gets the background status of the selected text item, or of the first one if none is selected
     *
     */
    boolean isSelectedBackground();
}
