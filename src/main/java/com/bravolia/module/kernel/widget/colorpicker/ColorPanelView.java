/*
 * Draws one color swatch, either a bordered rectangle with a drop shadow or a bordered circle,
 * with a tiled checkerboard behind translucent colors in circle mode. The constructor fixes the
 * shape and preview mode from XML and builds the paints, onSizeChanged derives the rectangles that
 * onDraw fills, and onMeasure keeps circles square. In preview mode the circle is split into the
 * original color on the left half and the current color on the right. showColorToast shows the
 * current color as a hex string near the view, and the color survives configuration changes
 * through the saved Bundle.
 */
package com.bravolia.module.kernel.widget.colorpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.core.view.ViewCompat;

import com.galnemex.screen.video.recorder.R;

import app.common.ResourceIds;
import app.util2.DisplayUtils;
import app.util2.ToastUtils;
import app.common.base.kernel.widget.colorpicker.ShadowDrawable;

import java.util.Locale;

/**
 * A view to show a color.
 */
public class ColorPanelView extends View {

    /**
     * Used both as the XML fallback and as a marker that no border color was given, which triggers
     * the theme lookup in the constructor.
     */
    private static final int DEFAULT_BORDER_COLOR = 0xFF6E6E6E;

    private static final int SHAPE_SQUARE = 0;
    private static final int SHAPE_CIRCLE = 1;

    public Paint borderPaint;
    public Paint colorPaint;

    public RectF arcRect = new RectF();
    public int   borderColor = DEFAULT_BORDER_COLOR;
    public int   color       = Color.BLACK;

    /** The width in pixels of the border surrounding the color panel. */
    public int   borderWidth;
    public Rect  outerRect;
    public Rect  innerRect;
    public Paint originalPaint;

    /** The shape of this ColorPanelView. */
    public int shape;

    public Drawable shadowDrawable;

    /** The Paint used to draw the transparent checkerboard. */
    public Paint alphaPaint;
    /** True if this ColorPanelView should be split vertically to show old and new color. */
    public boolean colorPreview;

    /**
     * Reads the shape, preview flag and border color from styled attributes, then builds the
     * paints; a square view in preview mode is rejected with IllegalStateException.
     */
    public ColorPanelView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        TypedArray a = getContext().obtainStyledAttributes(attrs, ResourceIds.tabIds);
        shape = a.getInt(1, SHAPE_CIRCLE);
        colorPreview = a.getBoolean(2, false);
        if (colorPreview && shape != SHAPE_CIRCLE) throw new IllegalStateException("Color preview is only available in circle mode");
        // Check if specified in XML
        borderColor = a.getColor(0, DEFAULT_BORDER_COLOR);
        a.recycle();

        // A border color equal to the default is treated as unset and replaced by
        // textColorSecondary from the style lookup, keeping the default if that attribute is not
        // found.
        if (borderColor == DEFAULT_BORDER_COLOR) {
            // Use default theme color
            TypedValue typedValue = new TypedValue();
            TypedArray arr = context.
                obtainStyledAttributes(typedValue.data, new int[] { android.R.attr.textColorSecondary });
            borderColor = arr.getColor(0, borderColor);
            arr.recycle();
        }

