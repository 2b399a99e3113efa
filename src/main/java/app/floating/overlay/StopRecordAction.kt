package app.floating.overlay

import android.view.View
import app.dialog.RecordingUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class StopRecordAction(private val view: View) {
    /**
     * Waits 500 ms first, like ToggleRecordAction; if the calling coroutine is cancelled during
     * the wait, nothing is sent. Then asks RecordService to stop recording.
     */
    suspend operator fun invoke() {
        delay(500)
        RecordingUtils.stopRecording(view.context, TAG)
    }

    companion object {
        private const val TAG = "FloatMenu"

        /**
         * The action as a coroutine block, for Java callers of launch.
         */
        @JvmStatic
        fun job(view: View): suspend CoroutineScope.() -> Unit = { StopRecordAction(view)() }
    }
}
