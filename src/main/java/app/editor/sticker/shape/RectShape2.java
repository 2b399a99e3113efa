/*
 * Computes the hit region, outline path and two handle circles for a rectangular border from a
 * pair of mapped corner points, and draws the rectangle body. updateRegion accepts the two corners
 * in either order. It sorts them into left, top, right and bottom, grows the outline by half the
 * stroke width so it encloses the stroke, and places one handle just outside each of the two given
 * corners.
 */
package app.editor.sticker.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;

public class RectShape2 extends BaseShape {

    @Override
    public void updateRegion(Region region, float[] mapped, Path path, Paint borderPaint) {
        final float left = Math.min(mapped[0], mapped[2]);
        final float top = Math.min(mapped[1], mapped[3]);
        final float right = Math.max(mapped[0], mapped[2]);
        final float bottom = Math.max(mapped[1], mapped[3]);
        final float insetX = borderPaint.getStrokeWidth() / 2;
        final float insetY = borderPaint.getStrokeWidth() / 2;

        bodyPath.rewind();
        bodyPath.moveTo(left - insetX, top - insetY);
        bodyPath.lineTo(right + insetX, top - insetY);
        bodyPath.lineTo(right + insetX, bottom + insetY);
        bodyPath.lineTo(left - insetX, bottom + insetY);
        bodyPath.close();

        // Each sign points away from the opposite corner. For example, mapped x values 100 and 40
        // give dx = -1, so the second handle sits at 40 - inset and the first at 100 + inset, both
        // outside the rectangle.
        final int dx = (mapped[0] > mapped[2]) ? -1 : 1;
        final int dy = (mapped[1] > mapped[3]) ? -1 : 1;

        // Handle circles sit on the two opposite corners, pushed out by half the stroke.
        dotPath.rewind();
        dotPath.addCircle(mapped[2] + insetX * dx, mapped[3] + insetY * dy, BaseShape.HANDLE_RADIUS, Path.Direction.CW);

        dotPath.computeBounds(dotBounds, true);

        handlePath.rewind();
        handlePath.addCircle(mapped[0] - insetX * dx, mapped[1] - insetY * dy, BaseShape.HANDLE_RADIUS, Path.Direction.CW);
        handlePath.computeBounds(handleBounds, true);

        // The region keeps the unexpanded bounds, truncated to int, so the half-stroke margin
        // added to bodyPath is not part of it.
        region.set((int) left, (int) top, (int) right, (int) bottom);
    }

    @Override
    public void drawBody(Canvas canvas, float[] source, float[] mapped1, float[] mapped2, Path path, Paint paint) {
        // Uses the unmapped source points, sorted with min and max so left and top are never
        // greater than right and bottom, whichever corner came first.
        canvas.drawRect(Math.min(source[0], source[2]), Math.min(source[1], source[3]), Math.max(source[0], source[2]), Math.max(source[1], source[3]), paint);
    }
}