        borderWidth = DisplayUtils.dpToPx(1.0F);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);

        colorPaint = new Paint();
        colorPaint.setAntiAlias(true);
        if (colorPreview) {
            originalPaint = new Paint();
        }
        // Only circle mode gets the checkerboard paint, so alphaPaint stays null for squares and
        // onDraw only uses it in the circle branch.
        if (shape == SHAPE_CIRCLE) {
            // Load the alpha background
            BitmapDrawable drawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.kn_cpv_alpha);
            Bitmap bmp = drawable.getBitmap();
            alphaPaint = new Paint();
            alphaPaint.setAntiAlias(true);
            BitmapShader shader = new BitmapShader(bmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            alphaPaint.setShader(shader);
        }
    }

    /**
     * Positions the toast at the view's vertical center line. For left-to-right layouts the x
     * offset is measured from the right screen edge because the gravity uses END.
     */
    public void showColorToast() {
        int[] position = new int[2];
        Rect visible = new Rect();
        getLocationOnScreen(position);
        getWindowVisibleDisplayFrame(visible);

        Context context = getContext();
        int width = getWidth();
        int height = getHeight();
        int top = position[1] + height / 2;
        int xOffset = position[0] + width / 2;
        if (ViewCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_LTR) {
            // Layout from left to right
            xOffset = context.getResources().getDisplayMetrics().widthPixels - xOffset;
        }

        // For example, 0x80FF0000 is not opaque and gives "#80FF0000", while opaque 0xFFFF0000 is
        // masked to 0xFF0000 and formatted with six digits as "#FF0000".
        StringBuilder builder = new StringBuilder("#");
        //Here need alpha color
        if (Color.alpha(color) != 255) {
            builder.append(Integer.toHexString(color).toUpperCase(Locale.ENGLISH));
        } else {
            //Here needn't alpha color,it like default and wouldn't have alpha
            builder.append(String.format("%06X", 0xFFFFFF & color).toUpperCase(Locale.ENGLISH));
        }
        Toast toast = ToastUtils.makeToast(builder.toString(), Toast.LENGTH_SHORT);

        // If the view's center lies within the visible frame's height, the toast is placed just
        // below the view; otherwise it is centered and lifted by the view's height.
        if (top < visible.height()) {
            // Display below
            toast.setGravity(Gravity.TOP | Gravity.END, xOffset, position[1] + height - visible.top);
        } else {
            // Display above
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, height);
        }
        toast.show();
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getColor() {
        return color;
    }

    public int getShape() {
        return shape;
    }

    /**
     * Paint colors are set on every draw, so setColor and setBorderColor only need to invalidate.
     */
    @Override public void onDraw(final Canvas canvas) {
        borderPaint.setColor(borderColor);
        colorPaint.setColor(color);
        if (shape == SHAPE_SQUARE) {
            if (borderWidth > 0) {
                canvas.drawRect(outerRect, borderPaint);
            }
            if (shadowDrawable != null) {
                shadowDrawable.draw(canvas);
            }
            // Draw the color
            canvas.drawRect(innerRect, colorPaint);
        } else if (shape == SHAPE_CIRCLE) {
            // The radius comes from the measured width, which onMeasure also forces on the height.
            // For a 48 px width and a 3 px border, the border circle has r=24 and the fill circle
            // has r=21, leaving a 3 px ring.
            final int _radius = getMeasuredWidth() / 2;
            final int _cx = getMeasuredWidth() / 2;
            final int _cy = getMeasuredHeight() / 2;
            if (borderWidth > 0) {
                int _outerradius = _radius;
                canvas.drawCircle(_cx, _cy, _outerradius, borderPaint);
            }
            // The checkerboard is drawn only when alpha is below 255, so it shows through
            // translucent colors.
            if (Color.alpha(color) < 255) {
                canvas.drawCircle(_cx, _cy, _radius - borderWidth, alphaPaint);
            }
            // Arcs are measured clockwise from 3 o'clock. The sweep from 90 to 270 degrees covers
            // the left half with the original color, and the sweep from 270 to 90 covers the right
            // half with the current color.
            if (colorPreview) {
                canvas.drawArc(arcRect, 90, 180, true, originalPaint);
                canvas.drawArc(arcRect, 270, 180, true, colorPaint);
            } else {
                canvas.drawCircle(_cx, _cy, _radius - borderWidth, colorPaint);
            }
        }
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Square mode takes the full spec sizes regardless of mode. Circle mode measures with the
        // width spec for both axes and then sets height equal to width.
        if (shape == SHAPE_SQUARE) {
            final int _width = MeasureSpec.getSize(widthMeasureSpec);
            final int _height = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(_width, _height);
        } else if (shape == SHAPE_CIRCLE) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Reverses onSaveInstanceState: it reads "color" and unwraps the superclass state before
     * passing it on. A state that is not a Bundle goes straight to the superclass.
     */
    @Override public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            final Bundle bundle = (Bundle) state;
            color = bundle.getInt("color");
            state = bundle.getParcelable("instanceState");
        }
        super.onRestoreInstanceState(state);
    }

    /**
     * Wraps the superclass state and the current color in one Bundle under the keys that
     * onRestoreInstanceState expects.
     */
    @Override public Parcelable onSaveInstanceState() {
        final Bundle state = new Bundle();
        state.putParcelable("instanceState", super.onSaveInstanceState());
        state.putInt("color", color);
        return state;
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Rectangles are only built for square or preview modes. A plain circle computes its
        // geometry in onDraw, so outerRect and innerRect stay null there.
        if (shape == SHAPE_SQUARE || colorPreview) {
            outerRect = new Rect();
            outerRect.left = getPaddingLeft();
            outerRect.right = w - getPaddingRight();
            outerRect.top = getPaddingTop();
            outerRect.bottom = h - getPaddingBottom();
            if (colorPreview) {
                // The arc bounds are the padded area inset by borderWidth, so the split halves sit
                // inside the border circle.
                arcRect = new RectF(outerRect.left + borderWidth, outerRect.top + borderWidth, outerRect.right - borderWidth, outerRect.bottom - borderWidth);
            } else {
                // For example, w=100, h=60, no padding and a 3 px border give outerRect
                // (0,0,100,60) and innerRect (3,3,97,57). The shadow is bounded to the inner
                // rectangle.
                innerRect =
                    new Rect(outerRect.left + borderWidth, outerRect.top + borderWidth, outerRect.right - borderWidth, outerRect.bottom - borderWidth);
                shadowDrawable = new ShadowDrawable(DisplayUtils.dpToPx(4.0F));
                shadowDrawable.setBounds(Math.round(innerRect.left), Math.round(innerRect.top), Math.round(innerRect.right), Math.round(innerRect.bottom));
            }
        }
    }

    public void setBorderColor(final int color) {
        borderColor = color;
        invalidate();
    }

    public void setColor(final int color) {
        this.color = color;
        invalidate();
    }

    /**
     * Has an effect only when originalPaint exists, which happens only in preview mode; otherwise
     * the call does nothing.
     */
    public void setOriginalColor(final int color) {
        if (originalPaint != null) originalPaint.setColor(color);
    }

    public void setShape(final int shape) {
        this.shape = shape;
        invalidate();
    }
}
