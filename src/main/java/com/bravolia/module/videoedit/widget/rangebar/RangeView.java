/*
 * Converts between tick indexes and pixel positions so drawing and touch share one scale. The tick
 * setters recompute maxIndex and pull both pins down into range. indexToX places the pins and
 * shading in onDraw, and xToIndex turns a touch x back into an index. A gesture runs down, move,
 * up: down picks a pin, each move clamps and redraws it, and up or cancel sends both indexes to
 * the listener, so a caller gets one report per drag.
 */
package com.bravolia.module.videoedit.widget.rangebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.videoedit.ResIds;

import com.bravolia.module.videoedit.view.range.RangePin;

/**
 * Range bar over the trim frame strip. Ticks run from tickStart to tickEnd every tickInterval; the
 * two pins hold tick indexes at least minTickInterval apart (in the same unit as the ticks). The
 * part outside the pins is shaded with sideColor, the pins are bars sideWidth wide and the range is
 * framed with midColor lines midWidth thick. Dragging a pin reports the new indexes when the finger
 * lifts. setProgress draws a playhead inside the range.
 */
public class RangeView extends View {
    public int tickStart;
    public int tickEnd = 100;
    public int tickInterval = 1;
    public int minTickInterval;
    /**
     * Highest pin index, (tickEnd - tickStart) / tickInterval; the default matches rightPin's
     * starting index of 100.
     */
    public int maxIndex = 100;
    public int minValue;
    public int maxValue = 100;
    public final RangePin leftPin = new RangePin(0);
    public final RangePin rightPin = new RangePin(100);
    public RangeChangeListener rangeChangeListener;
    public float progress;

    public final int midColor;
    public final float midWidth;
    public final int sideColor;
    public final float sideWidth;
    public final String text;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The pin grabbed on ACTION_DOWN, null between gestures; ACTION_UP reports only while it is
     * set.
     */
    public RangePin draggedPin;

    public RangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Attributes are read by position in ResIds.attrIds, and the two size defaults are 2 and
        // 12 scaled by screen density.
        TypedArray a = context.obtainStyledAttributes(attrs, ResIds.attrIds, 0, 0);
        midColor = a.getColor(0, Color.WHITE);
        midWidth = a.getDimension(1, 2 * density);
        sideColor = a.getColor(2, 0x99000000);
        sideWidth = a.getDimension(3, 12 * density);
        text = a.getString(4);
        a.recycle();
    }

    public void setTickStart(int tickStart) {
        this.tickStart = tickStart;
        minValue = tickStart;
        updateMaxIndex();
    }

    public void setTickEnd(int tickEnd) {
        this.tickEnd = tickEnd;
        maxValue = tickEnd;
        updateMaxIndex();
    }

    public void setTickInterval(int tickInterval) {
        this.tickInterval = tickInterval;
        updateMaxIndex();
    }

    public void setMinTickInterval(int minTickInterval) {
        this.minTickInterval = minTickInterval;
    }

    public void setRangeChangeListener(RangeChangeListener listener) {
        this.rangeChangeListener = listener;
    }

    /**
     * Playback progress within the range, 0 to 100.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void updateMaxIndex() {
        // Integer division drops a partial last step: 0 to 1050 every 100 gives 10. The pins are
        // only clamped from above, so a shrinking range can make them meet at maxIndex.
        maxIndex = tickInterval > 0 ? Math.max(0, (tickEnd - tickStart) / tickInterval) : 0;
        leftPin.index = Math.min(leftPin.index, maxIndex);
        rightPin.index = Math.min(rightPin.index, maxIndex);
        invalidate();
    }

    public float indexToX(int index) {
        // The usable width leaves room for a pin bar on each side: width 1000, no padding and
        // sideWidth 30 give 940, so index 50 of 100 sits at 30 + 470 = 500.
        float usable = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * sideWidth;
        return getPaddingLeft() + sideWidth + (maxIndex == 0 ? 0 : usable * index / maxIndex);
    }

    public int xToIndex(float x) {
        float usable = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * sideWidth;
        if (usable <= 0 || maxIndex == 0) {
            return 0;
        }
        // Inverse of indexToX with rounding, then clamped: x 500 in that same view gives round(470
        // * 100 / 940) = 50.
        int index = Math.round((x - getPaddingLeft() - sideWidth) * maxIndex / usable);
        return Math.max(0, Math.min(maxIndex, index));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = indexToX(leftPin.index);
        float right = indexToX(rightPin.index);
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(sideColor);
        // Each pin bar sits outside its index x, the left bar to its left and the right bar to its
        // right, so the shading starts beyond the bars.
        canvas.drawRect(getPaddingLeft(), top, left - sideWidth, bottom, paint);
        canvas.drawRect(right + sideWidth, top, getWidth() - getPaddingRight(), bottom, paint);
        paint.setColor(midColor);
        canvas.drawRect(left - sideWidth, top, left, bottom, paint);
        canvas.drawRect(right, top, right + sideWidth, bottom, paint);
        canvas.drawRect(left, top, right, top + midWidth, paint);
        canvas.drawRect(left, bottom - midWidth, right, bottom, paint);
        // Progress is clamped to 0..100 and spread over the range: 25 with pins at x 100 and 500
        // puts the playhead at 200.
        float playhead = left + (right - left) * Math.max(0f, Math.min(100f, progress)) / 100f;
        canvas.drawRect(playhead - midWidth / 2, top, playhead + midWidth / 2, bottom, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = xToIndex(event.getX());
        // The minimum gap in indexes: minTickInterval 1000 with tickInterval 100 keeps the pins 10
        // indexes apart.
        int minDistance = tickInterval > 0 ? minTickInterval / tickInterval : 0;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                // Ties go to the left pin, so pins that overlap are first dragged by the left one.
                draggedPin = Math.abs(x - indexToX(leftPin.index)) <= Math.abs(x - indexToX(rightPin.index))
                        ? leftPin : rightPin;
                // Keeps the parent from taking over the gesture while a pin is dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggedPin == leftPin) {
                    // Each pin is held between its own end of the bar and the other pin plus the
                    // minimum gap.
                    leftPin.index = Math.max(0, Math.min(index, rightPin.index - minDistance));
                } else if (draggedPin == rightPin) {
                    rightPin.index = Math.min(maxIndex, Math.max(index, leftPin.index + minDistance));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (draggedPin != null && rangeChangeListener != null) {
                    rangeChangeListener.onRangeChanged(this, leftPin.index, rightPin.index);
                }
                draggedPin = null;
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface RangeChangeListener {
        void onRangeChanged(RangeView view, int leftIndex, int rightIndex);
    }
}
