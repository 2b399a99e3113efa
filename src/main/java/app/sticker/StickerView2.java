/*
 * Keeps one text sticker's geometry and touch handling: corner points in layout space, a transform
 * matrix that maps them to the view, and the screen rectangles of five control icons derived from
 * the mapped corners. relayout builds text layouts from the style specs, then either places the
 * sticker at the view centre (fitToSize) or keeps its anchor point still on screen
 * (recenterTransform); both end in updateHandlePositions, which rebuilds the outline path and icon
 * rectangles. handleTouch offers each ACTION_DOWN to six gesture detectors in a fixed order and
 * routes later events to the one that accepted. A layout requested before the view has a positive
 * size waits until updateSize supplies one.
 */
package app.sticker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.Checkable;

import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome;
import com.galnemex.screen.video.recorder.R;

import app.common.AppUtils;
import app.gesture.touch.MatrixChangeListener;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;
import app.util2.DisplayUtils;
import app.photo.editor.graphics.util.BitmapUtils;
import app.imageedit.TouchHelper;
import app.photoedit.shape.TextBorder;
import app.style.StyleSpec;

/**
 * Holds a text sticker's layout, transform and control handles,
 * and dispatches touch events to its gesture detectors.
 */

public class StickerView2 implements Checkable, MatrixChangeListener {

    /**
     * 18 sp in pixels; the constructor uses it as the starting text size of textStyle.
     */
    public static final float defaultHandleSize = DisplayUtils.spToPx(18);
    public androidx.core.view.GestureDetectorCompat scaleDetector;
    public androidx.core.view.GestureDetectorCompat rotateDetector;
    public androidx.core.view.GestureDetectorCompat lensDetector;
    public androidx.core.view.GestureDetectorCompat closeDetector;
    public androidx.core.view.GestureDetectorCompat moveDetector;
    public androidx.core.view.GestureDetectorCompat repeatDetector;
    /**
     * The detector that last accepted an ACTION_DOWN in handleTouch; later move, up and cancel
     * events go only to it, and it is not cleared when a gesture ends.
     */
    public androidx.core.view.GestureDetectorCompat activeDetector;

    /**
     * Set when relayout runs before both view sizes are positive; updateSize then calls
     * relayout(true) and clears it.
     */
    public boolean needsLayout;

    /**
     * Line width passed to shape.computeTextRect in relayout.
     */
    public int contentWidth;
    /**
     * Height passed to computeTextRect when positive; at -1 relayout uses viewWidth instead.
     */
    public int fixedHeight;

    /**
     * At -1 relayout derives the text max width from the text rectangle; any other value is used
     * as the max width directly.
     */
    public int fixedWidth;
    public StyleSpec secondaryTextStyle;
    // Text data
    public String textPrimary;
    public String textSecondary;

    // Cached viewport dimensions
    public int viewWidth;
    public int viewHeight;
    // Zoom level, default 100%
    public float zoomScale;
    public float translateX;
    public float translateY;
    public float rotation;
    /**
     * Set in relayout(true) to the view width divided by the span of the fitted corners, e.g. 1080
     * / 360 = 3, which equals the constructor default.
     */
    public float lineScale;
    /**
     * Copy of the corners in view coordinates taken just after fitToSize in relayout(true).
     */
    public float[] initialBounds;
    // The corner rectangle of the text
    public float[] cornerPoints;
    // Size and position of the "cross" icon at the top-left corner
    public float[] closeBounds;
    // Size and position of the arrows icon at the bottom-right corner
    public float[] scaleBounds;
    // Size and position of the "+1" badge at the bottom-left corner
    public float[] badgeBounds;
    // Size and position of the lens icon at the middle of the right edge
    public float[] lensBounds;
    // Size and position of the repeat icon at the top-right corner
    public float[] repeatBounds;
    public float[] matrixValues;
    // Reference point in untransformed coordinates and a buffer for its mapped position
    public float[] anchorPoint;
    public float[] mappedPoint;

