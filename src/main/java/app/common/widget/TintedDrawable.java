package app.common.widget;

import android.graphics.drawable.Drawable;

import androidx.appcompat.graphics.drawable.DrawableWrapperCompat;

/**
 * Shows a drawable tinted with one color; getDrawable() returns the drawable it wraps.
 */
public class TintedDrawable extends DrawableWrapperCompat {
    public TintedDrawable(Drawable drawable, int color) {
        super(drawable);
        setTint(color);
    }
}
