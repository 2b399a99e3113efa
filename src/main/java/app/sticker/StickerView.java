/*
 * Hosts a list of text sticker items, draws them in list order and routes touches to them. A down
 * event is offered to the items from the top of the list downward. The first whose handleTouch
 * accepts it owns the rest of that touch sequence until up or cancel. A sequence that no item
 * claims goes to a gesture detector built around SelectionGestureListener. The style getters read
 * from the checked item, or the first item when none is checked. The setters change only the
 * checked item, skip unchanged values, then relayout or repaint it. Hint text, matrix, listener,
 * default color and width settings apply to every item.
 */
package app.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import app.gesture.touch.MatrixChangeListener;
import app.util2.DisplayUtils;
import app.photoedit.shape.TextBorder;
import app.style.StyleSpec;

import java.util.LinkedList;
import java.util.List;

import static app.core.ext.RectExt.bottom;
import static app.core.ext.RectExt.left;
import static app.core.ext.RectExt.right;
import static app.core.ext.RectExt.top;

public class StickerView extends View implements MatrixChangeListener {
    /**
     * Receives touch sequences that no item claimed on the down event.
     */
    public androidx.core.view.GestureDetectorCompat gestureDetector;
    /**
     * The item that accepted the current down event. It is cleared on up or cancel and is separate
     * from the checked flag, which marks the highlighted item.
     */
    public StickerView2 selected;
    /**
     * Draw order: the last item is drawn on top and is offered a down event first. The constructor
     * adds one item, and the getters' fallback to get(0) relies on that.
     */
    public List<StickerView2> items;
    public StickerView(Context context) {
        super(context, null, 0);
        this.items = new LinkedList<>();
        this.items.add(new StickerView2(context, this));
        this.gestureDetector = new androidx.core.view.GestureDetectorCompat(context, new SelectionGestureListener(this));
    }

    @Override
    public void onMatrixChanged(Matrix displayMatrix, Matrix suppMatrix, RectF displayRect) {
        for (StickerView2 stickerView2 : items) {
            stickerView2.onMatrixChanged(displayMatrix, suppMatrix, displayRect);
        }
    }

    /**
     * Works only on an item that is in the list and not yet checked. It checks that item, unchecks
     * all others and moves it to the end, so it draws last and gets the first hit test. An already
     * checked item keeps its place.
     */
    public void bringToFront(StickerView2 stickerView2) {
        if (!stickerView2.checked) {
            int indexOf = items.indexOf(stickerView2);
            if (indexOf >= 0) {
                for (StickerView2 item : items) {
                    item.setChecked(item == stickerView2);
                }
                this.items.remove(indexOf);
                this.items.add(stickerView2);
            }
        }
    }

    /**
     * Like the other getters, this falls back to the first item when none is checked, so the
     * controls still show a value with no selection.
     */
    public Layout.Alignment getAlignment() {
        StickerView2 selectItem = getSelectItem();
        if (selectItem == null) {
            selectItem = this.items.get(0);
        }
        if (selectItem != null) {
            return selectItem.textStyle.attributes.alignment;
        }
        return null;
    }

    /**
     * Returns the first checked item in list order, or null. bringToFront leaves at most one item
     * checked.
     */
    public StickerView2 getSelectItem() {
        for (StickerView2 item : items) {
            if (item.checked) {
                return item;
            }
        }
        return null;
    }

    public int getTextAlpha() {
        StickerView2 selectItem = getSelectItem();
        if (selectItem == null) {
            selectItem = this.items.get(0);
        }
        if (selectItem != null) {
            return selectItem.textStyle.getAlpha();
        }
        return 0;
    }

    public int getTextBgAlpha() {
        StickerView2 selectItem = getSelectItem();
        if (selectItem == null) {
            selectItem = this.items.get(0);
        }
        if (selectItem != null) {
            return selectItem.shapeState.bgPaint.getAlpha();
        }
        return 0;
    }

