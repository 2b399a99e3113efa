package com.bravolia.module.photocrop.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import app.common.lib.image.geom.RectPointUtils;
import app.photo.editor.graphics.model.CropArea;
import app.photo.editor.graphics.model.CropShape;

/**
 * Shows a bitmap fitted into the view, rotated by degreesRotated and flipped, under a
 * CropOverlayView. getCropSavedState reads the window back as a crop of the bitmap.
 */
public class CropImageView extends FrameLayout {

    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }

    /**
     * Draws over the bitmap with the matrix the bitmap is drawn with.
     */
    public interface CropDrawListener {
        void draw(Canvas canvas, Matrix matrix);
    }

    public final CropOverlayView cropOverlayView;
    /**
     * Bitmap pixels to view coordinates. drawMatrix follows it, through the animation when one
     * runs.
     */
    public final Matrix imageMatrix = new Matrix();
    public final Matrix drawMatrix = new Matrix();
    public final Matrix imageInverseMatrix = new Matrix();
    public final float[] imagePoints = new float[8];
    public final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public Bitmap bitmap;
    public int degreesRotated;
    /**
     * The rotation the bitmap was set with.
     */
    public int initialDegreesRotated;
    public boolean flipHorizontally;
    public boolean flipVertically;
    public float zoom = 1f;
    public float zoomOffsetX;
    public float zoomOffsetY;
    public int maxZoom = 4;
    public CropShape cropShape = CropShape.RECTANGLE;
    /**
     * The running image animation, null when none runs.
     */
    public Animation animation;
    public CropDrawListener cropDrawListener;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        cropOverlayView = new CropOverlayView(context, null);
        addView(cropOverlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setGuidelines(Guidelines guidelines) {
        cropOverlayView.guidelines = guidelines;
        cropOverlayView.invalidate();
    }

    public void setCropDrawListener(CropDrawListener cropDrawListener) {
        this.cropDrawListener = cropDrawListener;
    }

    public void setFixedAspectRatio(boolean fixAspectRatio) {
        cropOverlayView.setFixedAspectRatio(fixAspectRatio);
    }

    public Pair<Integer, Integer> getAspectRatio() {
        return new Pair<>(cropOverlayView.aspectRatioX, cropOverlayView.aspectRatioY);
    }

    public void setMaxZoom(int maxZoom) {
        this.maxZoom = maxZoom;
    }

    public void setCropShape(CropShape cropShape) {
        this.cropShape = cropShape;
        cropOverlayView.cropShape = cropShape;
        cropOverlayView.invalidate();
    }

    /**
     * Sets the bitmap and the rotation it starts with, leaving the crop window where it is.
     */
    public void setBitmap(Bitmap bitmap, int degreesRotated) {
        this.bitmap = bitmap;
        this.initialDegreesRotated = degreesRotated;
        this.degreesRotated = degreesRotated;
        applyImageMatrix(getWidth(), getHeight(), false, false);
    }

    /**
     * Shows bitmap rotated by degreesRotated. The same bitmap keeps its flips and the window on
     * the same part of it; a new bitmap starts with a new window.
     */
    public void setImageBitmap(Bitmap bitmap, int degreesRotated) {
        boolean changed = this.bitmap != bitmap;
        if (changed) {
            this.bitmap = bitmap;
            this.initialDegreesRotated = degreesRotated;
        }
        this.degreesRotated = degreesRotated;
        applyImageMatrix(getWidth(), getHeight(), !changed, false);
        if (changed) {
            cropOverlayView.resetCropWindow();
        }
    }

    /**
     * Turns the image by degrees, clockwise on screen, keeping the window on the same part of it.
     */
    public void rotateImage(int degrees) {
        // With one flip the turn in bitmap space is the other way round.
        int turn = flipHorizontally != flipVertically ? -degrees : degrees;
        degreesRotated = ((degreesRotated + turn) % 360 + 360) % 360;
        applyImageMatrix(getWidth(), getHeight(), true, true);
    }

    /**
     * Rebuilds imageMatrix for a view of width x height: the bitmap centred, rotated, fitted,
     * flipped, then zoomed. With center the crop window stays on the same part of the bitmap;
     * with animate the image moves there over 300 ms.
     */
    public void applyImageMatrix(float width, float height, boolean center, boolean animate) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return;
        }
        RectF windowInBitmap = null;
        if (center && cropOverlayView.initialized) {
            imageMatrix.invert(imageInverseMatrix);
            windowInBitmap = new RectF(cropOverlayView.cropWindow);
            imageInverseMatrix.mapRect(windowInBitmap);
        }
        Matrix previous = new Matrix(drawMatrix);
        float centerX = width / 2f;
        float centerY = height / 2f;
        imageMatrix.reset();
        imageMatrix.postTranslate(centerX - bitmap.getWidth() / 2f, centerY - bitmap.getHeight() / 2f);
        imageMatrix.postRotate(degreesRotated, centerX, centerY);
        mapImagePoints();
        float scale = Math.min(width / RectPointUtils.getWidth(imagePoints), height / RectPointUtils.getHeight(imagePoints));
        imageMatrix.postScale(flipHorizontally ? -scale : scale, flipVertically ? -scale : scale, centerX, centerY);
        imageMatrix.postScale(zoom, zoom, centerX, centerY);
        imageMatrix.postTranslate(zoomOffsetX, zoomOffsetY);
        mapImagePoints();
        cropOverlayView.setBounds(new RectF(RectPointUtils.getLeft(imagePoints), RectPointUtils.getTop(imagePoints),
                RectPointUtils.getRight(imagePoints), RectPointUtils.getBottom(imagePoints)));
        if (windowInBitmap != null) {
            imageMatrix.mapRect(windowInBitmap);
            cropOverlayView.setCropWindow(windowInBitmap);
        }
        if (animation != null) {
            animation.cancel();
            animation = null;
        }
        drawMatrix.set(imageMatrix);
        if (animate && !previous.isIdentity() && !previous.equals(imageMatrix)) {
            startMatrixAnimation(previous);
        }
        invalidate();
    }

    /**
     * The window as a crop of the bitmap, or null before the window was placed.
     */
    public CropArea getCropSavedState() {
        if (bitmap == null || !cropOverlayView.initialized) {
            return null;
        }
        imageMatrix.invert(imageInverseMatrix);
        RectF window = new RectF(cropOverlayView.cropWindow);
        imageInverseMatrix.mapRect(window);
        Rect rect = new Rect(clamp(Math.round(window.left), bitmap.getWidth()), clamp(Math.round(window.top), bitmap.getHeight()),
                clamp(Math.round(window.right), bitmap.getWidth()), clamp(Math.round(window.bottom), bitmap.getHeight()));
        return new CropArea(rect, degreesRotated, cropOverlayView.fixAspectRatio, cropOverlayView.aspectRatioX,
                cropOverlayView.aspectRatioY, flipHorizontally, flipVertically, cropShape);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyImageMatrix(w, h, true, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, drawMatrix, bitmapPaint);
        if (cropDrawListener != null) {
            cropDrawListener.draw(canvas, drawMatrix);
        }
    }

    private void mapImagePoints() {
        float right = bitmap.getWidth();
        float bottom = bitmap.getHeight();
        float[] points = imagePoints;
        points[0] = 0f;
        points[1] = 0f;
        points[2] = right;
        points[3] = 0f;
        points[4] = right;
        points[5] = bottom;
        points[6] = 0f;
        points[7] = bottom;
        imageMatrix.mapPoints(points);
    }

    private void startMatrixAnimation(Matrix from) {
        final float[] start = new float[9];
        final float[] end = new float[9];
        final float[] values = new float[9];
        from.getValues(start);
        imageMatrix.getValues(end);
        drawMatrix.set(from);
        final Animation matrixAnimation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                for (int i = 0; i < 9; i++) {
                    values[i] = start[i] + (end[i] - start[i]) * interpolatedTime;
                }
                drawMatrix.setValues(values);
                invalidate();
            }
        };
        matrixAnimation.setDuration(300);
        matrixAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        matrixAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                if (animation == matrixAnimation) {
                    animation = null;
                }
                drawMatrix.set(imageMatrix);
                invalidate();
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        animation = matrixAnimation;
        startAnimation(matrixAnimation);
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, max));
    }
}
