package app.shape.drawable;

import android.graphics.Path;

/**
 * Builds the shapes PathDrawable fills, one per shapeType.
 */
public interface ShapeFactory {
    /** The outline of shapeType fitted to the rectangle left, top, right, bottom. */
    Path createPath(int shapeType, int left, int top, int right, int bottom);

    int getWidth(int shapeType);

    int getHeight(int shapeType);
}
