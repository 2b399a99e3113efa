/*
 * Waits 500 ms and then asks RecordActions to open the floating menu, tagged FloatMenu; cancelling
 * the caller during the wait skips it.
 */
package app.floating.overlay

import android.view.View
import app.record.RecordActions
import kotlinx.coroutines.delay

class OpenFloatMenuAction(private val view: View) {
    suspend operator fun invoke() {
        // 延迟 500ms 后再执行
        delay(500)
        RecordActions.openFloatMenu(view.context, TAG)
    }

    companion object {
        private const val TAG = "FloatMenu"
    }
}