    public Paint borderPaint;
    public com.mikepenz.iconics.IconicsDrawable closeIcon;
    public com.mikepenz.iconics.IconicsDrawable scaleIcon;
    public com.mikepenz.iconics.IconicsDrawable badgeIcon;
    public float pivotX;
    public float pivotY;
    public int borderColor;
    public int handlePadding;
    public int handleMargin;
    public int tag;
    public int tapCount;
    public float downX;
    public float downY;
    public TextBorder.BorderType touchMode;
    /**
     * Closed four-sided path through the mapped corners, rebuilt on every updateHandlePositions
     * call.
     */
    public Path outlinePath;
    public boolean checked;
    public com.mikepenz.iconics.IconicsDrawable lensIcon;
    public com.mikepenz.iconics.IconicsDrawable repeatIcon;
    public StickerView hostView;
    /**
     * Maps layout-space corners to view coordinates and already includes canvasMatrix, so zoom and
     * pan of the canvas move the sticker with it.
     */
    public Matrix transformMatrix;
    /**
     * The suppMatrix from the last onMatrixChanged; inverseMatrix holds its inverse.
     */
    public Matrix canvasMatrix;
    public Matrix inverseMatrix;
    public Matrix scratchMatrix;
    public Matrix tempMatrix;
    /**
     * Renderer that receives the bounds, border path, text layouts and a copy of transformMatrix.
     */
    public TextRenderer shapeState;
    public StyleSpec textStyle;
    public StickerView.StickerListener pendingMode;
    /**
     * Width of the hint text at the current size, in pixels.
     */
    public float hintTextWidth;
    public int defaultColor;
    /**
     * Index into touchMode.points of the flip the repeat handle applied last.
     */
    public int pendingOffset;
    public final Matrix extraMatrix = new Matrix();

