package app.style;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.core.text.TextDirectionHeuristicsCompat;

import app.imageedit.TouchHelper;

/**
 * The text of a sticker and how it is set: paint, size, style, shadow, spacing and line limits.
 * build() lays it out as a StaticLayout and keeps that layout until a setting changes.
 */
public class StyleSpec {
    /**
     * Width modes of params.widthMode: any width, exactly maxWidth, at most maxWidth.
     */
    public static final int WIDTH_UNSPECIFIED = 0;
    public static final int WIDTH_EXACTLY = 1;
    public static final int WIDTH_AT_MOST = 2;

    public final Attributes attributes = new Attributes();
    public final Params params = new Params();
    /**
     * The last built layout; null when a setting changed since.
     */
    public Layout cache;
    /**
     * Background fill behind the text, null for none.
     */
    public Integer backgroundColor;
    public float cornerRadius;
    public float opacity = 1f;
    public int textStyle;
    public float lineSpacing;
    public int shadowColor;
    public float shadowDx;
    public float shadowDy;
    /**
     * Text size fitTo settled on, 0 when the text is not fitted.
     */
    public float fitTextSize;

    public static class Attributes {
        public CharSequence text;
        public Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
        public TextPaint paint;
        /**
         * In limit mode 2 the text box is not narrowed below limitValue pixels.
         */
        public int limitMode;
        public int limitValue;
        /**
         * In mode 2 the text takes at most modeValue lines.
         */
        public int mode;
        public int modeValue;
        public float strokeOffset;
        public float shadowRadius;

        public TextPaint ensurePaint() {
            if (paint == null) {
                paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            }
            return paint;
        }

        /**
         * Puts the paint back to a plain one; the text and alignment stay.
         */
        public void reset() {
            paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            strokeOffset = 0f;
            shadowRadius = 0f;
        }
    }

    public static class Params {
        public boolean shadowEnabled;
        public int gravity;
        public int widthMode = WIDTH_UNSPECIFIED;
        public int maxWidth = -1;
        public int maxLines = -1;
    }

    public StyleSpec() {
        attributes.ensurePaint();
    }

    public void setText(CharSequence text) {
        attributes.text = text;
        cache = null;
    }

    public float measureText(String text) {
        return text == null ? 0f : attributes.ensurePaint().measureText(text);
    }

    public int getColor() {
        return attributes.ensurePaint().getColor();
    }

    public void setColor(int color) {
        attributes.ensurePaint().setColor(color);
        cache = null;
    }

    public int getFillColor() {
        return getColor();
    }

    public void setFillColor(int color) {
        setColor(color);
    }

    public int getAlpha() {
        return attributes.ensurePaint().getAlpha();
    }

    public float getTextSize() {
        return attributes.ensurePaint().getTextSize();
    }

    public void setTextSize(float size) {
        attributes.ensurePaint().setTextSize(size);
        fitTextSize = 0f;
        cache = null;
    }

    /**
     * Typeface style bits, Typeface.BOLD and Typeface.ITALIC.
     */
    public int getTextStyle() {
        return textStyle;
    }

    public void setTextStyle(int style) {
        textStyle = style;
        TextPaint paint = attributes.ensurePaint();
        paint.setTypeface(Typeface.defaultFromStyle(style));
        // Styles the default typeface lacks are faked on the paint.
        int missing = style & ~paint.getTypeface().getStyle();
        paint.setFakeBoldText((missing & Typeface.BOLD) != 0);
        paint.setTextSkewX((missing & Typeface.ITALIC) != 0 ? -0.25f : 0f);
        cache = null;
    }

    public boolean isUnderline() {
        return attributes.ensurePaint().isUnderlineText();
    }

    public void setUnderline(boolean underline) {
        attributes.ensurePaint().setUnderlineText(underline);
        cache = null;
    }

    public void setShadowLayer(float radius, float dx, float dy, int color) {
        attributes.shadowRadius = radius;
        shadowDx = dx;
        shadowDy = dy;
        shadowColor = color;
        applyShadow();
    }

    /**
     * Sets the shadow the same way as setShadowLayer; used when a style is copied.
     */
    public void applyOffset(float radius, float dx, float dy, int color) {
        setShadowLayer(radius, dx, dy, color);
    }

