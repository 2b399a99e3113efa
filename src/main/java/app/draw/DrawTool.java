/*
 * Lists the drawing tools and binds each one to the Shape class that draws it. For every new
 * stroke, DrawView creates a fresh instance of shapeClass through its no-argument constructor, so
 * each class listed here needs a constructor that reflection can call. MOSAIC_DRAW, MOSAIC_RECT
 * and MAGNIFY also make DrawView paint with its mosaic shader.
 */
package app.draw;

import app.editor.sticker.shape.ArrowShape;
import app.editor.sticker.shape.ArrowShape2;
import app.editor.sticker.shape.BoxShape;
import app.editor.sticker.shape.DoubleArrowShape;
import app.editor.sticker.shape.FreehandShape;
import app.editor.sticker.shape.LineShape;
import app.editor.sticker.shape.OvalShape;
import app.editor.sticker.shape.PathShape;
import app.editor.sticker.shape.PointShape;
import app.editor.sticker.shape.RectShape;
import app.editor.sticker.shape.RectShape2;
import app.editor.sticker.shape.Shape;

public enum DrawTool {
    PEN(FreehandShape.class),
    LINE(LineShape.class),
    RECTANGLE(RectShape2.class),
    CIRCLE(BoxShape.class),
    ARROW(ArrowShape2.class),
    ARROW_RECT(ArrowShape.class),
    ARROW_BOTH_RECT(DoubleArrowShape.class),
    ELLIPSE(OvalShape.class),
    MAGNIFY(PointShape.class),
    MOSAIC_DRAW(PathShape.class),
    MOSAIC_RECT(RectShape.class);

    public final Class<? extends Shape> shapeClass;

    DrawTool(Class<? extends Shape> shapeClass) {
        this.shapeClass = shapeClass;
    }
}
