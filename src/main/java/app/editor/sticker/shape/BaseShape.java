/*
 * Shared base for the sticker shapes. Subclasses fill bodyPath, dotPath and handlePath and their
 * bounds in updateRegion, and draw and the hit tests here read those fields, so updateRegion has
 * to run first for them to be current. draw strokes the body frame and fills the dot; for shapes
 * with handles it also paints the handle orange-red with a centered white close icon. Capabilities
 * are decided by concrete type, so PathShape loses handles, resizing and editing.
 */
package app.editor.sticker.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.ViewConfiguration;

import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome;

import app.common.component.AppComponent;
import app.service.ServiceLocator;
import app.util2.DisplayUtils;
import com.mikepenz.iconics.IconicsColorInt;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.IconicsSize;

public abstract class BaseShape implements Shape {

  /**
   * Converted from 12 dp to pixels once, when the class loads.
   */
  public static final int HANDLE_RADIUS = DisplayUtils.dpToPx(12);

  public final float touchSlop;
  public final IconicsDrawable closeIcon;

  public final Path dotPath = new Path();

  public final RectF dotBounds = new RectF();

  public final RectF touchBounds = new RectF();

  public final Path handlePath = new Path();
  public final RectF handleBounds = new RectF();

  public final Path bodyPath = new Path();

  public BaseShape() {
    // Needs an AppComponent registered with ServiceLocator before any shape is built.
    AppComponent component = ServiceLocator.get(AppComponent.class);
    Context context = component.getApplicationContext();
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    closeIcon = new IconicsDrawable(context, FontAwesome.Icon.faw_times);
    closeIcon.size(IconicsSize.dp(12));
    closeIcon.color(new IconicsColorInt(Color.WHITE));
  }

  @Override public void draw(Canvas canvas, Paint paint, float[] points) {
    // The paint is left in FILL style on return; only the handle branch restores the color it
    // changes.
    paint.setStyle(Paint.Style.STROKE);
    canvas.drawPath(bodyPath, paint);
    paint.setStyle(Paint.Style.FILL);
    canvas.drawPath(dotPath, paint);
    if (hasHandles()) {
      int color = paint.getColor();
      paint.setColor(0xFFFF3D00);
      canvas.drawPath(handlePath, paint);
      canvas.save();
      // Shifts the canvas so the icon's intrinsic-size box is centered on the handle: bounds left
      // 100, width 24 and icon width 12 give x 106.
      canvas.translate(handleBounds.left + handleBounds.width() / 2 - closeIcon.getIntrinsicWidth()
              / 2,
          handleBounds.top + handleBounds.height() / 2 - closeIcon.getIntrinsicHeight() / 2);
      closeIcon.draw(canvas);
      canvas.restore();
      paint.setColor(color);
    }
  }

  @Override public boolean hasHandles() {
    return !(this instanceof PathShape);
  }

  @Override public boolean isHandleHit(float x, float y) {
    touchBounds.set(handleBounds);
    // A negative inset grows the box by the touch slop on every side, so bounds (100,100,124,124)
    // with slop 8 are tested as (92,92,132,132).
    touchBounds.inset(-touchSlop, -touchSlop);
    return touchBounds.contains(x, y);
  }

  @Override public boolean isBodyHit(float x, float y) {
    // Body hits are measured against the dot's bounds, not against bodyPath.
    touchBounds.set(dotBounds);
    touchBounds.inset(-touchSlop, -touchSlop);
    return touchBounds.contains(x, y);
  }

  @Override public boolean isPointHit(float x, float y, float[] points) {
    return false;
  }

  @Override public boolean isPointShape() {
    return this instanceof PointShape;
  }

  @Override public boolean isMarkerShape() {
    return this instanceof DoubleArrowShape;
  }

  @Override public boolean isResizable() {
    return !(this instanceof PathShape);
  }

  @Override public boolean isEditable() {
    return !(this instanceof PathShape);
  }
}
