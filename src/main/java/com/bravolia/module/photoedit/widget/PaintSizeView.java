/*
 * Previews a brush as a filled circle in the chosen color, whose diameter follows setSize, inside
 * a thin white ring sized from the view's width in onLayout. setColor and setSize only store the
 * value and invalidate, and onDraw reads both sizes as diameters.
 */
package com.bravolia.module.photoedit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.util2.DisplayUtils;

public class PaintSizeView extends View {
    public final int borderWidth = DisplayUtils.dpToPx(2.0f);
    public int innerSize;
    public final Paint innerPaint;
    public int outerSize = -1;
    public final Paint outerPaint;

    public PaintSizeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // Flag value 5 combines ANTI_ALIAS_FLAG and FILTER_BITMAP_FLAG.
        Paint paint = new Paint(5);
        this.innerPaint = paint;
        this.outerPaint = new Paint(5);
        paint.setColor(-1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DisplayUtils.dpToPx(1.0f));
        this.outerPaint.setColor(-65536);
        this.outerPaint.setStyle(Paint.Style.FILL);
    }

    // The filled circle shows the paint size; the stroked ring marks the view's bounds.
    @Override
    public void onDraw(Canvas canvas) {
        float width = ((float) getWidth()) / 2.0f;
        float height = ((float) getHeight()) / 2.0f;
        canvas.drawCircle(width, height, ((float) this.outerSize) / 2.0f, this.outerPaint);
        canvas.drawCircle(width, height, ((float) this.innerSize) / 2.0f, this.innerPaint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        // Example: a 48 px width with a 4 px border and no padding gives a 44 px ring and a
        // default fill of 48 - 16 = 32 px.
        this.innerSize = (width - this.borderWidth) - getPaddingLeft();
        this.innerSize -= getPaddingRight();
        // The default applies only until setSize stores a value, which later layouts then keep.
        if (this.outerSize == -1) {
            this.outerSize = width - (this.borderWidth * 4);
        }
    }

    public void setColor(int color) {
        this.outerPaint.setColor(color);
        invalidate();
    }

    public void setSize(float size) {
        // size is in dp and becomes the fill circle's diameter in pixels.
        this.outerSize = DisplayUtils.dpToPx(size);
        invalidate();
    }
}
