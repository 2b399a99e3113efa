package app.photo.editor.graphics.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * The outline a crop is cut with. clipper limits drawing to the outline, drawer paints the
 * outline filled (the mask a shaped render is composed on).
 */
public enum CropShape {
    RECTANGLE(new Clipper() {
        @Override
        public void clip(RectF rect, Canvas canvas, Object params) {
            // Without a rect nothing is clipped.
            if (rect != null) {
                canvas.clipRect(rect);
            }
        }
    }, new Drawer() {
        @Override
        public void draw(RectF rect, Canvas canvas, Paint paint, Object params) {
            canvas.drawRect(rect, paint);
        }
    });

    public final Clipper clipper;
    public final Object clipParams;
    public final Drawer drawer;
    public final Object params;

    CropShape(Clipper clipper, Drawer drawer) {
        this.clipper = clipper;
        this.clipParams = null;
        this.drawer = drawer;
        this.params = null;
    }

    public void clip(RectF rect, Canvas canvas) {
        clipper.clip(rect, canvas, clipParams);
    }

    public interface Clipper {
        void clip(RectF rect, Canvas canvas, Object params);
    }

    public interface Drawer {
        void draw(RectF rect, Canvas canvas, Paint paint, Object params);
    }
}
