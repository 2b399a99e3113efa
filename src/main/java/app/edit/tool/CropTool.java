/*
 * Adapts a CropImageView to CropControls so the editor can crop, rotate and flip its current
 * bitmap. The view is seeded with the edit view's bitmap and rotation, and registers this tool as
 * its draw listener. In draw, the tool replays the edit view's operations onto the given canvas.
 */
package app.edit.tool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Pair;

import com.bravolia.module.photocrop.crop.CropImageView;
import com.bravolia.module.photoedit.widget.ImageEditView;

import app.imageedit.ImageEditor;
import app.edit.callback.CropControls;

public final class CropTool
        extends EditorTool<CropImageView>
        implements CropControls, CropImageView.CropDrawListener {

    public CropTool(final ImageEditor imageEditor) {
        super(imageEditor);
    }

    @Override
    public CropImageView createView(final Context context) {
        final CropImageView cropImageView = new CropImageView(editor.getContext(), null);
        cropImageView.setGuidelines(CropImageView.Guidelines.ON);
        cropImageView.setCropDrawListener(this);
        // Starts the crop view at the rotation already applied in the edit view, not at zero
        // degrees.
        cropImageView.setBitmap(editor.getEditView().getBitmap(),
                editor.getEditView().getDegreesRotated());
        return cropImageView;
    }

    @Override
    public void detach(final ImageEditView editView) {
        if (view.animation != null) view.animation.cancel();
        view.clearAnimation();
        super.detach(editView);
    }

    @Override
    public void setAspectRatio(final int aspectRatioX, final int aspectRatioY) {
        // A negative value on either side frees the ratio and resets the overlay to 1:1, so (-1,
        // 5) ends up unfixed with a stored ratio of 1:1.
        if (aspectRatioX < 0 || aspectRatioY < 0) {
            view.cropOverlayView.setAspectRatioX(1);
            view.cropOverlayView.setAspectRatioY(1);
            view.setFixedAspectRatio(false);
        } else {
            view.cropOverlayView.setAspectRatioX(aspectRatioX);
            view.cropOverlayView.setAspectRatioY(aspectRatioY);
            view.setFixedAspectRatio(true);
        }
    }

    @Override
    public Pair<Integer, Integer> getAspectRatio() {
        // A free ratio returns the (-1, -1) sentinel instead of the overlay's stored 1:1.
        if (view.cropOverlayView.fixAspectRatio) return view.getAspectRatio();
        return new Pair<>(-1, -1);
    }

    @Override
    public void rotate(final int degrees) {
        view.rotateImage(degrees);
    }

    @Override
    public void flipHorizontal() {
        // Toggling means two calls restore the original orientation, and the image matrix is
        // rebuilt at the view's current size to show the change.
        view.flipHorizontally = !view.flipHorizontally;
        view.applyImageMatrix(view.getWidth(), view.getHeight(), true, false);
    }

    @Override
    public void flipVertical() {
        view.flipVertically = !view.flipVertically;
        view.applyImageMatrix(view.getWidth(), view.getHeight(), true, false);
    }

    @Override
    public void draw(final Canvas canvas, final Matrix matrix) {
        final ImageEditView imageView = editor.getEditView();
        // History is validated first, so drawOperations works from the validated state.
        imageView.validateHistory();
        imageView.drawOperations(canvas, matrix,
                null, null, null);
    }

}
