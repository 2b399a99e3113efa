package app.edit.callback;

import android.graphics.Bitmap;

import app.draw.DrawMode;
import app.draw.DrawTool;

/**
 * Drawing tools also provide undo and redo through UndoRedoControls. The implementation persists
 * color and stroke width but not alpha. A null brush bitmap keeps the current brush.
 */
public interface DrawControls extends UndoRedoControls {

    /**
     * Sets the drawing mode and tool.
     *
     * @param mode The mode to set.
     * @param tool The tool to set.
     */
    void setMode(DrawMode mode, DrawTool tool);

    /**
     * Sets the color to use for the drawing tools.
     *
     * @param drawColor The color to use for the drawing tools.
     */
    void setDrawColor(int drawColor);

    /**
     * Gets the color to be used for the drawing tools.
     *
     */
    int getDrawColor();

    /**
     * Sets the alpha value to be used for the drawing tools.
     *
     * @param alpha The alpha value for the drawing tools.
     */
    void setDrawAlpha(int alpha);

    /**
     * Sets the stroke width to use for the drawing tools.
     *
     * @param width The width of the stroke to use.
     */
    void setStrokeWidth(float width);

    /**
     * Gets the stroke width currently being used for the drawing tools.
     *
     */
    float getDrawWidth();

    /**
     * Sets the brush bitmap.
     *
     * @param brushBitmap The brush bitmap.
     */
    void setBrush(Bitmap brushBitmap);
}