    public void clearShadowLayer() {
        shadowColor = 0;
        applyShadow();
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int color) {
        shadowColor = color;
        applyShadow();
    }

    public void setShadowRadius(float radius) {
        attributes.shadowRadius = radius;
        applyShadow();
    }

    private void applyShadow() {
        TextPaint paint = attributes.ensurePaint();
        if (shadowColor != 0 && attributes.shadowRadius > 0f) {
            paint.setShadowLayer(attributes.shadowRadius, shadowDx, shadowDy, shadowColor);
        } else {
            paint.clearShadowLayer();
        }
        cache = null;
    }

    public void setPaintStyle(Paint.Style style) {
        attributes.ensurePaint().setStyle(style);
        cache = null;
    }

    public float getStrokeWidth() {
        return attributes.ensurePaint().getStrokeWidth();
    }

    public void setStrokeWidth(float width) {
        attributes.ensurePaint().setStrokeWidth(width);
        cache = null;
    }

    public void setStrokeOffset(float offset) {
        attributes.strokeOffset = offset;
        cache = null;
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(float spacing) {
        lineSpacing = spacing;
        cache = null;
    }

    public float getLetterSpacing() {
        return attributes.ensurePaint().getLetterSpacing();
    }

    public void setLetterSpacing(float spacing) {
        attributes.ensurePaint().setLetterSpacing(spacing);
        cache = null;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public boolean hasBackground() {
        return backgroundColor != null && backgroundColor != 0;
    }

    public void setGravity(int gravity) {
        params.gravity = gravity;
        cache = null;
    }

    /**
     * -1 or less lifts the limit.
     */
    public void setMaxLines(int maxLines) {
        params.maxLines = maxLines;
        attributes.mode = maxLines > 0 ? 2 : 0;
        attributes.modeValue = maxLines;
        cache = null;
    }

    /**
     * Wraps the text at width pixels; -1 or less lets it take its own width.
     */
    public void setMaxWidth(int width) {
        params.maxWidth = width;
        params.widthMode = width >= 0 ? WIDTH_AT_MOST : WIDTH_UNSPECIFIED;
        cache = null;
    }

    /**
     * Drops what fitTo settled on, so the text is set at its own size again.
     */
    public void clear() {
        fitTextSize = 0f;
        params.widthMode = WIDTH_UNSPECIFIED;
        params.maxWidth = -1;
        cache = null;
    }

    /**
     * Sets the text exactly width pixels wide and shrinks it from size, one sp at a time, until
     * its lines fit into height.
     */
    public void fitTo(int width, int height, float size, DisplayMetrics metrics) {
        params.widthMode = WIDTH_EXACTLY;
        params.maxWidth = Math.max(1, width);
        float step = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1f, metrics);
        float minSize = step * 6f;
        fitTextSize = size;
        cache = null;
        while (fitTextSize > minSize && build().getHeight() > height) {
            fitTextSize -= step;
            cache = null;
        }
    }

    public Layout getLayout() {
        return build();
    }

    public Layout build() {
        if (cache != null) {
            return cache;
        }
        TextPaint paint = new TextPaint(attributes.ensurePaint());
        if (fitTextSize > 0f) {
            paint.setTextSize(fitTextSize);
        }
        CharSequence text = attributes.text != null ? attributes.text : "";
        int desired = (int) Math.ceil(Layout.getDesiredWidth(text, paint) + paint.getStrokeWidth());
        int width;
        if (params.widthMode == WIDTH_EXACTLY) {
            width = params.maxWidth;
        } else if (params.widthMode == WIDTH_AT_MOST) {
            width = Math.min(desired, params.maxWidth);
        } else {
            width = desired;
        }
        width = Math.max(1, width);
        int maxLines = params.maxLines > 0 ? params.maxLines : Integer.MAX_VALUE;
        StaticLayout layout = TouchHelper.createEllipsizedLayout(text, 0, text.length(), paint, width,
                attributes.alignment, 1f, lineSpacing, false, null, width, maxLines,
                TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR, 0, 0, 0, null, null);
        cache = layout;
        return layout;
    }
}
