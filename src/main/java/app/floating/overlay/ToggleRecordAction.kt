/*
 * Waits 500 ms, logs the toggle, and then starts RecordService with an intent marked for a record
 * toggle from the float source. The companion's job wraps the same steps as a coroutine block, so
 * Java code can hand it to launch. Cancelling the coroutine during the delay skips the service
 * start.
 */
package app.floating.overlay

import android.content.Intent
import android.view.View
import app.common.reportWhatEvent as logEvent
import app.common.startServiceSafely as startService
import app.util2.Logger2.info as logi
import com.bravolia.module.recorder.RecordService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ToggleRecordAction(private val view: View) {
    suspend operator fun invoke() {
        // 延迟 500ms 后再切换录制
        delay(500)
        val context = view.context
        logi(TAG, "toggle record action by $TAG")
        logEvent(TAG, "toggleRecordAction")
        val intent = Intent(context, RecordService::class.java)
        // The session extras tell RecordService which action to run and where the request came
        // from.
        RecordService.putSessionExtras(intent, "act_recordToggle", "float")
        startService(context, false, intent)
    }

    companion object {
        private const val TAG = "FloatMenu"

        /**
         * The action as a coroutine block, for Java callers of launch.
         */
        @JvmStatic
        fun job(view: View): suspend CoroutineScope.() -> Unit = { ToggleRecordAction(view)() }
    }
}
