/*
 * Shows a bitmap in a FrameLayout together with a linear undo/redo history of edit operations. The
 * list history holds the operations, and historyIndex points at the last applied one. addItem,
 * undo and redo move that index, reapply the crop in effect through applyCropData, and tell the
 * registered listeners. applyCropData and onLayout rebuild imageMatrix in layoutImage, which fits
 * the bitmap or its crop rectangle into the view and hands the result to the MatrixController as
 * its base matrix. dispatchDraw clips to the controller's display rectangle, draws the bitmap and
 * then the applied non-crop operations, while multi-touch gestures are intercepted and fed to the
 * controller.
 */
package com.bravolia.module.photoedit.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.common.lib.edit.gesture.MatrixController;
import app.edit.callback.UndoRedoControls;
import app.common.lib.edit.operation.CropOperation;
import app.common.lib.edit.operation.EditOperation;
import app.draw.StickerLayoutBase;
import app.photo.editor.graphics.model.CropArea;
import app.photo.editor.graphics.model.CropShape;
import app.common.lib.image.geom.RectPointUtils;
import app.common.CommonUtilsKt;
import app.common.lib.util.helper.ZoomUtils;
import app.gesture.touch.MatrixChangeListener;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public class ImageEditView extends FrameLayout implements UndoRedoControls {
    /**
     * Every listener hears about each addItem, undo and redo; as a HashSet it calls them in no
     * fixed order, and a listener added twice is called once.
     */
    public Set<OnHistoryChangeListener> listeners = new HashSet<>();
    public LinkedList<EditOperation> history = new LinkedList<>();
    /**
     * Index of the last applied operation, or -1 when none is applied; entries after it form the
     * redo tail and are neither drawn nor counted for the crop.
     */
    public int historyIndex = -1;
    public final Matrix imageMatrix = new Matrix();
    public final Matrix baseMatrix = new Matrix();
    public final Matrix imageInverseMatrix = new Matrix();
    public final Matrix imageBaseInverseMatrix = new Matrix();
    public final Matrix suppMatrix = new Matrix();
    /**
     * Scratch space for four corners as x,y pairs in the order top-left, top-right, bottom-right,
     * bottom-left, written by mapImageRect and read right after it by layoutImage.
     */
    public final float[] tempPoints = new float[8];
    public RectF imageRect = new RectF();
    public Bitmap bitmap;
    /**
     * Set when a newly loaded bitmap replaced the previous one.
     */
    public boolean bitmapChanged;
    public CropArea cropData;
    public int degreesRotated;
    public CropArea originCropData;
    public boolean imageVisible;
    /**
     * In layoutImage, 1 always scales the image to fit the view, 4 scales only when the image is
     * larger than the view, and any other value applies neither the scale nor the flips.
     */
    public int scaleType = 1;
    public float scaleSize = 1.0f;
    public float maxScale = 1.0f;
    /**
     * Copy of the last ACTION_DOWN seen while intercepting; this view owns it and recycles it when
     * it is replaced or replayed.
     */
    public MotionEvent lastDownEvent;
    public final MatrixController matrixController;
    public boolean inAnimating;
    /**
     * -1 means no layout size is recorded, which makes the next onLayout refit the image.
     */
    public int lastLayoutWidth = -1;
    public int lastLayoutHeight = -1;
    public int loadedSampleSize = 1;
    public int spotlightColor = -805306368;
    public OnInterceptedTouchListener onInterceptedTouchListener;

    public interface OnHistoryChangeListener {
        void onHistoryChanged(int action, EditOperation operation);
    }

    public interface OnInterceptedTouchListener {
        void onInterceptedTouch(MotionEvent motionEvent);
    }

    @Override
    public boolean canRedo() {
        // With an empty history, historyIndex is -1, and -1 < -1 is false, so nothing can be
        // redone.
        return this.historyIndex < this.history.size() - 1;
    }

    @Override
    public void redo() {
        if (canRedo()) {
            // The index moves forward first, so the operation at the new index counts as applied;
            // a crop there is the latest crop at or before the index and can be applied directly.
            int index = this.historyIndex + 1;
            this.historyIndex = index;
            EditOperation data = this.history.get(index);
            if (data instanceof CropOperation) {
                applyCropData(((CropOperation) data).cropData);
            }
            notifyListeners(1, data);
            invalidate();
        }
    }

    @Override
    public void undo() {
        if (canUndo()) {
            LinkedList<EditOperation> operations = this.history;
            int index = this.historyIndex;
            // The index is lowered before the scan below, so the scan stops short of the operation
            // being undone.
            this.historyIndex = index - 1;
            EditOperation data = operations.get(index);
            if (data instanceof CropOperation) {
                // Example: history [crop A, stroke, crop B] with index 2; undo sets the index to
                // 1, the scan visits entries 0 and 1, and crop A is reapplied. With no earlier
                // crop, cropData becomes null and the full bitmap is laid out again.
                int position = 0;
                CropArea cropData = null;
                // The crop still in effect is the last one at or before the new index.
                while (position <= this.historyIndex && position < this.history.size()) {
                    EditOperation operation = this.history.get(position);
                    if (operation instanceof CropOperation) {
                        cropData = ((CropOperation) operation).cropData;
                    }
                    position++;
                }
                applyCropData(cropData);
            }
            notifyListeners(1, data);
            // Redraws so dispatchDraw replays one operation fewer.
            invalidate();
        }
    }

    @Override
    public boolean canUndo() {
        return this.historyIndex >= 0;
    }

    public void addItem(EditOperation operation) {
        // Drop the redo tail before appending a new operation.
        if (this.historyIndex + 1 < this.history.size()) {
            LinkedList<EditOperation> operations = this.history;
            // Example: five entries with historyIndex 1 lose entries 2 to 4, leaving two. The new
            // operation becomes entry 2 and historyIndex becomes 2. The assignment below keeps the
            // index at the same value it already had.
            operations.subList(this.historyIndex + 1, operations.size()).clear();
            this.historyIndex = this.history.size() - 1;
        }
        this.history.add(operation);
        this.historyIndex++;
        if (operation instanceof CropOperation) {
            applyCropData(((CropOperation) operation).cropData);
        }
        notifyListeners(1, operation);
    }

    // Fits the bitmap, or its crop area, into the view and applies the crop's rotation and flips.
    public final void layoutImage(float viewWidth, float viewHeight, CropArea crop) {
        Bitmap bitmap = this.bitmap;
        // Nothing happens until a bitmap is set and the view has a positive size; onLayout calls
        // this again once a size exists.
        if (bitmap != null) {
            float left = 0.0f;
            if (viewWidth > 0.0f && viewHeight > 0.0f) {
                float right = (float) bitmap.getWidth();
                float bottom = (float) this.bitmap.getHeight();
                float centerX = viewWidth / 2.0f;
                float centerY = viewHeight / 2.0f;
                int degrees = this.degreesRotated;
                // Keeps the inverse of the previous layout's matrix before the matrix is rebuilt
                // from identity.
                this.imageMatrix.invert(this.imageInverseMatrix);
                this.imageMatrix.reset();
                // Fills tempPoints with the whole bitmap's corners; the crop branch overwrites
                // them with the crop rectangle.
                mapImageRect(0.0f, 0.0f, right, bottom);
                float top;
                float flipX;
                float flipY;
                if (crop != null) {
                    Rect rect = crop.rect;
                    int rectLeft = rect.left;
                    left = (float) rectLeft;
                    int rectTop = rect.top;
                    top = (float) rectTop;
                    right = (float) rect.right;
                    bottom = (float) rect.bottom;
                    flipX = crop.flipHorizontal ? -1.0f : 1.0f;
                    flipY = crop.flipVertical ? -1.0f : 1.0f;
                    degrees = crop.rotation;
                    // Moving the crop's top-left corner to the origin makes the mapped crop
                    // rectangle start at 0,0, so the centring step below centres just the crop
                    // area.
                    this.imageMatrix.postTranslate(-rectLeft, -rectTop);
                    Rect cropRect = crop.rect;
                    mapImageRect((float) cropRect.left, (float) cropRect.top, (float) cropRect.right, (float) cropRect.bottom);
                } else {
                    top = 0.0f;
                    flipX = 1.0f;
                    flipY = 1.0f;
                }
                // Example without a crop: a 1000x800 view and a 2000x1000 bitmap give a bitmap
                // centre of (1000,500), so the translation is (-500,-100).
                this.imageMatrix.postTranslate(centerX - RectPointUtils.getCenterX(this.tempPoints), centerY - RectPointUtils.getCenterY(this.tempPoints));
                mapImageRect(left, top, right, bottom);
                // Only positive rotations are applied, about the image centre; the corners are
                // mapped again so the fit below measures the turned image.
                if (degrees > 0) {
                    this.imageMatrix.postRotate((float) degrees, RectPointUtils.getCenterX(this.tempPoints), RectPointUtils.getCenterY(this.tempPoints));
                    mapImageRect(left, top, right, bottom);
                }
                // Fit ratio: for the example above, min(1000/2000, 800/1000) = 0.5.
                float min = Math.min(viewWidth / RectPointUtils.getWidth(this.tempPoints), viewHeight / RectPointUtils.getHeight(this.tempPoints));
                int type = this.scaleType;
                // The flip signs ride on the fit scale, so a fitted image needs no extra step for
                // them. Type 4 with an image that already fits keeps its natural size and applies
                // only the flips.
                if (type == 1 || (type == 4 && min < 1.0f)) {
                    this.scaleSize = min;
                    this.imageMatrix.postScale(flipX * min, flipY * min, RectPointUtils.getCenterX(this.tempPoints), RectPointUtils.getCenterY(this.tempPoints));
                    mapImageRect(left, top, right, bottom);
                } else if (type == 4 && (flipX < 0.0f || flipY < 0.0f)) {
                    this.imageMatrix.postScale(flipX, flipY, RectPointUtils.getCenterX(this.tempPoints), RectPointUtils.getCenterY(this.tempPoints));
                    mapImageRect(left, top, right, bottom);
                }
                // When the image had to shrink, the zoom limit is the ratio that fills the view in
                // both directions, but at least 4. For example, a fitted 1000x500 image in a
                // 1000x800 view gives max(1.0, 1.6, 4) = 4. Otherwise the controller's limits stay
                // as they were.
                if (min < 1.0f) {
                    this.maxScale = Math.max(Math.max(viewWidth / RectPointUtils.getWidth(this.tempPoints), viewHeight / RectPointUtils.getHeight(this.tempPoints)), 4.0f);
                    MatrixController controller = this.matrixController;
                    float scale = this.maxScale;
                    ZoomUtils.checkZoomLevels(1.0f, scale / 2.0f, scale);
                    controller.minScale = 1.0f;
                    controller.maxScale = scale;
                } else {
                    this.maxScale = 4.0f;
                }
                MatrixController controller = this.matrixController;
                Matrix matrix = this.imageMatrix;
                // The controller takes the fitted matrix as its base and drops any zoom or pan
                // held in its supplementary matrix.
                controller.baseMatrix.set(matrix);
                controller.suppMatrix.reset();
                controller.updateMatrix();
            }
        }
    }

    /**
     * Replays the applied operations in history order through the given matrix, so later ones
     * paint over earlier ones; crop operations are skipped because they act through cropData
     * instead.
     */
    public final void drawOperations(Canvas canvas, Matrix matrix, RectF rectF, CropArea crop, Bitmap source) {
        if (!this.history.isEmpty()) {
            for (int i = 0; i <= this.historyIndex; i++) {
                EditOperation operation = this.history.get(i);
                if (!(operation instanceof CropOperation)) {
                    operation.draw(canvas, matrix, rectF, crop, source);
                }
            }
        }
    }

    // Walks the applied part of the history; fails if the index runs past it.
    public final boolean validateHistory() {
        for (int i = 0; i <= this.historyIndex; i++) {
            this.history.get(i);
        }
        return false;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Without a bitmap, or while the image is hidden, children draw as in a plain FrameLayout.
        if (this.bitmap == null || !this.imageVisible) {
            super.dispatchDraw(canvas);
            return;
        }
        // [0]: a sticker layout is attached, [1]: it currently shows content
        boolean[] stickerState = new boolean[2];
        int i = 0;
        while (true) {
            // Only the first StickerLayoutBase child is checked; it counts as showing content
            // while it has a current move or any children.
            if (i >= getChildCount()) {
                break;
            }
            View childAt = getChildAt(i);
            if (childAt instanceof StickerLayoutBase) {
                StickerLayoutBase stickerLayout = (StickerLayoutBase) childAt;
                stickerState[0] = true;
                boolean hasContent;
                if (stickerLayout.currentMove == null && stickerLayout.getChildCount() <= 0) {
                    hasContent = false;
                } else {
                    hasContent = true;
                }
                stickerState[1] = hasContent;
                break;
            } else {
                i++;
            }
        }
        validateHistory();
        // Everything below is drawn inside the display rectangle, clipped by the crop shape when a
        // crop is set, and the save is undone at the end.
        canvas.save();
        RectF displayRect = this.matrixController.getDisplayRect();
        CropArea crop = this.cropData;
        if (crop != null) {
            crop.shape.clip(displayRect, canvas);
        } else {
            canvas.clipRect(displayRect);
        }
        canvas.drawBitmap(this.bitmap, getImageMatrix(), null);
        // With a sticker layout, the bitmap is dimmed by the spotlight color while the layout
        // shows content, then the children draw over it and the operations over them. Without one,
        // the operations are drawn first and the children on top.
        if (stickerState[0]) {
            if (stickerState[1]) {
                canvas.drawColor(this.spotlightColor);
            }
            if (stickerState[0]) {
                super.dispatchDraw(canvas);
            }
        }
        drawOperations(canvas, getImageMatrix(), null, null, null);
        if (!stickerState[0]) {
            super.dispatchDraw(canvas);
        }
        canvas.restore();
    }

    // Maps the rectangle's corners through the image matrix and stores their bounds.
    public final void mapImageRect(float left, float top, float right, float bottom) {
        float[] points = this.tempPoints;
        points[0] = left;
        points[1] = top;
        points[2] = right;
        points[3] = top;
        points[4] = right;
        points[5] = bottom;
        points[6] = left;
        points[7] = bottom;
        // The points are mapped in place, so the array ends up holding the transformed corners
        // instead of the input ones.
        this.imageMatrix.mapPoints(points);
        this.imageRect.set(RectPointUtils.getLeft(this.tempPoints), RectPointUtils.getTop(this.tempPoints), RectPointUtils.getRight(this.tempPoints), RectPointUtils.getBottom(this.tempPoints));
    }

    public final void notifyListeners(int action, EditOperation operation) {
        for (OnHistoryChangeListener listener : this.listeners) {
            listener.onHistoryChanged(action, operation);
        }
    }

    /**
     * Builds a matrix that puts the crop rectangle's centre at the centre of rectF, then rotates
     * and flips about that point, and draws the applied operations through it. Example: a 400x300
     * rectF and a crop rect (100,50)-(500,350) give half sizes 200 and 150, a crop centre of
     * (300,200) and a translation of (-100,-50). The crop centre uses integer halving, so an odd
     * width drops half a pixel. rectF must be non-null whenever crop is.
     */
    public void drawCropped(Canvas canvas, RectF rectF, CropArea crop, Matrix matrix, Bitmap source) {
        Matrix cropMatrix = new Matrix();
        // Starting from a new matrix leaves the caller's matrix unchanged.
        cropMatrix.postConcat(matrix);
        if (crop != null) {
            float width = rectF.width() / 2.0f;
            float height = rectF.height() / 2.0f;
            cropMatrix.postTranslate(width - ((float) (crop.rect.width() / 2 + crop.rect.left)), height - ((float) (crop.rect.height() / 2 + crop.rect.top)));
            int degrees = crop.rotation;
            if (degrees != 0) {
                cropMatrix.postRotate((float) degrees, width, height);
            }
            if (crop.flipHorizontal || crop.flipVertical) {
                cropMatrix.postScale(crop.flipHorizontal ? -1.0f : 1.0f, crop.flipVertical ? -1.0f : 1.0f, width, height);
            }
        }
        validateHistory();
        drawOperations(canvas, cropMatrix, rectF, crop, source);
    }

    /**
     * Copies the controller's base matrix into a field; each call overwrites and returns the same
     * object.
     */
    public Matrix getBaseMatrix() {
        MatrixController controller = this.matrixController;
        this.baseMatrix.set(controller.baseMatrix);
        return this.baseMatrix;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public CropArea getCropData() {
        return this.cropData;
    }

    public int getDegreesRotated() {
        return this.degreesRotated;
    }

    /**
     * Prefers the current crop, then the origin crop, and otherwise returns null; the Rect
     * returned is the crop's own object, not a copy.
     */
    public Rect getDisplayRect() {
        CropArea crop = this.cropData;
        if (crop != null) {
            return crop.rect;
        }
        CropArea originCrop = this.originCropData;
        if (originCrop != null) {
            return originCrop.rect;
        }
        return null;
    }

    public Matrix getImageBaseInverseMatrix() {
        // Recomputed from the current base matrix on each call, into one shared object.
        getBaseMatrix().invert(this.imageBaseInverseMatrix);
        return this.imageBaseInverseMatrix;
    }

    public Matrix getImageInverseMatrix() {
        this.imageMatrix.invert(this.imageInverseMatrix);
        return this.imageInverseMatrix;
    }

    public Matrix getImageMatrix() {
        return this.imageMatrix;
    }

    public RectF getImageRect() {
        return this.imageRect;
    }

    public int getLoadedSampleSize() {
        return this.loadedSampleSize;
    }

    public float getMaxScale() {
        return this.maxScale;
    }

    public CropArea getOriginCropData() {
        return this.originCropData;
    }

    public float getScaleSize() {
        return this.scaleSize;
    }

    public Matrix getSuppMatrix() {
        MatrixController controller = this.matrixController;
        this.suppMatrix.set(controller.suppMatrix);
        return this.suppMatrix;
    }

    /**
     * Sets the crop in effect without touching the history. Layer type 1 is software and 2 is
     * hardware, so a null or rectangular crop goes back to a hardware layer. The image is then
     * refitted to the current size, which does nothing before the first layout.
     */
    public void applyCropData(CropArea crop) {
        this.cropData = crop;
        CropShape shape;
        // Non-rectangular crop shapes are drawn on a software layer.
        if (crop != null && (shape = crop.shape) != null && shape != CropShape.RECTANGLE) {
            setLayerType(1, null);
        } else {
            setLayerType(2, null);
        }
        layoutImage((float) getWidth(), (float) getHeight(), crop);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // The listener sees every event passed through here, even when nothing is intercepted.
        OnInterceptedTouchListener listener = this.onInterceptedTouchListener;
        if (listener != null) {
            listener.onInterceptedTouch(motionEvent);
        }
        boolean intercept = false;
        // Touches are only taken from the children while the image is visible and children exist.
        if (this.imageVisible && getChildCount() > 0) {
            int actionMasked = motionEvent.getActionMasked();
            int pointerCount = motionEvent.getPointerCount();
            // Action 0 is ACTION_DOWN; a copy is kept because the framework may reuse the event
            // object after this call.
            if (actionMasked == 0) {
                if (this.lastDownEvent != null) {
                    this.lastDownEvent.recycle();
                }
                this.lastDownEvent = MotionEvent.obtain(motionEvent);
            }
            // A multi-touch gesture goes to the matrix controller, replaying the initial down event first.
            if (pointerCount > 1) {
                MotionEvent downEvent = this.lastDownEvent;
                if (downEvent != null) {
                    this.matrixController.onTouch(this, downEvent);
                    this.matrixController.onTouch(this, motionEvent);
                    // Clearing the saved down event makes the replay happen once per gesture;
                    // later multi-pointer events are intercepted without being fed to the
                    // controller here.
                    this.lastDownEvent = null;
                    downEvent.recycle();
                }
            }
            // Returning true moves the rest of the gesture to this view and sends the children a
            // cancel; single-pointer touches stay with the children.
            if (pointerCount > 1) {
                intercept = true;
            }
        }
        return intercept;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Skipped while animating, so an animated resize does not refit the image on each frame.
        if (!this.inAnimating) {
            int width = right - left;
            // A new size clears the remembered one so the block below refits. An unchanged size
            // skips refitting. The size is recorded even without a bitmap, so a bitmap set later
            // is not fitted here until the size changes.
            if (width != this.lastLayoutWidth || bottom - top != this.lastLayoutHeight) {
                this.lastLayoutWidth = -1;
                this.lastLayoutHeight = -1;
            }
            int previousWidth = this.lastLayoutWidth;
            if (previousWidth < 0 || this.lastLayoutHeight < 0) {
                this.lastLayoutWidth = width;
                this.lastLayoutHeight = bottom - top;
                if (this.bitmap != null) {
                    layoutImage((float) getWidth(), (float) getHeight(), this.cropData);
                }
            }
        }
    }

    public void setImageVisible(boolean visible) {
        this.imageVisible = visible;
    }

    public void setInAnimating(boolean animating) {
        this.inAnimating = animating;
    }

    public void setOnInterceptedTouchListener(OnInterceptedTouchListener onInterceptedTouchListener) {
        this.onInterceptedTouchListener = onInterceptedTouchListener;
    }

    public void setOnMatrixChangeListener(MatrixChangeListener matrixChangeListener) {
        this.matrixController.listener = matrixChangeListener;
    }

    public void setSpotlightDeep(int alpha) {
        // Alpha from 0 to 255 over black; dispatchDraw paints this over the bitmap while the
        // sticker layout shows content.
        this.spotlightColor = Color.argb(alpha, 0, 0, 0);
        invalidate();
    }

    public ImageEditView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.matrixController = new MatrixController(this);
        // onDraw is skipped, so all painting of this view goes through dispatchDraw.
        setWillNotDraw(true);
        if (CommonUtilsKt.isSdkBelow(19)) {
            // Below SDK 19 the view starts on a software layer; applyCropData sets the layer type
            // again whenever a crop is applied.
            setLayerType(1, null);
        }
    }
}
