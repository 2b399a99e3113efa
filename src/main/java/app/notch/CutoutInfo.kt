package app.notch

import android.content.Context
import android.graphics.Rect

/**
 * The display cutout as seen by one vendor's rules.
 */
interface CutoutInfo {
    /**
     * The inset in pixels that the cutout takes from the screen edge, 0 without a cutout.
     */
    fun getTopInset(context: Context): Int

    /**
     * The safe insets, one per edge, as left, top, right and bottom of a Rect.
     */
    fun getCutoutRect(context: Context): Rect
}
