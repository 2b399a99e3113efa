/*
 * Holds one drawn gesture: its tool, mode, shape and paint, plus two copies of its geometry. The
 * raw arrays and path hold touch coordinates, while points, corner, end and savedPath hold the
 * same geometry mapped through a matrix. mapPoints fills the mapped copies from the raw ones, and
 * transformPath goes the other way. Corner and end start equal, and inset keeps end following
 * corner for as long as the two stay equal.
 */
package app.draw;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import app.editor.sticker.shape.Shape;

import java.util.Arrays;

public class DrawMove {
    public DrawMode mode = null;
    public Shape shape = null;
    public Paint paint;
    public DrawTool tool = null;

    public final Path path = new Path(), savedPath = new Path();
    /**
     * Each four-value array holds the first point's x and y, then the second point's x and y.
     */
    public float[] rawPoints = {0, 0, 0, 0}, points = {0, 0, 0, 0};
    public float[] rawCorner = {0, 0}, corner = {0, 0};
    public float[] rawEnd = {0, 0}, end = {0, 0};

    public DrawMove() {
    }

    public float getFirstX() {
        return points[0];
    }

    public float getFirstY() {
        return points[1];
    }

    /**
     * Works in the opposite direction to mapPoints: it rebuilds path and the raw arrays from
     * savedPath and the mapped arrays.
     */
    public void transformPath(Matrix suppMatrix) {
        savedPath.transform(suppMatrix, path);
        suppMatrix.mapPoints(rawPoints, points);
        suppMatrix.mapPoints(rawCorner, corner);
        suppMatrix.mapPoints(rawEnd, end);
    }

    /**
     * Maps the raw values into the current ones.
     *
     * @param rawValues - when true, the end is only mapped while the raw end matches the raw corner
     */
    public void mapPoints(Matrix matrix, boolean rawValues) {
        path.transform(matrix, savedPath);
        matrix.mapPoints(points, rawPoints);
        matrix.mapPoints(corner, rawCorner);
        if (!rawValues || Arrays.equals(rawEnd, rawCorner)) {
            matrix.mapPoints(end, rawEnd);
        }
    }

    // places the corner at the half of the shorter side from the top-left point
    public DrawMove inset(boolean current) {
        float[] pts = current ? points : rawPoints;
        float minX = pts[0] < pts[2] ? pts[0] : pts[2];
        float minY = pts[1] < pts[3] ? pts[1] : pts[3];
        float maxX = pts[0] < pts[2] ? pts[2] : pts[0];
        float maxY = pts[1] < pts[3] ? pts[3] : pts[1];
        // Example: points (10,20) and (50,40) give a width of 40 and a height of 20, so pad is 10
        // and the corner lands at (20,30).
        float pad = Math.min((maxX - minX) / 2f, (maxY - minY) / 2f);
        if (current) {
            boolean setEnd = Arrays.equals(corner, end);
            corner[0] = minX + pad;
            corner[1] = minY + pad;
            if (setEnd) {
                // Cloning keeps end a separate array, so later writes to corner do not also move
                // end.
                end = corner.clone();
            }
        } else {
            boolean setEnd = Arrays.equals(rawCorner, rawEnd);
            rawCorner[0] = minX + pad;
            rawCorner[1] = minY + pad;
            if (setEnd) {
                rawEnd = rawCorner.clone();
            }
        }
        return this;
    }
}
