/*
 * Turns single-finger drags into shapes on an overlay. A drag builds a DrawMove from the current
 * tool, mode and paint settings, dispatchDraw previews it, and on release it becomes a checked
 * StickerView child. Touch coordinates are screen coordinates: every frame, the preview maps them
 * through invertSuppMatrix and then draws with suppMatrix concatenated, so both matrices must be
 * kept in step through onMatrixChanged or setSuppMatrix. Every child is cast to StickerView, and
 * at most one is left checked by addView and bringChildToFront. The color, alpha and width setters
 * also restyle the checked child.
 */
package app.draw;

import android.content.Context;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import app.editor.sticker.shape.Shape;
import app.gesture.touch.MatrixChangeListener;
import app.util2.DisplayUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DrawView extends FrameLayout implements View.OnTouchListener, MatrixChangeListener {
    public DrawTool drawTool;
    public DrawMode drawMode;
    public int drawAlpha, drawColor;
    public float drawWidth;

    public boolean dither, antiAlias;
    public Paint.Style paintStyle;
    public Paint.Cap lineCap;
    public float angle;
    /**
     * suppMatrix is the zoom and pan applied to the content; invertSuppMatrix is recomputed
     * together with it, which maps touch points back into content space.
     */
    public Matrix suppMatrix, invertSuppMatrix;
    /**
     * Scratch rectangle, reused on release to measure the bounds of a freehand path.
     */
    public RectF bounds = new RectF();

    /**
     * The stroke being previewed; it is null whenever no drag is in progress.
     */
    public DrawMove currentMove;
    public final LinkedList<View> drawnViews = new LinkedList<>();
    public float downX, downY;
    /**
     * Last masked action of the current gesture, or -1 when there is none. Only the first MOVE
     * that directly follows a DOWN creates a new move.
     */
    public int touchAction = -1;
    public Path currentPath;
    public int touchSlop;

    public OnDrawViewListener listener;
    public BitmapShader mosaicShader;

    public DrawView(Context context) {
        super(context, null, 0);

        this.suppMatrix = new Matrix();
        this.invertSuppMatrix = new Matrix();
        setWillNotDraw(false);
        // The platform slop is doubled here, and the commit check in onTouch halves it again.
        // Example: a slop of 8 stores 16, and a shape must then span more than 8 px to be kept.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 2;
    }

    private Paint getNewPaintParams() {
        final DrawTool tool = DrawTool.ARROW_BOTH_RECT;
        final DrawMode mode = DrawMode.ERASER;
        final DrawTool arrowTool = DrawTool.ARROW_RECT;
        final DrawTool mosaicRectPen = DrawTool.MOSAIC_RECT;
        final DrawTool magnifyPen = DrawTool.MAGNIFY;

        final Paint p = new Paint();
        // Mosaic tools, the magnifier and eraser mode all paint through the shared mosaic shader
        // rather than a plain color.
        if (drawTool == DrawTool.MOSAIC_DRAW || drawTool == mosaicRectPen || drawTool == magnifyPen || drawMode == mode)
            p.setShader(mosaicShader);

        // For these tools only the shared paintStyle field is set to FILL, so the new Paint keeps
        // Paint's default fill style. The arrow tools also switch the shared lineCap to SQUARE,
        // which setStrokeCap below then applies.
        if (drawTool == DrawTool.ARROW || drawTool == arrowTool || drawTool == tool || drawTool == mosaicRectPen || drawTool == magnifyPen) {
            paintStyle = Paint.Style.FILL;
            if (drawTool == DrawTool.ARROW || drawTool == arrowTool || drawTool == tool) {
                lineCap = Paint.Cap.SQUARE;
            }
        } else if (drawMode == mode && drawTool != DrawTool.PEN)
            paintStyle = Paint.Style.FILL;
        else p.setStyle(Paint.Style.STROKE);

        p.setColor(drawColor);
        p.setDither(dither);
        p.setStrokeWidth(drawWidth);
        p.setAlpha(drawAlpha);
        p.setAntiAlias(antiAlias);
        p.setStrokeCap(lineCap);
        p.setStrokeJoin(Paint.Join.ROUND);
        return p;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        float x = ev.getX(), y = ev.getY();
        // The DOWN is recorded and passed on so that children can receive it; every later event is
        // claimed by this view.
        if (action == MotionEvent.ACTION_DOWN) {
            touchAction = action;
            downX = x;
            downY = y;
            return false;
        }
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final DrawTool mosaicPen = DrawTool.MOSAIC_DRAW;
        final DrawTool pen = DrawTool.PEN;
        final DrawMode mode = DrawMode.ERASER;

        float x = event.getX(), y = event.getY();
        int action = event.getActionMasked();

        // A second finger abandons any stroke in progress without committing it.
        if (event.getPointerCount() != 1) {
            touchAction = -1;
            if (currentMove != null) {
                currentPath = null;
                currentMove = null;
                postInvalidateOnAnimation();
            }
            return false;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchAction = action;
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchAction == MotionEvent.ACTION_DOWN) {
                    if (listener != null) listener.onDrawStart();
                    // Both points of the move start at the down position; each later MOVE then
                    // overwrites the second point.
                    DrawMove dm = new DrawMove();
                    dm.paint = getNewPaintParams();
                    dm.rawPoints[0] = downX;
                    dm.rawPoints[1] = downY;
                    dm.rawPoints[2] = downX;
                    dm.rawPoints[3] = downY;
                    Shape shape = null;
                    try {
                        // If instantiation fails, the exception is ignored and shape stays null.
                        shape = drawTool.shapeClass.newInstance();
                    } catch (Exception ignored) {
                    }
                    dm.shape = shape;
                    dm.mode = drawMode;
                    dm.tool = drawTool;
                    currentMove = dm;

                    if (dm.shape.isMarkerShape())
                        angle = DisplayUtils.angleOf(x - downX, y - downY);

                    // Freehand, mosaic-pen and eraser strokes keep a path. It starts at the first
                    // move position, and a zero-length segment gives it a drawable point.
                    if (drawTool == pen || drawTool == mosaicPen || drawMode == mode) {
                        Path p = new Path();
                        p.moveTo(x, y);
                        p.lineTo(x, y);
                        currentPath = p;
                        currentMove.path.set(p);
                    }
                }
                if (currentMove != null) {
                    if (currentMove.shape.isMarkerShape()) {
                        // snap to horizontal or vertical when the angle is within 2 degrees of a right angle
                        float angle2 = DisplayUtils.angleOf(x - currentMove.rawPoints[0], y - currentMove.rawPoints[1]);
                        float newAngle = 0;
                        // Outside the snap window, delta turns newAngle into the previous event's
                        // angle, so no pin is applied unless that angle was itself exactly a right
                        // angle. Example: angle2 of 181.5 gives angleMod 1.5, delta -1.5 and
                        // newAngle 180, which pins x to the start.
                        float delta = this.angle - angle2;
                        float angleMod = (angle2 % 90);
                        if (angleMod > 0 && angleMod <= 2) {
                            delta = -angleMod;
                        } else if (angleMod < 90 && angleMod > 88) {
                            delta = 90 - angleMod;
                        }
                        newAngle = (angle2 + delta) % 360;
                        // Stored so that the next MOVE can compare against this direction.
                        this.angle = angle2;
                        if (newAngle != 0 && newAngle != 180) {
                            if (newAngle == 90 || newAngle == 270) {
                                y = currentMove.rawPoints[1];
                            }
                        } else {
                            x = currentMove.rawPoints[0];
                        }
                    }
                    currentMove.rawPoints[2] = x;
                    currentMove.rawPoints[3] = y;
                    // Recomputes rawCorner from the new second point, and rawEnd follows it while
                    // the two are equal.
                    currentMove.inset(false);

                    if (drawTool == pen || drawTool == mosaicPen || drawMode == mode) {
                        if (currentPath != null) {
                            currentPath.lineTo(x, y);
                            currentMove.path.set(currentPath);
                        }
                    }
                    postInvalidateOnAnimation();
                }
                touchAction = action;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing a finger deselects every sticker, whether or not a new one is added.
                uncheckOthers(null);
                if (currentMove != null && touchAction == MotionEvent.ACTION_MOVE) {
                    // Stays at Integer.MAX_VALUE for the mosaic pen, so any mosaic-pen stroke
                    // passes the size check. A pen stroke is measured by the larger side of its
                    // path bounds, and any other tool by the straight distance from the start to
                    // the release point.
                    float dist = Integer.MAX_VALUE;
                    if (drawTool == pen && currentPath != null) {
                        currentPath.computeBounds(bounds, true);
                        dist = Math.max(bounds.width(), bounds.height());
                    } else if (drawTool != mosaicPen)
                        dist = DisplayUtils.hypot(x - currentMove.rawPoints[0], y - currentMove.rawPoints[1]);
                    // The pen commits regardless of size. Any other tool needs more than touchSlop
                    // / 2 (integer division), which drops accidental taps.
                    if (drawTool == pen || dist > touchSlop / 2) {
                        DrawMove m = currentMove;
                        // Mapped points are reset to a copy of the raw touch points, and savedPath
                        // to a copy of the path, before the move is handed to the new StickerView.
                        m.points = m.rawPoints.clone();
                        m.savedPath.set(m.path);
                        m.inset(false);
                        // addView marks the new sticker as the only checked child.
                        addView(new StickerView(this, m));
                        drawnViews.clear();
                        if (listener != null) listener.onDrawEnd();
                    }
                }
                // This reset runs for every release or cancel, committed or not, and ends the
                // preview.
                touchAction = -1;
                currentPath = null;
                currentMove = null;
                postInvalidateOnAnimation();
                break;
            default:
                touchAction = action;
                return false;
        }
        return true;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the in-progress stroke appears above the committed
        // stickers.
        super.dispatchDraw(canvas);
        if (currentMove != null) {
            Matrix tempMatrix = invertSuppMatrix;
            // Passing false makes the end point remap every frame as well. The raw screen points
            // are converted into content space, then drawn under suppMatrix so they land back
            // under the finger.
            currentMove.mapPoints(tempMatrix, false);
            Shape shape = currentMove.shape;
            if (shape != null) {
                canvas.save();
                canvas.concat(suppMatrix);
                shape.drawBody(canvas, currentMove.points, currentMove.corner, currentMove.end, currentMove.savedPath, currentMove.paint);
                canvas.restore();
            }
        }
    }

    @Override
    public void onMatrixChanged(Matrix displayMatrix, Matrix suppMatrix, RectF displayRect) {
        // A copy is stored together with its inverse, and the same matrices are forwarded to each
        // child that listens for them.
        this.suppMatrix.set(suppMatrix);
        this.suppMatrix.invert(invertSuppMatrix);
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof MatrixChangeListener) {
                ((MatrixChangeListener) view).onMatrixChanged(displayMatrix, suppMatrix, displayRect);
            }
        }
    }

    /**
     * Passing null unchecks every child. Every child is cast to StickerView.
     */
    public final void uncheckOthers(View currentChild) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == currentChild) continue;
            ((StickerView) child).setChecked(false);
        }
    }

    @Override
    public void addView(View child) {
        uncheckOthers(null);
        ((StickerView) child).setChecked(true);
        super.addView(child);
    }

    @Override
    public void bringChildToFront(View child) {
        super.bringChildToFront(child);
        // The child's own checked state is left as it is, and all other children are unchecked.
        uncheckOthers(child);
    }

    public DrawMode getDrawMode() {
        return drawMode;
    }

    public DrawTool getDrawTool() {
        return drawTool;
    }

    public int getDrawAlpha() {
        return drawAlpha;
    }

    public int getDrawColor() {
        return drawColor;
    }

    public List<DrawMove> getDrawMoves() {
        // Returns null rather than an empty list when there are no children.
        if (getChildCount() > 0) {
            List<DrawMove> moves = new ArrayList<>();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof StickerView) {
                    moves.add(((StickerView) child).getDrawMove());
                }
            }
            return moves;
        }
        return null;
    }

    public float getDrawWidth() {
        // drawWidth is stored in pixels by setDrawWidth, so it is converted back to dp here.
        return DisplayUtils.pxToDp(drawWidth);
    }

    public Matrix getInvertSuppMatrix() {
        return invertSuppMatrix;
    }

    public Paint.Cap getLineCap() {
        return lineCap;
    }

    public Paint.Style getPaintStyle() {
        return paintStyle;
    }

    public Matrix getSuppMatrix() {
        return suppMatrix;
    }

    public void setSuppMatrix(Matrix localMatrix, Matrix suppMatrix) {
        // The shader's local matrix is updated only while the current tool or mode paints with the
        // mosaic shader.
        if (drawTool == DrawTool.MOSAIC_DRAW || drawTool == DrawTool.MOSAIC_RECT || drawTool == DrawTool.MAGNIFY || drawMode == DrawMode.ERASER) {
            if (mosaicShader != null) mosaicShader.setLocalMatrix(localMatrix);
        }
        this.suppMatrix.set(suppMatrix);
        this.suppMatrix.invert(invertSuppMatrix);
    }

    public Paint getCurrentPaintParams() {
        // Unlike getNewPaintParams, this applies the shared paintStyle field directly and sets no
        // shader and no stroke join.
        Paint p = new Paint();
        p.setColor(drawColor);
        p.setStyle(paintStyle);
        p.setDither(dither);
        p.setStrokeWidth(drawWidth);
        p.setAlpha(drawAlpha);
        p.setAntiAlias(antiAlias);
        p.setStrokeCap(lineCap);
        return p;
    }

    private StickerView getSelectedChild() {
        // Returns the first checked child, or null when none is checked.
        for (int i = 0; i < getChildCount(); i++) {
            StickerView child = (StickerView) getChildAt(i);
            if (child.checked) return child;
        }
        return null;
    }

    public DrawView setDrawAlpha(int alpha) {
        drawAlpha = alpha;
        StickerView child = getSelectedChild();
        if (child != null) child.setDrawAlpha(alpha);
        return this;
    }

    public DrawView setDrawColor(int pen) {
        drawColor = pen;
        StickerView child = getSelectedChild();
        if (child != null) child.setDrawColor(pen);
        return this;
    }

    public DrawView setDrawWidth(float width) {
        // Converts the width from dp to pixels once, and the checked child receives the pixel
        // value.
        drawWidth = DisplayUtils.dpToPx(width);
        StickerView child = getSelectedChild();
        if (child != null) child.setDrawWidth(drawWidth);
        return this;
    }

    public void setOnDrawViewListener(OnDrawViewListener listener) {
        this.listener = listener;
    }

    public interface OnDrawViewListener {
        void onDrawStart();

        void onDrawEnd();

        void onStateChanged(boolean enabled);
    }
}
