/*
 * Switches the crop tool on and off over the image view. Enabling reads any saved crop area from
 * the image view: its rotation, shape, flips and aspect ratio. It then resets the crop view's
 * zoom, rotation, flips and overlay window, and reapplies those saved settings with the image's
 * bitmap. Finally it attaches the tool and hides the image. Disabling detaches the tool and shows
 * the image again. The draw method renders nothing.
 */
package e.e.a.i.edit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.bravolia.module.photocrop.crop.CropImageView;
import com.bravolia.module.photocrop.crop.CropOverlayView;
import com.bravolia.module.photoedit.widget.ImageEditView;

import app.common.lib.edit.operation.CropOperation;
import app.photo.editor.graphics.model.CropArea;
import app.photo.editor.graphics.model.CropShape;
import app.edit.tool.CropTool;

public class CropHandler extends CropOperation {
    /**
     * Crop tool whose view is cast to CropImageView for every reset and setting below.
     */
    public final CropTool binding;


    public CropHandler(ImageEditView imageEditView, CropTool cropTool) {
        super(imageEditView);
        this.binding = cropTool;
    }

    public void setCropEnabled(boolean enabled) {
        if (enabled) {
            CropShape shape = null;
            boolean flipHorizontal = false;
            boolean flipVertical = false;
            int ratioX = -1;
            int ratioY = -1;
            CropArea cropData = imageView.getCropData();
            int rotation = imageView.getDegreesRotated();
            if (cropData != null) {
                rotation = cropData.rotation;
                shape = cropData.shape;
                flipHorizontal = cropData.flipHorizontal;
                flipVertical = cropData.flipVertical;
                // The saved aspect values are copied only when the crop area records an aspect
                // ratio.
                if (cropData.hasAspectRatio) {
                    ratioX = cropData.aspectX;
                    ratioY = cropData.aspectY;
                }
            }
            // reset zoom, rotation and flips of the crop view
            CropImageView cropImageView = (CropImageView) binding.view;
            cropImageView.zoom = 1.0F;
            cropImageView.zoomOffsetX = 0.0F;
            cropImageView.zoomOffsetY = 0.0F;
            cropImageView.degreesRotated = cropImageView.initialDegreesRotated;
            cropImageView.flipHorizontally = false;
            cropImageView.flipVertically = false;
            // The matrix is reapplied at the current size so that the zoom, offset, rotation and
            // flip resets take effect together.
            cropImageView.applyImageMatrix(cropImageView.getWidth(), cropImageView.getHeight(), false, false);
            CropOverlayView overlayView = cropImageView.cropOverlayView;
            // The overlay's crop window is reset only once the overlay has been initialized.
            if (overlayView.initialized) {
                overlayView.resetCropWindow();
                overlayView.invalidate();
                overlayView.notifyCropWindowChanged(false);
            }
            binding.setAspectRatio(ratioX, ratioY);
            if (flipHorizontal) {
                binding.flipHorizontal();
            }
            if (flipVertical) {
                binding.flipVertical();
            }
            ((CropImageView) binding.view).setMaxZoom(Math.round(imageView.getMaxScale()));
            ((CropImageView) binding.view).setCropShape(shape == null ? CropShape.RECTANGLE : shape);
            ((CropImageView) binding.view).setImageBitmap(imageView.getBitmap(), rotation);
            binding.attach(imageView);

            imageView.setImageVisible(false);
        } else {
            binding.detach(imageView);
            imageView.setImageVisible(true);
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix drawMatrix, RectF outClip, CropArea model, Bitmap patchRef) {

    }
}