    public int getTextBgColor() {
        StickerView2 selectItem = getSelectItem();
        if (selectItem == null) {
            selectItem = this.items.get(0);
        }
        if (selectItem == null) {
            return 0;
        }
        // A non-zero color is reported fully opaque, because its alpha is read separately through
        // getTextBgAlpha. For example, 0x80FF0000 is returned as 0xFFFF0000. A color of 0 stays 0.
        return selectItem.shapeState.bgPaint.getColor() != 0 ? selectItem.shapeState.bgPaint.getColor() | 0xFF000000 : 0;
    }

    public int getTextBorderColor() {
        StickerView2 selectItem = getSelectItem();
        if (selectItem == null) {
            selectItem = this.items.get(0);
        }
        if (selectItem != null) {
            return selectItem.shapeState.borderPaint.getColor();
        }
        return Color.RED;
    }

    public float getTextBorderSize() {
        StickerView2 selectItem = getSelectItem();
        if (selectItem == null) {
            selectItem = this.items.get(0);
        }
        if (selectItem != null) {
            // The pixel width is rounded before conversion to dp. The 2.0f fallback matches the
            // 2dp width TextRenderer gives a new border paint.
            return DisplayUtils.pxToDp(Math.round(selectItem.shapeState.borderPaint.getStrokeWidth()));
        }
        return 2.0f;
    }

    public TextBorder.BorderType getTextBorderType() {
        StickerView2 selectItem = getSelectItem();
        if (selectItem == null) {
            selectItem = this.items.get(0);
        }
        if (selectItem != null) {
            return selectItem.touchMode;
        }
        return null;
    }

    public int getTextColor() {
        StickerView2 selectItem = getSelectItem();
        if (selectItem == null) {
            selectItem = this.items.get(0);
        }
        if (selectItem != null) {
            // Forced opaque. The text alpha is read separately through getTextAlpha.
            return selectItem.textStyle.getColor() | 0xFF000000;
        }
        return Color.RED;
    }

    public float getTextShadowAngle() {
        StickerView2 selectItem = getSelectItem();
        if (selectItem == null) {
            selectItem = this.items.get(0);
        }
        if (selectItem != null) {
            // downY is the value the shadow setters pass as both the second and third arguments of
            // setShadowLayer.
            return selectItem.downY;
        }
        return 0.0f;
    }

    public int getTextShadowColor() {
        StickerView2 selectItem = getSelectItem();
        if (selectItem == null) {
            selectItem = this.items.get(0);
        }
        if (selectItem != null) {
            // tapCount holds the shadow color; setTextShadowColor clears the shadow when it is 0.
            return selectItem.tapCount;
        }
        return 0;
    }

    public float getTextShadowRadius() {
        StickerView2 selectItem = getSelectItem();
        if (selectItem == null) {
            selectItem = this.items.get(0);
        }
        if (selectItem != null) {
            // downX is stored in pixels and reported in sp.
            return DisplayUtils.pxToSp(selectItem.downX);
        }
        return 0.0f;
    }

    public int getTextSize() {
        StickerView2 selectItem = getSelectItem();
        if (selectItem == null) {
            selectItem = this.items.get(0);
        }
        if (selectItem != null) {
            // The cast truncates the sp value, for example 18.6 sp is reported as 18. The fallback
            // of 18 is used only without an item.
            return (int) DisplayUtils.pxToSp(selectItem.textStyle.getTextSize());
        }
        return 18;
    }

    public int getTextStrokeColor() {
        StickerView2 selectItem = getSelectItem();
        if (selectItem == null) {
            selectItem = this.items.get(0);
        }
        if (selectItem == null) {
            return 0;
        }
        StyleSpec styleSpec = selectItem.secondaryTextStyle;
        // A null secondaryTextStyle means no outline stroke, reported as color 0.
        return styleSpec != null ? styleSpec.getColor() : 0;
    }

    public float getTextStrokeWidth() {
        StickerView2 selectItem = getSelectItem();
        if (selectItem == null) {
            selectItem = this.items.get(0);
        }
        if (selectItem == null) {
            return 0.0f;
        }
        StyleSpec styleSpec = selectItem.secondaryTextStyle;
        // Reported in sp; 0 when no outline style exists.
        return styleSpec != null ? DisplayUtils.pxToSp(styleSpec.getStrokeWidth()) : 0.0f;
    }

