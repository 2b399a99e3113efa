/*
 * Static helpers for screen geometry and unit conversion on Android. Most methods get the
 * application context from ServiceLocator's AppComponent, then read display metrics or the default
 * Display from the window manager. getScreenWidth and getScreenHeight both fill the shared
 * screenSize point through getRealSize before reading one coordinate, so that point holds the most
 * recently measured size.
 */
package app.util2;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import app.common.CommonUtilsKt;
import app.service.ServiceLocator;
import app.core.lib.common.display.NotchHelper;
import app.common.component.AppComponent;

public class DisplayUtils {

    /**
     * Shared, mutable output buffer reused by getScreenWidth and getScreenHeight, so concurrent
     * callers write into the same instance.
     */
    public static final Point screenSize = new Point();

    /**
     * Maps a vector to degrees in [0, 360) by quadrant, e.g. (1,-1) gives 315, (-1,-1) gives 45,
     * (1,1) gives 225 and (-1,1) gives 135; for (0,0) the division yields NaN and so does the
     * result.
     */
    public static float angleOf(float x1, float y1) {
        // Clamped because rounding can push the ratio just past ±1, where asin would return NaN.
        double sine = x1 / Math.sqrt(y1 * y1 + x1 * x1);
        if (sine > 1.0) {
            sine = 1.0;
        } else if (sine < -1.0) {
            sine = -1.0;
        }
        float angle = (float) (Math.asin(sine) * 180.0 / Math.PI);
        float fangle = 0.0F;
        if (x1 >= 0.0F && y1 <= 0.0F) {
            fangle = 360 - angle;
        } else if (x1 <= 0.0F && y1 <= 0.0F) {
            fangle = 0 - angle;
        } else if (y1 >= 0.0F) {
            fangle = 180 + angle;
        }
        return fangle;
    }

    public static float hypot(float x, float y) {
        return (float)(Math.sqrt(x * x + y * y));
    }

    /**
     * applyDimension multiplies by display density and the cast truncates, e.g. 1.5 dp at density
     * 2.625 gives 3.9375, returned as 3.
     */
    public static int dpToPx(float dp) {
        Resources r = ServiceLocator.get(AppComponent.class).getApplicationContext().getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    public static int getScreenHeight() {
        Context context = ServiceLocator.get(AppComponent.class).getApplicationContext();
        Point size = screenSize;
        getRealSize(context, size);
        return size.y;
    }

    public static int getOrientation() {
        Context appContext = ServiceLocator.get(AppComponent.class).getApplicationContext();
        return appContext.getResources().getConfiguration().orientation;
    }

    /**
     * From API 17 getRealSize includes system decorations such as the navigation bar; older levels
     * fall back to getSize, the area usable by the app.
     */
    public static void getRealSize(Context context, Point outSize) {
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        if (CommonUtilsKt.isSdkAtLeast(17)) {
            display.getRealSize(outSize);
        } else {
            display.getSize(outSize);
        }
    }

    /**
     * Whether the device shows a navigation bar.
     */
    public static boolean hasNavigationBar() {
        // Compares full and usable metrics on the axis that matches the current orientation,
        // adding the notch height so a gap caused only by a notch is not counted; e.g. portrait
        // real height 2340, usable 2200 and notch 80 give 2340 > 2280, so true.
        Context context = ServiceLocator.get(AppComponent.class).getApplicationContext();
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        windowManager.getDefaultDisplay().getRealMetrics(realDisplayMetrics);

        int notchHeight = NotchHelper.getInstance().getNotchHeight(context);
        return (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                ? realDisplayMetrics.widthPixels > displayMetrics.widthPixels+notchHeight
                : realDisplayMetrics.heightPixels > displayMetrics.heightPixels+notchHeight;
    }

    public static int getScreenWidth() {
        Context context = ServiceLocator.get(AppComponent.class).getApplicationContext();
        Point size = screenSize;
        getRealSize(context, size);
        return size.x;
    }

    public static float pxToDp(float px) {
        Resources r = ServiceLocator.get(AppComponent.class).getApplicationContext().getResources();
        // The 0.5 is added to the quotient with no truncation after it, so 300 px at density 3
        // gives 100.5.
        return px / r.getDisplayMetrics().density + 0.5f;
    }

    public static float pxToSp(float pxValue) {
        Resources r = ServiceLocator.get(AppComponent.class).getApplicationContext().getResources();
        // scaledDensity includes the user's font-size setting, so the result depends on that
        // setting as well as on screen density.
        float fontScale = r.getDisplayMetrics().scaledDensity;
        return (pxValue / fontScale);
    }

    public static float spToPx(float sp) {
        Resources r = ServiceLocator.get(AppComponent.class).getApplicationContext().getResources();
        DisplayMetrics metrics = r.getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics);
    }
}
