/*
 * Runnable that labels the given session's record path "Shaking" and then vibrates the device for
 * 500 milliseconds through the system vibrator.
 */
package app.recorder.feedback

import android.content.Context
import android.os.Vibrator
import com.bravolia.module.recorder.session.RecordBaseSession

internal class VibrateRunnable(private val session: RecordBaseSession) : Runnable {
  override fun run() {
    session.setRecordPath("Shaking")
    val vibrator = session.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    @Suppress("DEPRECATION")
    vibrator.vibrate(500)
  }
  
}