    public StickerView2(Context context, StickerView hostView) {
        this.initialBounds = new float[8];
        this.cornerPoints = new float[8];
        this.lineScale = 3;
        this.closeBounds = new float[8];
        this.scaleBounds = new float[8];
        this.badgeBounds = new float[8];
        this.lensBounds = new float[8];
        this.repeatBounds = new float[8];
        this.matrixValues = new float[9];
        this.anchorPoint = new float[2];
        this.mappedPoint = new float[2];
        this.outlinePath = new Path();
        this.borderPaint = new Paint(5);
        this.transformMatrix = new Matrix();
        this.canvasMatrix = new Matrix();
        this.inverseMatrix = new Matrix();
        this.scratchMatrix = new Matrix();
        this.tempMatrix = new Matrix();
        this.textStyle = new StyleSpec();
        this.touchMode = TextBorder.BorderType.NONE;
        this.shapeState = new TextRenderer(TextBorder.BorderType.NONE);
        this.tapCount = 0;
        this.downX = 0;
        this.downY = 0;
        // -1 marks a size as unknown or not fixed; relayout waits for a positive view size.
        fixedHeight = fixedWidth = viewWidth = viewHeight = -1;
        // 100 * 0.01 = 1.0, i.e. a 100% zoom level.
        zoomScale = 100 * 0.01f;

        this.hostView = hostView;
        checked = true;

        textStyle.setTextSize(defaultHandleSize);
        textStyle.setColor(Color.RED);
        textStyle.params.shadowEnabled = true;
        textStyle.backgroundColor = null;

        borderColor = Color.RED;
        handlePadding = DisplayUtils.dpToPx(10);
        handleMargin = DisplayUtils.dpToPx(12);

        borderPaint.setColor(AppUtils.getColor(R.color.color_green_42));
        borderPaint.setStrokeWidth(DisplayUtils.dpToPx(2));
        borderPaint.setStyle(Paint.Style.STROKE);
        // Dashes 3 dp long with 2 dp gaps, starting at phase 0.
        borderPaint.setPathEffect(new DashPathEffect(new float[]{DisplayUtils.dpToPx(3), DisplayUtils.dpToPx(2)}, 0));
        closeIcon = new com.mikepenz.iconics.IconicsDrawable(context, FontAwesome.Icon.faw_times);
        scaleIcon = new com.mikepenz.iconics.IconicsDrawable(context, FontAwesome.Icon.faw_arrows_alt_h);
        badgeIcon = new com.mikepenz.iconics.IconicsDrawable(context);
        badgeIcon.iconText("+1", null);
        lensIcon = new com.mikepenz.iconics.IconicsDrawable(context, GoogleMaterial.Icon.gmd_lens);
        repeatIcon = new com.mikepenz.iconics.IconicsDrawable(context, GoogleMaterial.Icon.gmd_repeat);

        closeIcon.size(com.mikepenz.iconics.IconicsSize.dp(24));
        closeIcon.color(new com.mikepenz.iconics.IconicsColorInt(Color.WHITE));
        closeIcon.backgroundColor(new com.mikepenz.iconics.IconicsColorInt(0xffff3d00));
        closeIcon.roundedCorners(com.mikepenz.iconics.IconicsSize.dp(12));
        closeIcon.padding(com.mikepenz.iconics.IconicsSize.dp(6));
        scaleIcon.size(com.mikepenz.iconics.IconicsSize.dp(24));
        scaleIcon.color(new com.mikepenz.iconics.IconicsColorInt(Color.BLACK));
        scaleIcon.backgroundColor(new com.mikepenz.iconics.IconicsColorRes(R.color.color_green_42));
        scaleIcon.roundedCorners(com.mikepenz.iconics.IconicsSize.dp(12));
        scaleIcon.padding(com.mikepenz.iconics.IconicsSize.dp(4));
        badgeIcon.size(com.mikepenz.iconics.IconicsSize.dp(24));
        badgeIcon.color(new com.mikepenz.iconics.IconicsColorInt(Color.BLACK));
        badgeIcon.backgroundColor(new com.mikepenz.iconics.IconicsColorRes(R.color.color_green_42));
        badgeIcon.roundedCorners(com.mikepenz.iconics.IconicsSize.dp(12));
        badgeIcon.padding(com.mikepenz.iconics.IconicsSize.dp(6));
        lensIcon.size(com.mikepenz.iconics.IconicsSize.dp(24));
        lensIcon.padding(com.mikepenz.iconics.IconicsSize.dp(4));
        lensIcon.color(new com.mikepenz.iconics.IconicsColorInt(AppUtils.getColor(R.color.color_green_42)));
        repeatIcon.size(com.mikepenz.iconics.IconicsSize.dp(24));
        repeatIcon.color(new com.mikepenz.iconics.IconicsColorInt(Color.BLACK));
        repeatIcon.backgroundColor(new com.mikepenz.iconics.IconicsColorRes(R.color.color_green_42));
        repeatIcon.roundedCorners(com.mikepenz.iconics.IconicsSize.dp(12));
        repeatIcon.padding(com.mikepenz.iconics.IconicsSize.dp(4));
        // Each detector gets its own listener and has long press turned off, so holding still
        // never produces onLongPress; handleTouch decides which one owns a gesture.
        moveDetector = new androidx.core.view.GestureDetectorCompat(context, new ItemGestureListener(this));
        moveDetector.setIsLongpressEnabled(false);
        closeDetector = new androidx.core.view.GestureDetectorCompat(context, new ItemTapListener(this));
        closeDetector.setIsLongpressEnabled(false);
        lensDetector = new androidx.core.view.GestureDetectorCompat(context, new SaveDialogProperty(this));
        lensDetector.setIsLongpressEnabled(false);
        // Only lensDetector gets this touch-slop adjustment.
        TouchHelper.setTouchSlop(context, lensDetector);
        scaleDetector = new androidx.core.view.GestureDetectorCompat(context, new ViewModelFactory(this));
        scaleDetector.setIsLongpressEnabled(false);
        rotateDetector = new androidx.core.view.GestureDetectorCompat(context, new SaveImageJob(this));
        rotateDetector.setIsLongpressEnabled(false);
        repeatDetector = new androidx.core.view.GestureDetectorCompat(context, new Component(this));
        repeatDetector.setIsLongpressEnabled(false);
    }

