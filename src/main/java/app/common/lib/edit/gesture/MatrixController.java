package app.common.lib.edit.gesture;

import app.photoedit.save.ImageZoomListener;

import com.bravolia.module.photoedit.widget.ImageEditView;

/**
 * The edit view's zoom and pan controller.
 */
public class MatrixController extends ImageZoomListener {

    public MatrixController(ImageEditView imageView) {
        super(imageView);
    }

    /**
     * Writes baseMatrix followed by suppMatrix to the view.
     */
    public void updateMatrix() {
        applyMatrix(getDisplayMatrix());
    }
}
