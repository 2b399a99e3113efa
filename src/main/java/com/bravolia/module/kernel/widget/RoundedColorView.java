/*
 * A plain View whose setImageColor paints a solid background with rounded corners of cornerRadius,
 * which is 2 dp by default and set in dp through setRadius.
 */
package com.bravolia.module.kernel.widget;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.util.AttributeSet;
import android.view.View;

import app.util2.DisplayUtils;

public class RoundedColorView extends View {

    public float cornerRadius = DisplayUtils.dpToPx(2f);

    public RoundedColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only later setImageColor calls use the new radius; the current background keeps its corners.
     */
    public void setRadius(int dp) {
        cornerRadius = DisplayUtils.dpToPx(dp);
    }

    public void setImageColor(int color) {
        PaintDrawable drawable = new PaintDrawable(color);
        drawable.setCornerRadius(cornerRadius);
        setBackground(drawable);
    }
}
