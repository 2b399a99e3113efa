/*
 * Watches the screen size with a one-pixel-wide, full-height overlay window and has the controller
 * re-read the size and pull draggable views back on screen whenever its size or the configuration
 * changes.
 */
package app.ui.anim;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.common.AppUtils;

/**
 * An invisible, untouchable full-height window that tells the controller when the screen size
 * changes, so the floating views can be kept on screen.
 */
@SuppressLint("ViewConstructor")
public class FloatingBackdropView extends View {
    public final FloatingViewController controller;
    public final WindowManager.LayoutParams layoutParams;

    public FloatingBackdropView(Context context, FloatingViewController controller) {
        super(context);
        this.controller = controller;
        // MATCH_PARENT height makes the window follow the screen height, while the not-focusable
        // and not-touchable flags let all input pass to the windows below.
        layoutParams = new WindowManager.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT,
                AppUtils.getOverlayWindowType(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        controller.updateLayout();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both callbacks call updateLayout; moveTo only clamps, so views already on screen stay
        // where they are.
        controller.updateLayout();
    }
}
