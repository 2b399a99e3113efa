/*
 * Chooses plain drawing or erasing; DrawView paints eraser moves with its mosaic shader.
 */
package app.draw;

public enum DrawMode {
    DRAW, ERASER
}
