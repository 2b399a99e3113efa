/*
 * Builds the view tree and window parameters for a screenshot capture animation. It holds a
 * full-screen background, a centered screenshot image with a drawable resource as its background,
 * and a full-screen flash layer on top, all hidden at first. It computes scaleRatio, which
 * listeners in this package add to the image scale, and loads the shutter sound when asked. The
 * constructor leaves bitmap, animator and callback unset. ShutterSoundRunnable plays the sound and
 * starts animator, and ScreenshotResetListener calls callback and clears bitmap when the animation
 * ends.
 */
package app.image.animation;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaActionSound;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import app.common.AppUtils;
import app.util2.DisplayUtils;

import com.galnemex.screen.video.recorder.R;

public class ScreenshotPanel {
    /**
     * Extra scale added to the image. For example, if dpToPx returns 30 on a screen 1080 px wide,
     * scaleRatio is 30 / 1080 ≈ 0.0278.
     */
    public float scaleRatio;
    public float cornerRadiusPx;
    public Bitmap bitmap;
    public ViewGroup container;
    public WindowManager.LayoutParams params;
    public WindowManager windowManager;
    public DisplayMetrics metrics;
    public ImageView background;
    public ImageView screenshotImage;
    public ImageView flashImage;
    public MediaActionSound shutterSound;
    public AnimatorSet animator;
    /**
     * Optional: ScreenshotResetListener checks it for null before reporting completion.
     */
    public ScreenshotCallback callback;

    /**
     * Receives the end-of-animation report. The only caller shown, ScreenshotResetListener, always
     * passes true.
     */
    public interface ScreenshotCallback {
        void onComplete(boolean completed);
    }

    public ScreenshotPanel(Context context, boolean enableSound) {
        container = new FrameLayout(context);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        background = new AppCompatImageView(context, null);
        background.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        screenshotImage = new AppCompatImageView(context, null);
        FrameLayout.LayoutParams screenshotParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Center gravity keeps the image in the middle of the screen. Its scale and the
        // translations from ScreenshotSlideListener are therefore measured from the centre.
        screenshotParams.gravity = Gravity.CENTER;
        screenshotImage.setLayoutParams(screenshotParams);
        // Lets the wrap_content image keep its bitmap's aspect ratio when its bounds are
        // constrained.
        screenshotImage.setAdjustViewBounds(true);
        screenshotImage.setBackgroundResource(R.drawable.rd_screenshot_panel);

        flashImage = new AppCompatImageView(context, null);
        flashImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        background.setVisibility(View.GONE);
        screenshotImage.setVisibility(View.GONE);
        flashImage.setVisibility(View.GONE);

        // The add order sets the drawing order: background at the bottom, screenshot in the
        // middle, flash on top covering it.
        container.addView(background);
        container.addView(screenshotImage);
        container.addView(flashImage);
        container.setFocusable(true);
        // Every touch on the container is consumed while the panel is shown.
        container.setOnTouchListener(BlockTouchListener.INSTANCE);

        int type = AppUtils.getOverlayWindowType();
        // hardware accelerated, show when locked, fullscreen, layout in screen
        int flags = 17302784;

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

        Point screenSize = DisplayUtils.screenSize;
        // getRealMetrics includes system decoration areas but exists only from API 17, so older
        // devices fall back to getMetrics.
        if (AppUtils.isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
            display.getRealMetrics(metrics);
        } else {
            display.getMetrics(metrics);
        }

        cornerRadiusPx = DisplayUtils.dpToPx(10.0f);
        // This depends on widthPixels from the metrics filled just above, so it must stay after
        // that call.
        scaleRatio = cornerRadiusPx / metrics.widthPixels;

        // The sound is loaded only when requested and the ringer is in normal mode. Silent or
        // vibrate mode leaves shutterSound null, and ShutterSoundRunnable then plays nothing.
        if (enableSound) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null && audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                shutterSound = new MediaActionSound();
                // Loading ahead of time cuts the delay of the later play call.
                shutterSound.load(MediaActionSound.SHUTTER_CLICK);
            }
        }
    }
}
