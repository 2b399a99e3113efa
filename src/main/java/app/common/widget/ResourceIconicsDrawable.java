package app.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import com.mikepenz.iconics.IconicsDrawable;

/**
 * An icon slot that shows a drawable resource in place of the icon, sized like the icon. The icon
 * is kept so it can be taken back out.
 */
public class ResourceIconicsDrawable extends IconicsDrawable {
    public final IconicsDrawable iconicsDrawable;
    public final Drawable resourceDrawable;

    public ResourceIconicsDrawable(Context context, int resId, IconicsDrawable iconicsDrawable) {
        super(context);
        this.iconicsDrawable = iconicsDrawable;
        this.resourceDrawable = AppCompatResources.getDrawable(context, resId);
    }

    @Override
    public void draw(Canvas canvas) {
        if (resourceDrawable != null) {
            resourceDrawable.setBounds(getBounds());
            resourceDrawable.draw(canvas);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return iconicsDrawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return iconicsDrawable.getIntrinsicHeight();
    }
}
