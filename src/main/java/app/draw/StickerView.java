/*
 * Wraps one drawn shape as a child view of a DrawView and lets the user select it, move it, drag
 * its end point or control point, or delete it. The constructor moves the shape's path and raw
 * arrays into the layout's base space, which onDraw re-projects with the layout's supplementary
 * matrix, while the points and end arrays hold view coordinates that hit tests compare with touch
 * positions. onDown picks a touch mode, onScroll edits the geometry for that mode, and
 * onSingleTapUp deletes or toggles selection. After geometry or stroke changes, and when the
 * layout zooms or pans, the shape's hit region is rebuilt into clipRegion.
 */
package app.draw;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.Checkable;

import androidx.core.view.GestureDetectorCompat;

import com.galnemex.screen.video.recorder.R;

import app.util2.DisplayUtils;
import app.imageedit.TouchHelper;
import app.common.AppUtils;
import app.editor.sticker.shape.Shape;
import app.gesture.touch.MatrixChangeListener;

public class StickerView extends View implements Checkable, MatrixChangeListener {
  /**
   * Geometry and paint of the sticker; color, width, alpha and shader edits go straight into its
   * paint.
   */
  public final DrawMove drawMove;
  public final Shape shape;
  public final DrawView layout;
  /**
   * Hit area in view coordinates, rebuilt by shape.updateRegion after each change that moves or
   * widens the shape; mode 1 starts only inside it.
   */
  public final Region clipRegion = new Region();
  /**
   * Scratch matrix reused by each scroll step, so dragging allocates no matrix per event.
   */
  public final Matrix tempMatrix = new Matrix();
  public GestureDetectorCompat gestureDetector;
  // -1 none, 1 move all, 2 drag end point, 3 delete handle, 4 drag control point
  public int touchMode = -1;
  /**
   * Angle of the end point around the first point, used by marker shapes to snap while dragging;
   * refreshed on every scroll step.
   */
  public float startAngle;
  /**
   * End point position at touch down; mode 2 adds the total finger offset to it rather than
   * summing scroll steps.
   */
  public float anchorX, anchorY;
  /**
   * Touch down position, compared against touchSlop to decide when an unselected sticker hands the
   * gesture to its parent.
   */
  public float downX, downY;
  public float touchSlop;
  public boolean checked;
  /**
   * Selection paint for the handles drawn in onDraw; configured only for interactive shapes.
   */
  public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