    /**
     * Tests the axis-aligned box between the min and max x and y that BitmapUtils reports for the
     * eight-value bounds, widened by threshold on every side; e.g. x from 10 to 34 with threshold
     * 5 accepts x from 5 to 39. The stickerView argument is not read.
     */
    public static boolean containsPoint(StickerView2 stickerView, float x, float y, float[] targetBounds, float threshold) {
        return x >= BitmapUtils.minX(targetBounds) - threshold && x <= BitmapUtils.maxX(targetBounds) + threshold && y >= BitmapUtils.minY(targetBounds) - threshold && y <= BitmapUtils.maxY(targetBounds) + threshold;
    }

    /**
     * Turns a canvas zoom or pan into a sticker move: postConcat(inverseMatrix) removes the
     * previous canvas matrix and postConcat(suppMatrix) applies the new one, leaving the sticker's
     * own placement unchanged. The stored canvas matrix and its inverse are updated only after
     * that, even when no layout exists yet; doing it first would make the change an identity and
     * the sticker would stop following the canvas.
     */
    @Override
    public void onMatrixChanged(Matrix displayMatrix, Matrix suppMatrix, RectF displayRect) {
        if ((shapeState != null) && (viewWidth > 0) && (viewHeight > 0)) {
            transformMatrix.postConcat(inverseMatrix);
            transformMatrix.postConcat(suppMatrix);
            recenterTransform();
            hostView.postInvalidateOnAnimation();
        }

        canvasMatrix.set(suppMatrix);
        canvasMatrix.invert(inverseMatrix);
    }

    /**
     * Puts the sticker at the view centre: resets the transform, lays the corners out from the
     * origin, moves the first corner BitmapUtils reports onto the centre, then applies the current
     * canvas matrix. The same corner is kept in anchorPoint for later recenterTransform calls.
     * Non-positive sizes or a null renderer leave everything unchanged.
     */
    public final void fitToSize(int width, int height) {
        if (shapeState == null)
            return;
        if (width <= 0 || height <= 0) {
            return;
        }
        transformMatrix.reset();
        scratchMatrix.reset();
        setBoundsRect(0, 0, shapeState.getWidth(), shapeState.getHeight(), 0);
        float x = BitmapUtils.firstX(cornerPoints);
        float y = BitmapUtils.firstY(cornerPoints);
        // Integer division happens before the conversion to float, so a width of 1081 gives 540.
        float centerX = width / 2, centerY = height / 2;

        anchorPoint[0] = x;
        anchorPoint[1] = y;

        transformMatrix.postTranslate(centerX - x, centerY - y);
        transformMatrix.postConcat(canvasMatrix);
        updateHandlePositions();
        hostView.postInvalidateOnAnimation();
    }

    // Sets the corner points from the given box and lets the shape adjust them
    public final void setBoundsRect(float offsetX, float offsetY, float width, float height, float margin) {
        cornerPoints[0] = offsetX - margin / 2.0f;
        cornerPoints[1] = offsetY;

        cornerPoints[2] = width + margin / 2.0f;
        cornerPoints[3] = cornerPoints[1];

        cornerPoints[4] = cornerPoints[2];
        cornerPoints[5] = height;

        cornerPoints[6] = cornerPoints[0];
        cornerPoints[7] = cornerPoints[5];
        TextRenderer renderer = shapeState;
        renderer.bounds.set(cornerPoints[0], cornerPoints[1], cornerPoints[4], cornerPoints[5]);
        renderer.shape.layoutPath(renderer.bounds, renderer.borderPath, renderer.borderPaint.getStrokeWidth(), handlePadding, handleMargin, renderer.scaleX, renderer.scaleY);
        // Grow the bounds by the stroke width
        float strokeWidth = renderer.borderPaint.getStrokeWidth();
        renderer.bounds.inset(-strokeWidth, -strokeWidth);
        renderer.offsetY = renderer.shape.getOffset(renderer.scaleY);
        cornerPoints[0] = renderer.bounds.left;
        cornerPoints[1] = renderer.bounds.top;
        cornerPoints[2] = renderer.bounds.right;
        cornerPoints[3] = renderer.bounds.top;
        cornerPoints[4] = renderer.bounds.right;
        cornerPoints[5] = renderer.bounds.bottom;
        cornerPoints[6] = renderer.bounds.left;
        cornerPoints[7] = renderer.bounds.bottom;
    }

