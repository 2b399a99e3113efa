/*
 * Builds the content of a full-screen overlay window: a FrameLayout holding one white image view
 * that stays hidden until animated, plus the window layout params and the display metrics. Other
 * classes in this package drive it. ScreenshotAlphaListener fades screenshotView, and
 * ScreenshotVisibilityListener shows and hides it. StartAnimationRunnable starts animator only
 * while container is attached, and ScreenshotRemoveListener removes container from windowManager.
 * The constructor leaves animator null, so it must be assigned before StartAnimationRunnable runs.
 */
package app.image.animation;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import app.common.AppUtils;

public class ScreenshotOverlay {
    public ViewGroup container;
    public WindowManager.LayoutParams params;
    public WindowManager windowManager;
    public DisplayMetrics metrics;
    public ImageView screenshotView;
    public AnimatorSet animator;

    public ScreenshotOverlay(Context context) {
        container = new FrameLayout(context);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        screenshotView = new AppCompatImageView(context, null);
        screenshotView.setImageDrawable(new ColorDrawable(Color.WHITE));
        screenshotView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        screenshotView.setVisibility(View.GONE);
        container.addView(screenshotView);
        container.setFocusable(true);
        // Every touch that lands on the container is consumed while the overlay is shown.
        container.setOnTouchListener(ConsumeTouchListener.INSTANCE);

        int type = AppUtils.getOverlayWindowType();
        // hardware accelerated, show when locked, fullscreen, layout in screen
        int flags = 17302784;

        // Width and height match the parent and the x and y offsets are 0. TRANSLUCENT gives the
        // window an alpha channel, so the fading view can blend with what lies beneath.
        params = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                0,
                type,
                flags,
                PixelFormat.TRANSLUCENT);

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        metrics = new DisplayMetrics();

        // getRealMetrics includes system decoration areas such as the navigation bar, but it
        // exists only from API 17, so older devices fall back to getMetrics.
        if (AppUtils.isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
            display.getRealMetrics(metrics);
        } else {
            display.getMetrics(metrics);
        }
    }
}
