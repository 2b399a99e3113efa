/*
 * Takes one screenshot inside a main-thread coroutine whose Job is kept, so callers can poll it or
 * cancel it. Each capture waits for the optional delay and builds a fresh executor and image
 * reader. It then grabs the bitmap on the IO dispatcher, retrying while the reader is not ready.
 * The bitmap goes to onBitmap first; it is then saved on IO, and the result goes to onInfo. Any
 * failure other than cancellation goes to onError, and the executor is released on every exit
 * path.
 */
package app.capture.session

import android.graphics.Bitmap
import android.media.projection.MediaProjectionManager
import android.view.WindowManager
import screen.capture.SyncCaptureExecutor
import screen.capture.model.CaptureInfo
import screen.capture.model.CaptureParams
import app.common.getBooleanOrDefault
import app.util2.Logger2.infoAndReport
import app.ads.AdUtils.captureBitmap
import app.ads.AdUtils.saveBitmap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class ProjectionCaptureSession: ScreenCapturer{

    /**
     * This holds only the most recent capture's Job, so a second call to capture replaces the
     * handle to the first.
     */
    private var captureJob: Job? = null

    override fun release(){
        captureJob?.cancel()
        captureJob = null
    }

    override fun isCapturing(): Boolean {
        // This is false before the first capture, after the coroutine finishes and after release.
        return captureJob?.isActive?:false
    }

    override fun capture(
        wm: WindowManager,
        mpm: MediaProjectionManager,
        params: CaptureParams,
        callback: ScreenCapturer.Callback
    ){
        // Each call builds its own scope with a new Job on the main dispatcher, and captureJob is
        // the only handle to it.
        captureJob = CoroutineScope(Job()+Dispatchers.Main).launch {
            if(params.delay>0){
                delay(params.delay)
            }
            val executor = SyncCaptureExecutor()
            try {
                val imageReader = executor.createReader(wm, mpm, params)
                val image = withContext(Dispatchers.IO){
                    // Retry up to ten times while the reader has no image yet
                    val logs = StringBuilder()
                    var bitmap: Bitmap? = null
                    // Only IllegalStateException is retried, at most ten times with a 100 ms sleep
                    // between attempts. For example, success on the third attempt costs two
                    // sleeps, or about 200 ms. Other exceptions reach the outer catch.
                    for (retry in 1..10) {
                        try {
                            bitmap = captureBitmap(executor, imageReader, executor.rotation, null)
                            break
                        } catch (e: IllegalStateException) {
                            logs.append("toCaptureWithRetry ${e.message}, retry $retry\n")
                            infoAndReport("ScreenCaptuerSyncExecutor", "toCaptureWithRetry retry %s", retry)
                            Thread.sleep(100L)
                        }
                    }
                    // The reader is closed when this flag is true, which is the default, whether
                    // or not a bitmap was obtained.
                    if (getBooleanOrDefault("close_image_reader_after_capture", true)) {
                        infoAndReport("ScreenCaptuerSyncExecutor", "close image render")
                        imageReader.close()
                    }
                    // If all ten attempts fail, the thrown exception carries every retry message,
                    // and the outer catch passes it to onError.
                    bitmap ?: throw IllegalStateException(logs.toString())
                }
                // The callback runs on Main before saving starts, so the preview can appear before
                // the file is written.
                callback.onBitmap(image)
                val undefined: CaptureInfo = withContext(Dispatchers.IO){
                    saveBitmap(this@ProjectionCaptureSession, image, params)
                }
                callback.onInfo(undefined)
            }catch(e: CancellationException){
                throw e
            }catch(e: Throwable){
                callback.onError(e)
            }finally{
                // This runs on success, on error and on cancellation alike, so each executor
                // created above is released once.
                executor.release()
            }
        }
    }

    override fun getName(): String {
        return "ScreenshotCapturer1"
    }
}