  public StickerView(DrawView layout, DrawMove drawMove) {
    super(layout.getContext());
    if (AppUtils.isSdkBelow(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
      setLayerType(LAYER_TYPE_SOFTWARE, null);
    }
    this.drawMove = drawMove;
    shape = drawMove.shape;
    this.layout = layout;
    // The incoming path and raw arrays are taken to be in current view coordinates; the inverse
    // matrix moves them into base space for onDraw, and mapPoints with the forward matrix then
    // fills the view coordinate copies used by hit tests.
    Matrix invertMatrix = layout.getInvertSuppMatrix();
    drawMove.path.transform(invertMatrix);
    invertMatrix.mapPoints(drawMove.rawPoints);
    invertMatrix.mapPoints(drawMove.rawCorner);
    invertMatrix.mapPoints(drawMove.rawEnd);
    drawMove.mapPoints(layout.getSuppMatrix(), false);

    // Only shapes that can be resized, carry handles or be edited get a detector, paint and
    // region; for the rest gestureDetector stays null and onTouchEvent never calls it.
    if (shape.isResizable() || shape.hasHandles() || shape.isEditable()) {
      touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
      paint.setColor(AppUtils.getColor(R.color.color_green_42));
      paint.setStrokeWidth(DisplayUtils.dpToPx(2.0F));
      paint.setStyle(Paint.Style.FILL);
      gestureDetector = new GestureDetectorCompat(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
          touchMode = -1;
          float x = e.getX();
          float y = e.getY();

          // Checks run in priority order: end point body, delete handle, control point, then the
          // whole shape, so a handle lying inside clipRegion still wins over a move.
          if (checked && shape.isEditable()
              && shape.isBodyHit(x, y)) {
            if (shape.isMarkerShape()) {
              float dx = drawMove.points[2] - drawMove.getFirstX();
              float dy = drawMove.points[3] - drawMove.getFirstY();
              startAngle = DisplayUtils.angleOf(dx, dy);
            }
            anchorX = drawMove.points[2];
            anchorY = drawMove.points[3];
            touchMode = 2;
            return true;
          }
          if (checked && shape.hasHandles()
              && shape.isHandleHit(x, y)) {
            touchMode = 3;
            return true;
          }
          if (shape.isPointShape() && shape.isPointHit(x, y, drawMove.end)) {
            touchMode = 4;
            return true;
          }
          if (shape.isResizable()
              && clipRegion.contains((int) x, (int) y)) {
            touchMode = 1;
            return true;
          }
          return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
          // distanceX and distanceY are the previous minus the current position, so negating them
          // gives the finger's step; composing it after the layout matrix moves the whole shape by
          // that step, then path and hit region follow.
          if (touchMode == 1) {
            tempMatrix.set(layout.getSuppMatrix());
            tempMatrix.postTranslate(-distanceX, -distanceY);
            drawMove.mapPoints(tempMatrix, true);
            drawMove.transformPath(layout.getInvertSuppMatrix());
            shape.updateRegion(clipRegion, drawMove.points, drawMove.savedPath, drawMove.paint);
            postInvalidateOnAnimation();
            return true;
          }

          if (touchMode == 2) {
            // Measured from the down event, not from the previous step.
            float dx = e2.getX() - e1.getX();
            float dy = e2.getY() - e1.getY();
            float tx = anchorX + dx;
            float ty = anchorY + dy;
            if (shape.isMarkerShape()) {
              float angle = DisplayUtils.angleOf(tx - drawMove.getFirstX(), ty - drawMove.getFirstY());
              float offset = startAngle - angle;
              // Example: angle 89 gives angleMod90 89, offset 1 and endAngle 90, so ty is pinned
              // to the first point's y; angle 181.5 gives angleMod90 1.5 and endAngle 180, pinning
              // tx to the first point's x.
              float angleMod90 = angle % 90;
              // snap to horizontal or vertical within 2 degrees
              if (angleMod90 > 0 && angleMod90 <= 2) {
                offset = -angleMod90;
              } else if (angleMod90 < 90 && angleMod90 > 88) {
                offset = 90 - angleMod90;
              }
              float endAngle = (angle + offset) % 360;
              // Stored so the next step measures from this angle.
              startAngle = angle;
              if (endAngle == 0 || endAngle == 180) {
                tx = drawMove.getFirstX();
              } else if (endAngle == 90 || endAngle == 270) {
                ty = drawMove.getFirstY();
              }
            }
            drawMove.points[2] = tx;
            drawMove.points[3] = ty;
            drawMove.inset(true);
            drawMove.transformPath(layout.getInvertSuppMatrix());
            shape.updateRegion(clipRegion, drawMove.points, drawMove.savedPath, drawMove.paint);
            postInvalidateOnAnimation();
            return true;
          }

          if (touchMode == 4) {
            // Moves only the control point: rawEnd goes through the layout matrix plus the step
            // into end, then end is mapped back so rawEnd stays its base space twin for onDraw.
            tempMatrix.set(layout.getSuppMatrix());
            tempMatrix.postTranslate(-distanceX, -distanceY);
            Matrix invertMatrix = layout.getInvertSuppMatrix();
            tempMatrix.mapPoints(drawMove.end, drawMove.rawEnd);
            invertMatrix.mapPoints(drawMove.rawEnd, drawMove.end);
            postInvalidateOnAnimation();
            return true;
          }
          return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
          // A tap on the delete handle removes this view and keeps it in drawnViews, from which Redo
          // brings it back. A tap in move mode toggles selection.
          if (touchMode == 3) {
            // Unchecking first notifies the listener with false while the view is still attached.
            setChecked(false);
            layout.removeView(StickerView.this);
            layout.drawnViews.add(StickerView.this);
            DrawView.OnDrawViewListener listener = layout.listener;
            if (listener != null) {
              listener.onDrawEnd();
            }
          } else if (touchMode == 1) {
            toggle();
          }
          return true;
        }
      });
      TouchHelper.setTouchSlop(getContext(), gestureDetector);
      // With long press on, a press held still before dragging would stop onScroll and
      // onSingleTapUp for the rest of the gesture.
      gestureDetector.setIsLongpressEnabled(false);

      // First hit region, so the very first onDown can test clipRegion.
      shape.updateRegion(clipRegion, drawMove.points, drawMove.savedPath, drawMove.paint);
    }
  }

  @Override
  public void onMatrixChanged(Matrix displayMatrix, Matrix suppMatrix, RectF displayRect) {
    // Only the view coordinate points and region follow zoom or pan; the raw arrays stay put
    // because onDraw applies suppMatrix itself.
    drawMove.mapPoints(suppMatrix, false);
    shape.updateRegion(clipRegion, drawMove.points, drawMove.savedPath, drawMove.paint);
    invalidate();
  }

  @Override
  public boolean isChecked() {
    return checked;
  }

  public DrawMove getDrawMove() {
    return drawMove;
  }

  @Override
  public void onDraw(Canvas canvas) {
    // The body is drawn from raw arrays under the layout matrix; handles are drawn after restore,
    // in view coordinates from drawMove.end.
    canvas.save();
    canvas.concat(layout.getSuppMatrix());
    shape.drawBody(canvas, drawMove.rawPoints, drawMove.rawCorner, drawMove.rawEnd, drawMove.path, drawMove.paint);
    canvas.restore();

    if (checked) {
      shape.draw(canvas, paint, drawMove.end);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    boolean handled = false;
    int action = event.getActionMasked();
    // The same three checks the constructor uses before creating gestureDetector.
    boolean interactive = shape.isEditable() || shape.isResizable() || shape.hasHandles();
    ViewParent parent = getParent();
    if (action == MotionEvent.ACTION_DOWN) {
      if (interactive) {
        downX = event.getX();
        downY = event.getY();
        handled = gestureDetector != null && gestureDetector.onTouchEvent(event);

        // Once this view claims the down, the parent may not intercept until the gesture ends or
        // this view releases it.
        if (handled && parent != null) {
          parent.requestDisallowInterceptTouchEvent(true);
        }
        return handled;
      }
    } else if (action == MotionEvent.ACTION_MOVE) {
      if (interactive) {
        float x = event.getX();
        float y = event.getY();
        float dx = x - downX;
        float dy = y - downY;
        // A selected sticker feeds moves to the detector, except on the delete handle where only
        // the tap matters. An unselected one never scrolls: within touchSlop it keeps the gesture
        // so a tap can still toggle, and past it the parent may take over.
        if (checked && touchMode != 3) {
          handled = gestureDetector != null && gestureDetector.onTouchEvent(event);
          if (handled && parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
          }
        } else if (DisplayUtils.hypot(dx, dy) >= touchSlop) {
          if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
          }
          return false;
        } else {
          return true;
        }
      }
    } else {
      // Up, cancel and pointer events reach the detector so onSingleTapUp can fire, and the parent
      // is released afterwards.
      if (interactive) {
        handled = gestureDetector != null && gestureDetector.onTouchEvent(event);
      }

      if (parent != null) {
        parent.requestDisallowInterceptTouchEvent(false);
      }
    }
    // A selected sticker keeps consuming events the detector ignored; a non-interactive shape is
    // never checked, so it returns false and lets touches pass.
    return handled || checked;
  }

  @Override
  public void setChecked(boolean checked) {
    // Shapes with nothing to edit can never become selected.
    if (!shape.isResizable() && !shape.isEditable() && !shape.hasHandles()) {
      return;
    }
    // Repeating the current value neither calls the listener nor redraws.
    if (this.checked == checked) {
      return;
    }
    this.checked = checked;
    if (this.checked) {
      // Raises the selected sticker above its siblings so it draws on top.
      layout.bringChildToFront(this);
    }
    DrawView.OnDrawViewListener listener = layout.listener;
    if (listener != null) {
      listener.onStateChanged(this.checked);
    }
    invalidate();
  }

  @Override
  public void toggle() {
    setChecked(!checked);
  }

  public void setDrawColor(int color) {
    drawMove.paint.setColor(color);
    postInvalidateOnAnimation();
  }

  public void setDrawWidth(float width) {
    drawMove.paint.setStrokeWidth(width);
    // Stroke width feeds the band width in updateRegion, so the hit region is rebuilt; color,
    // alpha and shader leave it unchanged and only redraw.
    shape.updateRegion(clipRegion, drawMove.points, drawMove.savedPath, drawMove.paint);
    postInvalidateOnAnimation();
  }

  public void setDrawAlpha(int alpha) {
    drawMove.paint.setAlpha(alpha);
    postInvalidateOnAnimation();
  }

  public void setDrawShader(Shader shader) {
    drawMove.paint.setShader(shader);
    postInvalidateOnAnimation();
  }
}
