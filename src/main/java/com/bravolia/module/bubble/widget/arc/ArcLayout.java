package com.bravolia.module.bubble.widget.arc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.core.lib.bubble.widget.arc.ArcEdge;
import app.util2.DisplayUtils;

/**
 * Lays its visible children out on a half circle around the middle of one edge: the left or right
 * edge for LEFT and RIGHT (radius wide, twice the radius high), the top or bottom edge for TOP and
 * BOTTOM (twice the radius wide, radius high). The arc opens away from that edge.
 */
public class ArcLayout extends ViewGroup {
    public ArcEdge arc = ArcEdge.LEFT;
    public boolean reverseAngle;
    public final int radius = DisplayUtils.dpToPx(120.0f);

    public ArcLayout(Context context) {
        super(context);
    }

    public ArcLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setArc(ArcEdge arc) {
        this.arc = arc;
        requestLayout();
    }

    public int getRadius() {
        return radius;
    }

    /**
     * By default children run clockwise along the arc; true runs them the other way.
     */
    public void setReverseAngle(boolean reverseAngle) {
        this.reverseAngle = reverseAngle;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(MeasureSpec.makeMeasureSpec(radius, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(radius, MeasureSpec.AT_MOST));
        boolean vertical = arc == ArcEdge.LEFT || arc == ArcEdge.RIGHT;
        setMeasuredDimension(vertical ? radius : radius * 2, vertical ? radius * 2 : radius);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int count = 0;
        int maxSize = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                count++;
                maxSize = Math.max(maxSize, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
            }
        }
        if (count == 0) {
            return;
        }
        int half = maxSize / 2;
        // The centre of the circle sits half a child in from the edge; children keep half a child
        // from the rim.
        int originX;
        int originY;
        double startAngle;
        switch (arc) {
            case RIGHT:
                originX = width - half;
                originY = height / 2;
                startAngle = 90;
                break;
            case TOP:
                originX = width / 2;
                originY = half;
                startAngle = 0;
                break;
            case BOTTOM:
                originX = width / 2;
                originY = height - half;
                startAngle = 180;
                break;
            default:
                originX = half;
                originY = height / 2;
                startAngle = 270;
                break;
        }
        double distance = radius - maxSize;
        double step = 180.0 / count;
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int position = reverseAngle ? count - 1 - index : index;
            double angle = Math.toRadians(startAngle + step * (position + 0.5));
            int cx = originX + (int) Math.round(distance * Math.cos(angle));
            int cy = originY + (int) Math.round(distance * Math.sin(angle));
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            child.layout(cx - w / 2, cy - h / 2, cx - w / 2 + w, cy - h / 2 + h);
            index++;
        }
    }
}
