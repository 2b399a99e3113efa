/*
 * Draws a filled, anti-aliased path whose shape comes from ShapeFactory for the stored shapeType.
 * Each setBounds call rebuilds the path from the new bounds. Drawing, the outline and the
 * intrinsic size all go through the same factory and type. path stays null until setBounds first
 * runs.
 */
package app.shape.drawable;

import android.annotation.TargetApi;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;

public class PathDrawable extends Drawable {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ShapeFactory shapeFactory;
    /**
     * Null until setBounds runs; getOutline checks for null before using it.
     */
    public Path path = null;
    public int shapeType;

    public PathDrawable(ShapeFactory shapeFactory, int shapeType, int fillColor) {
        this.shapeFactory = shapeFactory;
        this.shapeType = shapeType;
        paint.setColor(fillColor);
    }

    /**
     * Rebuilds the path from the current bounds. For example, bounds of 0, 0, 48, 48 lead to
     * createPath(shapeType, 0, 0, 48, 48).
     */
    public final void updatePath() {
        Rect bounds = getBounds();
        int left = bounds.left;
        int top = bounds.top;
        int right = bounds.right;
        int bottom = bounds.bottom;

        path = shapeFactory.createPath(shapeType, left, top, right, bottom);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alphaValue) {
        // Replaces the alpha component of the fill colour set in the constructor.
        paint.setAlpha(alphaValue);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever the fill colour is.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        // The intrinsic size comes from the factory for each shape type and does not depend on the
        // current bounds.
        return shapeFactory.getWidth(shapeType);
    }

    @Override
    public int getIntrinsicHeight() {
        return shapeFactory.getHeight(shapeType);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // super must run first so that getBounds inside updatePath sees the new rectangle.
        super.setBounds(left, top, right, bottom);
        updatePath();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void getOutline(Outline outline) {
        // setConvexPath accepts only a convex path, so non-convex or missing paths fall back to
        // the default bounds-based outline. Shadows and clipping therefore follow the shape only
        // when it is convex.
        if (path != null && path.isConvex()) {
            outline.setConvexPath(path);
        } else {
            super.getOutline(outline);
        }
    }
}