    /**
     * Returns the direction of (x, y) in degrees from asin(x / length), with the quadrant chosen
     * from the signs, and clamps the ratio to [-1, 1] against rounding. In view coordinates with y
     * pointing down: (0,-1) gives 360, (-1,0) gives 90, (0,1) gives 180 and (1,0) gives 270. For
     * (0,0) the division is 0/0, so the result is NaN.
     */
    public final float computeAngle(float x, float y) {
        double dist = (double) Math.sqrt((double) (x * x + y * y));

        double ratio = x / dist;
        if (ratio > 1)
            ratio = 1;
        else if (ratio < -1)
            ratio = -1;

        float arcAngle = (float) (Math.asin(ratio) * 180 / 3.141592653589793);
        float angle = 0;

        if (x >= 0 && y <= 0)//第一象限
        {
            angle = 360 - arcAngle;
        } else if (x <= 0 && y <= 0)//第二象限
        {
            angle = -arcAngle;
        } else if (y >= 0)//第三、四象限
        {
            angle = 180 + arcAngle;
        }

        return angle;
    }

    /**
     * Euclidean length of (x, y), e.g. (3, 4) gives 5.
     */
    public final float computeLength(float x, float y) {
        return (float) Math.sqrt((double) (x * x + y * y));
    }

    /**
     * Lays the corners out again with a horizontal margin and maps them through the current
     * transform; handleTouch calls it with 0 when a rotate gesture ends.
     */
    public final void applyInset(float margin) {
        setBoundsRect(0, 0, shapeState.getWidth(), shapeState.getHeight(), margin);
        updateHandlePositions();
    }

    /**
     * Reads the renderer's border paint, not the borderColor field.
     */
    public int getBorderColor() {
        return shapeState.borderPaint.getColor();
    }

    // Updates the cached icon positions
    public final void updateHandlePositions() {
        // The renderer draws with a copy of the transform taken before the corners are mapped.
        shapeState.suppMatrix.set(transformMatrix);
        transformMatrix.mapPoints(cornerPoints);
        outlinePath.rewind();
        outlinePath.moveTo(cornerPoints[0], cornerPoints[1]);
        outlinePath.lineTo(cornerPoints[2], cornerPoints[3]);
        outlinePath.lineTo(cornerPoints[4], cornerPoints[5]);
        outlinePath.lineTo(cornerPoints[6], cornerPoints[7]);
        outlinePath.close();
        // base position
        float iconWidth = closeIcon.getIntrinsicWidth();
        float iconHeight = closeIcon.getIntrinsicHeight();

        float ox = cornerPoints[0];
        float oy = cornerPoints[1];

        closeBounds[0] = ox - iconWidth / 2;
        closeBounds[1] = oy - iconHeight / 2;
        closeBounds[2] = closeBounds[0] + iconWidth;
        closeBounds[3] = closeBounds[1];
        closeBounds[4] = closeBounds[2];
        closeBounds[5] = closeBounds[3] + iconHeight;
        closeBounds[6] = closeBounds[0];
        closeBounds[7] = closeBounds[5];

        iconWidth = scaleIcon.getIntrinsicWidth();
        iconHeight = scaleIcon.getIntrinsicHeight();

        float rx = cornerPoints[4];
        float ry = cornerPoints[5];

        scaleBounds[0] = rx - iconWidth / 2;
        scaleBounds[1] = ry - iconHeight / 2;
        scaleBounds[2] = scaleBounds[0] + iconWidth;
        scaleBounds[3] = scaleBounds[1];
        scaleBounds[4] = scaleBounds[2];
        scaleBounds[5] = scaleBounds[3] + iconHeight;
        scaleBounds[6] = scaleBounds[0];
        scaleBounds[7] = scaleBounds[5];

        iconWidth = badgeIcon.getIntrinsicWidth();
        iconHeight = badgeIcon.getIntrinsicHeight();

        rx = cornerPoints[6];
        ry = cornerPoints[7];

        badgeBounds[0] = rx - iconWidth / 2;
        badgeBounds[1] = ry - iconHeight / 2;
        badgeBounds[2] = badgeBounds[0] + iconWidth;
        badgeBounds[3] = badgeBounds[1];
        badgeBounds[4] = badgeBounds[2];
        badgeBounds[5] = badgeBounds[3] + iconHeight;
        badgeBounds[6] = badgeBounds[0];
        badgeBounds[7] = badgeBounds[5];

        iconWidth = lensIcon.getIntrinsicWidth();
        iconHeight = lensIcon.getIntrinsicHeight();
        // Midpoint of the top-right and bottom-right corners, e.g. (300,100) and (300,180) give
        // (300,140).
        rx = (cornerPoints[2] + cornerPoints[4]) / 2;
        ry = (cornerPoints[3] + cornerPoints[5]) / 2;

        lensBounds[0] = rx - iconWidth / 2;
        lensBounds[1] = ry - iconHeight / 2;
        lensBounds[2] = lensBounds[0] + iconWidth;
        lensBounds[3] = lensBounds[1];
        lensBounds[4] = lensBounds[2];
        lensBounds[5] = lensBounds[3] + iconHeight;
        lensBounds[6] = lensBounds[0];
        lensBounds[7] = lensBounds[5];

        iconWidth = repeatIcon.getIntrinsicWidth();
        iconHeight = repeatIcon.getIntrinsicHeight();
        rx = cornerPoints[2];
        ry = cornerPoints[3];

        repeatBounds[0] = rx - iconWidth / 2;
        repeatBounds[1] = ry - iconHeight / 2;
        repeatBounds[2] = repeatBounds[0] + iconWidth;
        repeatBounds[3] = repeatBounds[1];
        repeatBounds[4] = repeatBounds[2];
        repeatBounds[5] = repeatBounds[3] + iconHeight;
        repeatBounds[6] = repeatBounds[0];
        repeatBounds[7] = repeatBounds[5];
    }

