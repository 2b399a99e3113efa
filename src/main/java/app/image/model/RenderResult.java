/*
 * A rendered bitmap, plus a flag set when a non-rectangular shape was applied; ImageSaver then
 * forces PNG.
 */
package app.image.model;

import android.graphics.Bitmap;

public class RenderResult {
    public Bitmap bitmap;
    public boolean edited;

    public RenderResult(Bitmap bitmap, boolean edited) {
        this.bitmap = bitmap;
        this.edited = edited;
    }
}
