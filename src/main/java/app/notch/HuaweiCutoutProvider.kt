/*
 * Reports the notch height on API 26 by calling the vendor HwNotchSizeUtil through reflection. It
 * first asks hasNotchInScreen, then reads element 1 of getNotchSize. A missing class, missing
 * method or missing notch falls back to the base height of 0.
 */
package app.notch

import android.content.Context

class HuaweiCutoutProvider : CutoutProvider() {
    override fun getNotchHeight(context: Context): Int {
        var notchHeight = 0
        var isNotchPresent = false
        try {
            val classLoader = context.classLoader
            val clazz = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")
            val get = clazz.getMethod("hasNotchInScreen")
            isNotchPresent = get.invoke(clazz) as Boolean
        } catch (e: Exception) {
            // ClassNotFoundException,NoSuchMethodException,Exception
        }
        // A failed presence check leaves this false, so any lookup error also falls to the base 0.
        if (isNotchPresent) {
            try {
                val classLoader = context.classLoader
                val clazz = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")
                val get = clazz.getMethod("getNotchSize")
                val notchSize: IntArray = get.invoke(clazz) as IntArray
                // An array shorter than two elements leaves the height 0.
                if (notchSize.size - 1 >= 1) {
                    notchHeight = notchSize[1]
                }
            } catch (e: Exception) {
                // ClassNotFoundException,NoSuchMethodException,Exception
            }
            // A notch that is reported but whose size lookup fails still returns 0 here.
            return notchHeight
        } else {
            return super.getNotchHeight(context)
        }
    }
}
