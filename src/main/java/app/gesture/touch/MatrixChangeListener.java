/*
 * Callback handed a display matrix, a second matrix and the resulting display rectangle.
 */
package app.gesture.touch;

import android.graphics.Matrix;
import android.graphics.RectF;

public interface MatrixChangeListener {
    void onMatrixChanged(Matrix displayMatrix,Matrix suppMatrix,RectF displayRect);
}