    // Lays out the corners again and keeps the reference point in place on screen
    public final void recenterTransform() {
        float w = shapeState.getWidth();
        float h = shapeState.getHeight();

        mappedPoint[0] = anchorPoint[0];
        mappedPoint[1] = anchorPoint[1];

        transformMatrix.mapPoints(mappedPoint);
        float oldX = mappedPoint[0];
        float oldY = mappedPoint[1];
        setBoundsRect(0, 0, w, h, 0);
        float newX = BitmapUtils.firstX(cornerPoints);
        float newY = BitmapUtils.firstY(cornerPoints);

        anchorPoint[0] = newX;
        anchorPoint[1] = newY;
        mappedPoint[0] = newX;
        mappedPoint[1] = newY;

        transformMatrix.mapPoints(mappedPoint);
        newX = mappedPoint[0];
        newY = mappedPoint[1];

        float dx = newX - oldX;
        float dy = newY - oldY;
        // When the anchor did not move, the matrix is left untouched.
        if ((dx != 0) || (dy != 0)) {
            transformMatrix.postTranslate(-dx, -dy);
        }
        updateHandlePositions();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    /**
     * Delegates touch events to gesture detectors.
     */
    public boolean handleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (closeDetector.onTouchEvent(event)) {
                    activeDetector = closeDetector;
                    return true;
                }
                if (repeatDetector.onTouchEvent(event)) {
                    activeDetector = repeatDetector;
                    return true;
                }
                if (lensDetector.onTouchEvent(event)) {
                    activeDetector = lensDetector;
                    return true;
                }
                if (scaleDetector.onTouchEvent(event)) {
                    activeDetector = scaleDetector;
                    return true;
                }
                if (rotateDetector.onTouchEvent(event)) {
                    activeDetector = rotateDetector;
                    return true;
                }
                if (moveDetector.onTouchEvent(event)) {
                    activeDetector = moveDetector;
                    return true;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Ending a rotate gesture lays the corners out again with zero margin. There is no
                // break, so the up or cancel event still reaches activeDetector below.
                if (activeDetector == rotateDetector) {
                    applyInset(0);
                    hostView.postInvalidateOnAnimation();
                }
            default:
                break;
        }

        if (activeDetector != null && activeDetector.onTouchEvent(event)) {
            return true;
        }
        return false;
    }

