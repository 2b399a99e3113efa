/*
 * Reports the notch height on API 26 by reading the ro.miui.notch system property through
 * reflective SystemProperties.getInt. Only a value of 1 counts as a notch. In that case the
 * framework dimen notch_height is returned in pixels, and the base 0 is used otherwise.
 */
package app.notch

import android.content.Context

internal class MiuiCutoutProvider : CutoutProvider() {
    override fun getNotchHeight(context: Context): Int {
        // Both the success and failure paths overwrite this initial value.
        var notchPresent = true
        try {
            val classLoader = context.classLoader
            val systemProperties = classLoader.loadClass("android.os.SystemProperties")
            val method = systemProperties.getMethod("getInt", String::class.java, Int::class.javaPrimitiveType)
            // A missing property reads as the default 0, meaning no notch.
            val isNotchPresent = method.invoke(systemProperties, "ro.miui.notch", 0) as Int
            notchPresent = isNotchPresent == 1
        } catch (e: Exception) {
            notchPresent = false
        }
        if (notchPresent) {
            val resourceId = context.resources.getIdentifier(
                "notch_height",
                "dimen", "android"
            )
            // getIdentifier returns 0 when the dimen does not exist, so the base 0 is used.
            return if (resourceId > 0) {
                context.resources.getDimensionPixelSize(resourceId)
            } else {
                super.getNotchHeight(context)
            }
        } else {
            return super.getNotchHeight(context)
        }
    }
}
