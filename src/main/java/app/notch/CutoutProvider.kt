/*
 * Computes a device's cutout safe insets by API level and reduces them to one top inset. On P and
 * later it reads a DisplayCutout, through the public getter on Q and later and through reflection
 * on hidden DisplayInfo on P. On API 26 the subclass hook getNotchHeight supplies the top inset.
 * Other levels get an empty rect. getTopInset is final, so subclasses change results only through
 * getNotchHeight.
 */
package app.notch

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.view.Display
import android.view.DisplayCutout
import android.view.WindowManager
import app.common.isSdkAtLeast
import app.util2.Logger2

abstract class CutoutProvider : CutoutInfo {
    final override fun getTopInset(context: Context): Int {
        val rect = getCutoutRect(context)
        // first positive inset, checked in this order
        val insets = arrayOf(rect.top, rect.left, rect.bottom, rect.right)
        // The order is top, left, bottom, right. A landscape rect with left 90 and top 0 yields
        // 90; all zeros yields 0.
        return insets.firstOrNull { it > 0 } ?: 0
    }

    /**
     * Default for devices without a vendor lookup, giving a zero top inset on API 26.
     */
    open fun getNotchHeight(context: Context): Int {
        return 0
    }

    /**
     * Get screen safe area by cutout.
     * @return safe area when has cutout
     */
    override fun getCutoutRect(context: Context): Rect {
        if (isSdkAtLeast(Build.VERSION_CODES.P)) {
            val display: Display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            var cutout: DisplayCutout? = null
            if (isSdkAtLeast(Build.VERSION_CODES.Q)) {
                cutout = display.cutout
            } else {
                // On P the cutout is read reflectively from DisplayInfo; a failure is logged and
                // leaves cutout null, which yields an empty Rect.
                try {
                    val displayInfoClass = Class.forName("android.view.DisplayInfo")
                    val displayInfo = displayInfoClass.newInstance()
                    val getDisplayInfoMethod =
                        Display::class.java.getDeclaredMethod("getDisplayInfo", displayInfoClass)
                    getDisplayInfoMethod.invoke(display, displayInfo)
                    val cutoutField = displayInfoClass.getDeclaredField("displayCutout")
                    val obj = cutoutField[displayInfo]
                    if (obj != null && obj is DisplayCutout) {
                        cutout = obj
                    }
                } catch (e: Exception) {
                    Logger2.errorWithThrowable(e, "getCutoutSizeByP failed")
                }
            }
            // The rect holds safe insets per edge, not the cutout's own bounds.
            if (cutout != null) {
                return Rect(
                    cutout.safeInsetLeft,
                    cutout.safeInsetTop,
                    cutout.safeInsetRight,
                    cutout.safeInsetBottom
                )
            }
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // Only API 26 uses the vendor hook; API 27 and lower levels other than 26 fall to the
            // empty rect.
            return Rect(0, getNotchHeight(context), 0, 0)
        }
        // All edges zero, so getTopInset returns 0.
        return Rect()
    }
}