    /**
     * Builds the primary text layout, and a back layout when secondaryTextStyle is set, inside the
     * rectangle the shape computes. Closed-path shapes fit the text into that rectangle; other
     * shapes wrap at a max width. With isSticker true the sticker is placed at the view centre and
     * its transform-related fields are reset; otherwise it keeps its anchor in place. Without a
     * positive view size nothing is built and the call waits for updateSize.
     */
    public void relayout(boolean isSticker) {
        if (viewWidth > 0 && viewHeight > 0) {
            needsLayout = false;
            TextRenderer drawable = shapeState;
            int lineWidth = contentWidth;
            int h = (fixedHeight > 0) ? fixedHeight : viewWidth;
            drawable.shape.computeTextRect(lineWidth, h, drawable.drawBounds);
            RectF textBlockRect = drawable.drawBounds;

            if (shapeState.shape.isClosedPath()) {
                // The secondary style is fitted starting from the primary text size, so both begin
                // from the same size.
                textStyle.fitTo((int) textBlockRect.width(), (int) textBlockRect.height(), textStyle.getTextSize(), hostView.getResources().getDisplayMetrics());
                if (secondaryTextStyle != null) {
                    secondaryTextStyle.fitTo((int) textBlockRect.width(), (int) textBlockRect.height(), textStyle.getTextSize(), hostView.getResources().getDisplayMetrics());
                }
            } else {
                // Four paddings are taken off the rectangle width: 400 px wide with 30 px padding
                // gives 280.
                int maxWidth = (fixedWidth == -1) ? ((int) textBlockRect.width() - handlePadding * 4) : fixedWidth;
                textStyle.clear();
                textStyle.setMaxWidth(maxWidth);
                if (secondaryTextStyle != null) {
                    secondaryTextStyle.clear();
                    secondaryTextStyle.setMaxWidth(maxWidth);
                }
            }
            shapeState.layout = textStyle.build();
            if (secondaryTextStyle != null) {
                // The back layout copies the primary's gravity, size, spacing and line limit so
                // the two line up; the max width is copied only when widthMode is 2, otherwise -1
                // is passed.
                secondaryTextStyle.setGravity(textStyle.params.gravity);
                StyleSpec.Params params = textStyle.params;
                secondaryTextStyle.setMaxWidth(params.widthMode == 2 ? params.maxWidth : -1);
                secondaryTextStyle.setTextSize(textStyle.getTextSize());
                secondaryTextStyle.setLineSpacing(textStyle.getLineSpacing());
                secondaryTextStyle.setLetterSpacing(textStyle.getLetterSpacing());
                secondaryTextStyle.setMaxLines(textStyle.params.maxLines);
                shapeState.backLayout = secondaryTextStyle.build();
            } else {
                shapeState.backLayout = null;
            }
            if (isSticker) {
                fitToSize(viewWidth, viewHeight);
                translateX = 0;
                translateY = 0;
                zoomScale = 1.0f;
                rotation = 0;
                translateX = 0;
                pivotX = 0;
                pivotY = 0;
                System.arraycopy(cornerPoints, 0, initialBounds, 0, initialBounds.length);
                // initialBounds is in view coordinates here, since fitToSize has already mapped
                // the corners.
                lineScale = ((float) viewWidth) / BitmapUtils.spanWidth(initialBounds);
            } else {
                recenterTransform();
                hostView.postInvalidateOnAnimation();
            }
        } else {
            needsLayout = true;
        }
    }

    /**
     * Takes the view size; a layout waiting for it runs now.
     */
    public void updateSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        if (needsLayout) {
            relayout(true);
        }
    }

    @Override
    public void setChecked(boolean isChecked) {
        if (checked != isChecked) {
            checked = isChecked;
            hostView.postInvalidateOnAnimation();
        }
    }

    @Override
    public void toggle() {
        checked = !checked;
        hostView.postInvalidateOnAnimation();
    }
}