    public int getTextStyle() {
        StickerView2 selectItem = getSelectItem();
        if (selectItem == null) {
            selectItem = this.items.get(0);
        }
        if (selectItem != null) {
            return selectItem.textStyle.getTextStyle();
        }
        return 0;
    }

    /**
     * Items without a renderer or with a zero size, which is the state before the first layout,
     * are skipped. Items are drawn in list order, so later items cover earlier ones.
     */
    @Override
    public void onDraw(Canvas canvas) {
        for (StickerView2 stickerView2 : items) {
            TextRenderer textRenderer = stickerView2.shapeState;
            if (!(textRenderer == null || stickerView2.viewWidth <= 0 || stickerView2.viewHeight <= 0)) {
                textRenderer.draw(canvas, textRenderer.suppMatrix);
                // Only a checked item gets its outline and controls. Each icon is drawn in its own
                // save/restore block, translated to the top-left of its bounds so the icon's local
                // origin lines up with them.
                if (stickerView2.checked) {
                    canvas.drawPath(stickerView2.outlinePath, stickerView2.borderPaint);
                    int save = canvas.save();
                    canvas.translate((float) left(stickerView2.closeBounds), (float) top(stickerView2.closeBounds));
                    stickerView2.closeIcon.draw(canvas);
                    canvas.restoreToCount(save);
                    int save2 = canvas.save();
                    canvas.translate((float) left(stickerView2.scaleBounds), (float) top(stickerView2.scaleBounds));
                    // After the translate, half the width and height is the icon's center, so the
                    // scale icon is turned 45 degrees in place.
                    canvas.rotate(45.0f, ((float) (right(stickerView2.scaleBounds) - left(stickerView2.scaleBounds))) / 2.0f, ((float) (bottom(stickerView2.scaleBounds) - top(stickerView2.scaleBounds))) / 2.0f);
                    stickerView2.scaleIcon.draw(canvas);
                    canvas.restoreToCount(save2);
                    int save3 = canvas.save();
                    canvas.translate((float) left(stickerView2.badgeBounds), (float) top(stickerView2.badgeBounds));
                    stickerView2.badgeIcon.draw(canvas);
                    canvas.restoreToCount(save3);
                    // The lens and repeat controls appear only for border shapes that report
                    // isShadowed or isFilledBorder.
                    if (stickerView2.shapeState.shape.isShadowed()) {
                        int save4 = canvas.save();
                        canvas.translate((float) left(stickerView2.lensBounds), (float) top(stickerView2.lensBounds));
                        stickerView2.lensIcon.draw(canvas);
                        canvas.restoreToCount(save4);
                    }
                    if (stickerView2.shapeState.shape.isFilledBorder()) {
                        int save5 = canvas.save();
                        canvas.translate((float) left(stickerView2.repeatBounds), (float) top(stickerView2.repeatBounds));
                        stickerView2.repeatIcon.draw(canvas);
                        canvas.restoreToCount(save5);
                    }
                }
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int leftPos, int topPos, int rightPos, int bottomPos) {
        super.onLayout(changed, leftPos, topPos, rightPos, bottomPos);
        for (StickerView2 stickerView2 : items) {
            // Only items whose stored size differs from the new view size are updated, so an
            // unchanged layout pass does no work.
            if (!(stickerView2.viewWidth == rightPos - leftPos && stickerView2.viewHeight == bottomPos - topPos)) {
                stickerView2.viewWidth = rightPos - leftPos;
                stickerView2.viewHeight = bottomPos - topPos;
                // A size change alone does not relayout the item. It needs either its needsLayout
                // flag or the changed argument.
                if (stickerView2.needsLayout || changed) {
                    stickerView2.relayout(true);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // Action values 0, 1 and 3 are MotionEvent's DOWN, UP and CANCEL. Any other action,
        // including multi-pointer events, goes to the current owner or, without one, to the
        // detector.
        if (action != 0) {
            if (action != 1) {
                if (action != 3) {
                    StickerView2 stickerView2 = this.selected;
                    if (stickerView2 != null) {
                        return stickerView2.handleTouch(motionEvent);
                    }
                    return this.gestureDetector.onTouchEvent(motionEvent);
                }
            }
            // The owner is cleared before dispatch so the next sequence starts without one. The up
            // or cancel event is still delivered to the item that owned the sequence.
            StickerView2 released = this.selected;
            this.selected = null;
            if (released != null) {
                return released.handleTouch(motionEvent);
            }
        } else {
            // Topmost item (last in the list) gets the first chance to take the touch.
            for (int index = items.size() - 1; index >= 0; index--) {
                StickerView2 candidate = items.get(index);
                if (candidate.handleTouch(motionEvent)) {
                    this.selected = candidate;
                    return true;
                }
            }
        }
        // Reached by a down that no item accepted or by an up or cancel with no owner. In both
        // cases the detector gets the event, which lets a tap on empty space clear the selection.
        StickerView2 current = this.selected;
        if (current != null) {
            return current.handleTouch(motionEvent);
        }
        return this.gestureDetector.onTouchEvent(motionEvent);
    }

    public void setAlignment(Layout.Alignment alignment) {
        StickerView2 selectItem = getSelectItem();
        if (selectItem != null && alignment != null) {
            StyleSpec styleSpec = selectItem.textStyle;
            StyleSpec.Attributes styleAttributes = styleSpec.attributes;
            if (styleAttributes.alignment != alignment) {
                if (styleAttributes.alignment != alignment) {
                    styleAttributes.alignment = alignment;
                    // The cache is cleared whenever attributes are changed directly on the style,
                    // as setTextAlpha also does.
                    styleSpec.cache = null;
                }
                selectItem.relayout(false);
            }
        }
    }

    public void setDefaultColor(int color) {
        for (StickerView2 item : items) {
            item.defaultColor = color;
        }
    }

    /**
     * Every item whose current text differs gets this text shown, including text set through
     * setText. It is also stored as textSecondary, the fallback setText uses for empty input.
     * hintTextWidth is remeasured with the current text style.
     */
    public void setHintText(String text) {
        for (StickerView2 stickerView2 : items) {
            if (stickerView2.textStyle.attributes.text == null || !stickerView2.textStyle.attributes.text.equals(text)) {
                stickerView2.textSecondary = text;
                stickerView2.textStyle.setText(text);
                stickerView2.hintTextWidth = stickerView2.textStyle.measureText(text);
                stickerView2.relayout(false);
            }
        }
    }

    public void setMaxTextWidth(int width) {
        for (StickerView2 item : items) {
            item.contentWidth = width;
        }
    }

    public void setSuppMatrix(Matrix matrix) {
        for (StickerView2 stickerView2 : items) {
            // The inverse is cached alongside the matrix. If the matrix is singular, Matrix.invert
            // returns false and leaves inverseMatrix unchanged. updateSize then recomputes the
            // item with its current view size.
            stickerView2.canvasMatrix.set(matrix);
            stickerView2.canvasMatrix.invert(stickerView2.inverseMatrix);
            stickerView2.updateSize(stickerView2.viewWidth, stickerView2.viewHeight);
        }
    }

    public void setText(String text) {
        StickerView2 selectItem = getSelectItem();
        if (selectItem != null) {
            // TextUtils.isEmpty treats null and "" alike. Either one shows the stored hint while
            // textPrimary keeps the last typed text.
            if (TextUtils.isEmpty(text)) {
                selectItem.textStyle.setText(selectItem.textSecondary);
                selectItem.relayout(false);
            } else if (selectItem.textStyle.attributes.text == null || !selectItem.textStyle.attributes.text.equals(text)) {
                selectItem.textPrimary = text;
                selectItem.textStyle.setText(text);
                selectItem.relayout(false);
            }
        }
    }

    public void setTextAlpha(int alpha) {
        StickerView2 selectItem = getSelectItem();
        if (selectItem != null && selectItem.textStyle.getAlpha() != alpha) {
            StyleSpec styleSpec = selectItem.textStyle;
            StyleSpec.Attributes styleAttributes = styleSpec.attributes;
            // The paint is ensured before its alpha is written; the cleared cache and relayout
            // apply the new alpha.
            styleAttributes.ensurePaint();
            styleAttributes.paint.setAlpha(alpha);
            styleSpec.cache = null;
            selectItem.relayout(false);
        }
    }

    public void setTextBgAlpha(int alpha) {
        StickerView2 selectItem = getSelectItem();
        // Background alpha and color changes only repaint; the text layout is not rebuilt.
        if (selectItem != null && alpha != selectItem.shapeState.bgPaint.getAlpha()) {
            selectItem.shapeState.bgPaint.setAlpha(alpha);
            selectItem.hostView.postInvalidateOnAnimation();
        }
    }

    public void setTextBgColor(int color) {
        StickerView2 selectItem = getSelectItem();
        if (selectItem != null && color != selectItem.shapeState.bgPaint.getColor()) {
            selectItem.shapeState.bgPaint.setColor(color);
            selectItem.hostView.postInvalidateOnAnimation();
        }
    }

    public void setTextBorderColor(int color) {
        StickerView2 selectItem = getSelectItem();
        if (selectItem != null && selectItem.shapeState.borderPaint.getColor() != color) {
            selectItem.shapeState.borderPaint.setColor(color);
            selectItem.hostView.postInvalidateOnAnimation();
        }
    }

    public void setTextBorderSize(float size) {
        StickerView2 selectItem = getSelectItem();
        // The comparison uses getTextBorderSize, so size is in dp and is compared against the
        // rounded current width. For example, setting 3 stores dpToPx(3) pixels.
        if (selectItem != null && getTextBorderSize() != size) {
            selectItem.shapeState.borderPaint.setStrokeWidth(DisplayUtils.dpToPx(size));
            selectItem.hostView.postInvalidateOnAnimation();
        }
    }

    public void setTextBorderType(TextBorder.BorderType borderType) {
        try {
            StickerView2 selectItem = getSelectItem();
            if (!(selectItem == null || borderType == null)) {
                // touchMode stores the border type that getTextBorderType reports.
                selectItem.touchMode = borderType;
                TextRenderer textRenderer = selectItem.shapeState;
                // A new shape instance replaces the current one on every call, even when the type
                // is unchanged. The checked exceptions newInstance can raise are passed on
                // unchanged through rethrow.
                Object newInstance = borderType.borderClass.newInstance();
                textRenderer.shape = (TextBorder) newInstance;
                selectItem.relayout(false);
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public void setTextColor(int color) {
        StickerView2 selectItem = getSelectItem();
        if (selectItem != null && selectItem.textStyle.getColor() != color) {
            selectItem.textStyle.setColor(color);
            selectItem.relayout(false);
        }
    }

    public void setTextDrawListener(StickerListener stickerListener) {
        for (StickerView2 item : items) {
            // pendingMode is the StickerListener that the item gesture listeners notify.
            item.pendingMode = stickerListener;
        }
    }

    public void setTextShadowAngle(float angle) {
        StickerView2 selectItem = getSelectItem();
        if (selectItem != null && angle != selectItem.downY) {
            selectItem.downY = angle;
            // The new offset reaches the style only when a shadow color is set. Otherwise it is
            // stored for later.
            if (selectItem.tapCount != 0) {
                selectItem.textStyle.setShadowLayer(selectItem.downX, selectItem.downY, selectItem.downY, selectItem.tapCount);
            }
            selectItem.relayout(false);
        }
    }

    public void setTextShadowColor(int color) {
        StickerView2 selectItem = getSelectItem();
        if (selectItem != null && selectItem.tapCount != color) {
            selectItem.tapCount = color;
            // Missing defaults are filled in first: a 1 sp radius and an offset of 4. This happens
            // even when the new color is 0.
            if (selectItem.downX == 0.0f) {
                selectItem.downX = DisplayUtils.spToPx(1.0f);
            }
            if (selectItem.downY == 0.0f) {
                selectItem.downY = 4.0f;
            }
            if (selectItem.tapCount == 0) {
                selectItem.textStyle.clearShadowLayer();
            } else {
                selectItem.textStyle.setShadowLayer(selectItem.downX, selectItem.downY, selectItem.downY, selectItem.tapCount);
            }
            selectItem.relayout(false);
        }
    }

    public void setTextShadowRadius(float radius) {
        StickerView2 selectItem = getSelectItem();
        // The comparison is in sp, while the value is stored in pixels. For example, setting 2
        // stores spToPx(2).
        if (selectItem != null && radius != DisplayUtils.pxToSp(selectItem.downX)) {
            selectItem.downX = DisplayUtils.spToPx(radius);
            // A zero radius removes the shadow. A non-zero radius is applied only while a shadow
            // color is set.
            if (radius == 0.0f) {
                selectItem.textStyle.clearShadowLayer();
            } else if (selectItem.tapCount != 0) {
                selectItem.textStyle.setShadowLayer(selectItem.downX, selectItem.downY, selectItem.downY, selectItem.tapCount);
            }
            selectItem.relayout(false);
        }
    }

    public void setTextSize(int size) {
        StickerView2 selectItem = getSelectItem();
        if (selectItem != null) {
            float px = DisplayUtils.spToPx((float) size);
            // Compared after truncating to whole sp, so with the current size at 18.6 sp a call
            // with 18 does nothing.
            if (size != (int) DisplayUtils.pxToSp(selectItem.textStyle.getTextSize())) {
                selectItem.textStyle.setTextSize(px);
                // The hint width is remeasured because it was measured at the old text size.
                selectItem.hintTextWidth = selectItem.textStyle.measureText(selectItem.textSecondary);
                selectItem.relayout(false);
            }
        }
    }

    public void setTextStrokeColor(int color) {
        StickerView2 selectItem = getSelectItem();
        if (selectItem == null) {
            return;
        }
        StyleSpec strokeStyle = selectItem.secondaryTextStyle;
        // With no outline style the current color counts as 0. Setting 0 removes the style, and
        // setting any other color updates the style or creates a stroke style 1 sp wide.
        if (color != (strokeStyle != null ? strokeStyle.getColor() : 0)) {
            if (color == 0) {
                selectItem.secondaryTextStyle = null;
            } else if (selectItem.secondaryTextStyle != null) {
                selectItem.secondaryTextStyle.setColor(color);
            } else {
                StyleSpec styleSpec = new StyleSpec();
                styleSpec.setPaintStyle(Paint.Style.STROKE);
                styleSpec.setStrokeWidth(DisplayUtils.spToPx(1.0f));
                styleSpec.setColor(color);
                selectItem.secondaryTextStyle = styleSpec;
            }
            selectItem.relayout(false);
        }
    }

    public void setTextStrokeWidth(float width) {
        StickerView2 selectItem = getSelectItem();
        // Does nothing until an outline style exists, which requires a non-zero stroke color
        // first. The width is given and compared in sp.
        if (selectItem != null && selectItem.secondaryTextStyle != null && width != DisplayUtils.pxToSp(selectItem.secondaryTextStyle.getStrokeWidth())) {
            selectItem.secondaryTextStyle.setStrokeWidth(DisplayUtils.spToPx(width));
            selectItem.relayout(false);
        }
    }

    public void setTextStyle(int style) {
        StickerView2 selectItem = getSelectItem();
        if (selectItem != null && style != selectItem.textStyle.getTextStyle()) {
            selectItem.textStyle.setTextStyle(style);
            selectItem.relayout(false);
        }
    }

    public void setUnderline(boolean underline) {
        StickerView2 selectItem = getSelectItem();
        if (selectItem != null && underline != selectItem.textStyle.isUnderline()) {
            selectItem.textStyle.setUnderline(underline);
            selectItem.relayout(false);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call site T is inferred as an unchecked type, and the cast is erased, so the
        // original throwable propagates as it is. The RuntimeException return type lets callers
        // write throw rethrow(th).
        throw (T) thrown;
    }

    /**
     * onItemSelected(true) follows a tap or drag that selects an item, and onItemSelected(false)
     * follows a removal. onItemClicked reports a tap on an already checked item. onBlankTap
     * reports a close tap that could not remove the last item.
     */
    public static interface StickerListener {
        void onItemSelected(boolean selected);

        void onItemClicked(StickerView2 item);

        void onBlankTap();
    }
}
