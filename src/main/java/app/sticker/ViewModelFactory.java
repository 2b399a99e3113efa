/*
 * Duplicates the selected sticker when the badge area is tapped. onDown claims the gesture only
 * for a checked sticker whose badgeBounds, widened by handleMargin, contain the touch.
 * onSingleTapUp builds a new StickerView2 on the same host and copies geometry, matrices, paints,
 * text style and shape state from the host's selected item. It then shifts the copy by 20 dp and
 * appends it to the host's item list.
 */
package app.sticker;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import app.style.StyleSpec;
import app.util2.DisplayUtils;

public class ViewModelFactory extends GestureDetector.SimpleOnGestureListener {
    public final StickerView2 view;

    public ViewModelFactory(StickerView2 stickerView2) {
        view = stickerView2;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return view.checked && StickerView2.containsPoint(view, motionEvent.getX(), motionEvent.getY(), view.badgeBounds, view.handleMargin);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        StickerView hostView = view.hostView;
        StickerView2 selectItem = hostView.getSelectItem();
        // With no selected item, the tap is still consumed and nothing is added.
        if (selectItem != null) {
            // Every existing sticker is unchecked before the copy is made.
            for (StickerView2 stickerView2 : hostView.items) stickerView2.setChecked(false);
            int iDpToPx = DisplayUtils.dpToPx(20.0f);
            Context context = hostView.getContext();
            StickerView2 stickerView2a = new StickerView2(context, hostView);
            stickerView2a.pendingMode = selectItem.pendingMode;
            stickerView2a.contentWidth = selectItem.contentWidth;
            stickerView2a.fixedHeight = selectItem.fixedHeight;
            stickerView2a.pendingOffset = selectItem.pendingOffset;
            // touchMode is assigned, not cloned, so both stickers share the same object and its
            // points list.
            stickerView2a.touchMode = selectItem.touchMode;
            stickerView2a.fixedWidth = selectItem.fixedWidth;
            stickerView2a.viewWidth = selectItem.viewWidth;
            stickerView2a.viewHeight = selectItem.viewHeight;
            stickerView2a.handlePadding = selectItem.handlePadding;
            stickerView2a.handleMargin = selectItem.handleMargin;
            stickerView2a.borderColor = selectItem.borderColor;
            stickerView2a.rotation = selectItem.rotation;
            stickerView2a.translateX = selectItem.translateX;
            stickerView2a.translateY = selectItem.translateY;
            stickerView2a.pivotX = selectItem.pivotX;
            stickerView2a.pivotY = selectItem.pivotY;
            stickerView2a.zoomScale = selectItem.zoomScale;
            float[] fArr = selectItem.initialBounds;
            // Each bounds array is copied element by element into the array the new sticker
            // already holds, which must be at least as long as the source.
            System.arraycopy(fArr, 0, stickerView2a.initialBounds, 0, fArr.length);
            float[] fArr2 = selectItem.anchorPoint;
            System.arraycopy(fArr2, 0, stickerView2a.anchorPoint, 0, fArr2.length);
            float[] fArr3 = selectItem.cornerPoints;
            System.arraycopy(fArr3, 0, stickerView2a.cornerPoints, 0, fArr3.length);
            float[] fArr4 = selectItem.closeBounds;
            System.arraycopy(fArr4, 0, stickerView2a.closeBounds, 0, fArr4.length);
            float[] fArr5 = selectItem.scaleBounds;
            System.arraycopy(fArr5, 0, stickerView2a.scaleBounds, 0, fArr5.length);
            float[] fArr6 = selectItem.badgeBounds;
            System.arraycopy(fArr6, 0, stickerView2a.badgeBounds, 0, fArr6.length);
            float[] fArr7 = selectItem.repeatBounds;
            System.arraycopy(fArr7, 0, stickerView2a.repeatBounds, 0, fArr7.length);
            float[] fArr8 = selectItem.matrixValues;
            System.arraycopy(fArr8, 0, stickerView2a.matrixValues, 0, fArr8.length);
            float[] fArr9 = selectItem.lensBounds;
            System.arraycopy(fArr9, 0, stickerView2a.lensBounds, 0, fArr9.length);
            stickerView2a.textPrimary = selectItem.textPrimary;
            stickerView2a.textSecondary = selectItem.textSecondary;
            // Matrices and paints are copied with set, which writes the values into the new
            // sticker's own objects.
            stickerView2a.extraMatrix.set(selectItem.extraMatrix);
            stickerView2a.borderPaint.set(selectItem.borderPaint);
            stickerView2a.transformMatrix.set(selectItem.transformMatrix);
            stickerView2a.canvasMatrix.set(selectItem.canvasMatrix);
            stickerView2a.inverseMatrix.set(selectItem.inverseMatrix);
            // The secondary style is rebuilt from only its paint style, fill color and stroke
            // width, and the shape state's back layout is taken from the original's secondary
            // style.
            if (selectItem.secondaryTextStyle != null) {
                StyleSpec textStyle = new StyleSpec();
                textStyle.setPaintStyle(selectItem.secondaryTextStyle.attributes.paint.getStyle());
                textStyle.setFillColor(selectItem.secondaryTextStyle.getFillColor());
                textStyle.setStrokeWidth(selectItem.secondaryTextStyle.getStrokeWidth());
                stickerView2a.secondaryTextStyle = textStyle;
                stickerView2a.shapeState.backLayout = selectItem.secondaryTextStyle.getLayout();
                stickerView2a.secondaryTextStyle = textStyle;
            }
            StyleSpec style = stickerView2a.textStyle;
            StyleSpec.Attributes styleAttributes = selectItem.textStyle.attributes;
            // Max lines carries over only when the source mode is 2; otherwise -1 is passed.
            style.setMaxLines(styleAttributes.mode == 2 ? styleAttributes.modeValue : -1);
            stickerView2a.textStyle.setStrokeOffset(selectItem.textStyle.attributes.strokeOffset);
            stickerView2a.textStyle.setShadowColor(selectItem.textStyle.getShadowColor());
            stickerView2a.textStyle.setStrokeWidth(selectItem.textStyle.getStrokeWidth());
            StyleSpec otherStyle = selectItem.textStyle;
            int fillAlpha = otherStyle.getAlpha();
            StyleSpec s = stickerView2a.textStyle;
            s.attributes.reset();
            s.attributes.paint.setAlpha(fillAlpha);
            s.cache = null;
            stickerView2a.textStyle.setCornerRadius(selectItem.textStyle.getCornerRadius());
            stickerView2a.textStyle.setShadowRadius(selectItem.textStyle.attributes.shadowRadius);
            stickerView2a.textStyle.setOpacity(selectItem.textStyle.getOpacity());
            int tapCount = selectItem.tapCount;
            // applyOffset is called only for a non-zero tapCount, but the three tap fields are
            // copied either way.
            if (tapCount != 0) {
                stickerView2a.textStyle.applyOffset(selectItem.downX, selectItem.downY, selectItem.downY, tapCount);
            }
            stickerView2a.tapCount = selectItem.tapCount;
            stickerView2a.downX = selectItem.downX;
            stickerView2a.downY = selectItem.downY;
            TextRenderer shape = stickerView2a.shapeState;
            TextRenderer shape2 = selectItem.shapeState;
            shape.bgPaint.set(shape2.bgPaint);
            shape.borderPaint.set(shape2.borderPaint);
            // The shape itself is duplicated with copy(), while the other shape fields are copied
            // with set or plain assignment.
            shape.shape = shape2.shape.copy();
            shape.borderPaint.set(shape2.borderPaint);
            shape.borderPath.set(shape2.borderPath);
            shape.bounds.set(shape2.bounds);
            shape.drawBounds.set(shape2.drawBounds);
            shape.scaleX = shape2.scaleX;
            shape.scaleY = shape2.scaleY;
            shape.offsetY = shape2.offsetY;
            shape.suppMatrix.set(shape2.suppMatrix);
            shape.invertMatrix.set(shape2.invertMatrix);
            stickerView2a.shapeState.layout = selectItem.textStyle.getLayout();
            // The copy is shifted 20 dp right and down so that it does not sit exactly over the
            // original, and recenterTransform runs before the redraw is posted.
            stickerView2a.transformMatrix.postTranslate(iDpToPx, iDpToPx);
            stickerView2a.recenterTransform();
            stickerView2a.hostView.postInvalidateOnAnimation();
            // Appended last, so the copy becomes the newest entry in the host's items list.
            hostView.items.add(stickerView2a);
        }
        return true;
    }
}
