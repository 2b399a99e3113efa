/*
 * Runs one screen capture per request and turns its results into listener calls and a brief
 * on-screen preview. The capturer is created on the first request after construction or after
 * cancel, and kept after that. A request that arrives while it is still capturing is dropped. Its
 * callback shows a zoom-then-slide panel for save modes, shows a single-fade overlay for STITCH,
 * and draws nothing for any other mode. It forwards the final result or error, tagged with the
 * request's mode, to the listener.
 */
package app.capture

import android.annotation.TargetApi
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.media.projection.MediaProjectionManager
import android.net.Uri
import android.view.WindowManager
import androidx.core.view.ViewCompat
import app.image.animation.BumpInterpolator
import app.image.animation.DelayedInterpolator
import app.image.animation.EaseOutInterpolator
import app.image.animation.PulseInterpolator
import app.image.animation.ScreenshotAlphaListener
import app.image.animation.ScreenshotCleanupListener
import app.image.animation.ScreenshotFadeListener
import app.image.animation.ScreenshotOverlay
import app.image.animation.ScreenshotPanel
import app.image.animation.ScreenshotRemoveListener
import app.image.animation.ScreenshotResetListener
import app.image.animation.ScreenshotSlideListener
import app.image.animation.ScreenshotVisibilityListener
import app.image.animation.ScreenshotZoomListener
import app.image.animation.ShutterSoundRunnable
import app.image.animation.StartAnimationRunnable
import screen.capture.model.CaptureInfo
import screen.capture.model.CaptureMode
import screen.capture.model.CaptureParams
import app.capture.session.ProjectionCaptureSession
import app.capture.session.ScreenCapturer
import app.capture.session.ScreenCapturerImpl
import app.util2.Logger2.infoAndReport
import app.util2.Logger2.errorWithThrowable as logError
import app.util2.Logger2.reportError2 as reportError

/**
 * MediaProjection, whose service is looked up below, exists only from API level 21.
 */
@TargetApi(21)
class ScreenCaptureHandler(private val context: Context, var listener: ImageTarget.ImageTargetListener?) : ImageTarget{
    /**
     * Both system services are fetched once at construction and passed into every capture call.
     */
    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val projectionManager = context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
    /**
     * Null until the first request, and null again after cancel.
     */
    private var session: ScreenCapturer? = null

    override fun onRequest(params: CaptureParams){

        // A second request during an active capture returns here, before any listener call, so the
        // listener sees no start event for it.
        session.let {s->
            if(s!=null && s.isCapturing()){
                infoAndReport(TAG, "inCapturing, ignore this: %s", s.getName())
                return
            }
        }

        // params.enabled is read only when no session exists, so later requests reuse whichever
        // implementation the first request picked.
        if(session == null){
            session = if(params.enabled){
                ScreenCapturerImpl()
            }else{
                ProjectionCaptureSession()
            }
        }

        // Start is signalled before the capture runs, so a later onImageError or onImageLoaded
        // follows it for the same mode.
        this.listener?.onImageStart(params.mode)
        infoAndReport(TAG, getSessionName()+": begin capture, mode: "+params.mode)
        // Taken before the capture call, so the cost logged in onInfo includes any delay the
        // session applies before grabbing the screen.
        val start = System.currentTimeMillis()

        session!!.capture(windowManager, projectionManager, params, object: ScreenCapturer.Callback{
            override fun onBitmap(image: Bitmap) {
                // Save modes get the preview panel; STITCH gets the overlay; any other mode only
                // reaches the listener through onInfo.
                if(params.mode.isSaveMode()){
                    val overlay = ScreenshotPanel(context, false)
                    // Skipped when the bitmap is already recycled, because it could no longer be
                    // drawn, or when the container is already attached to a window.
                    if(!image.isRecycled && !ViewCompat.isAttachedToWindow(overlay.container)){
                        overlay.bitmap = image
                        overlay.callback = null
                        val metrics = overlay.metrics
                        val widthPixels = metrics.widthPixels
                        val heightPixels = metrics.heightPixels
                        overlay.screenshotImage.setImageBitmap(image)
                        overlay.container.requestFocus()
                        // A leftover animator is first run to its end state, and then its
                        // listeners are removed so it cannot react to the new run.
                        overlay.animator?.let {
                            it.end()
                            it.removeAllListeners()
                        }
                        // Removal of a view that is not attached throws, which is why the failure
                        // is ignored; it only ensures the following add starts from a detached
                        // view.
                        try {
                            overlay.windowManager.removeViewImmediate(overlay.container)
                        } catch (e: Exception) {}
                        // If adding the view fails, this returns from onBitmap before any animator
                        // is built, so nothing is animated for this bitmap.
                        try {
                            overlay.windowManager.addView(overlay.container, overlay.params)
                        } catch (e: Exception) {
                            logError(e, "add ScreenshotLayout failed")
                            return
                        }
                        val scaleEasing = BumpInterpolator.INSTANCE
                        val alphaEasing = DelayedInterpolator.INSTANCE
                        // The enter phase lasts 230 ms; the exit phase waits 300 ms and then lasts
                        // 230 ms, and because they play in sequence the preview runs for about 760
                        // ms.
                        val enterAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
                        enterAnimator.duration = 230L
                        enterAnimator.addListener(ScreenshotFadeListener(overlay))
                        enterAnimator.addUpdateListener(ScreenshotZoomListener(overlay, alphaEasing, scaleEasing))
                        val exitAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
                        exitAnimator.startDelay = 300L
                        exitAnimator.addListener(ScreenshotCleanupListener(overlay))
                        val moveEasing = EaseOutInterpolator.INSTANCE
                        // Offset the preview towards the top-left corner by 55% of the free space
                        val doubleMargin = overlay.cornerRadiusPx * 2.0f
                        // For example, with a width of 1080 and a cornerRadiusPx of 20,
                        // doubleMargin is 40 and halfWidth is 520, so target.x is 520 * 0.45 - 520
                        // = -286.
                        val halfWidth = (widthPixels - doubleMargin) / 2.0f
                        val halfHeight = (heightPixels - doubleMargin) / 2.0f
                        val target = PointF(halfWidth * 0.45f + -halfWidth, halfHeight * 0.45f + -halfHeight)
                        exitAnimator.duration = 230L
                        exitAnimator.addUpdateListener(ScreenshotSlideListener(overlay, moveEasing, target))
                        // The set is stored on the overlay so that a later reuse can end it and
                        // strip its listeners, as done above.
                        overlay.animator = AnimatorSet()
                        overlay.animator!!.playSequentially(enterAnimator, exitAnimator)
                        overlay.animator!!.addListener(ScreenshotResetListener(overlay))
                        // The runnable is queued on the container's handler, so it runs on the UI
                        // thread after this callback returns and the view has been added.
                        overlay.container.post(ShutterSoundRunnable(overlay))
                    }
                }else if(params.mode == CaptureMode.STITCH){
                    val panel = ScreenshotOverlay(context)
                    if(!image.isRecycled && !ViewCompat.isAttachedToWindow(panel.container)){
                        val widthPixels = panel.metrics.widthPixels
                        panel.container.requestFocus()
                        panel.animator?.let {
                            it.end()
                            it.removeAllListeners()
                        }
                        try {
                            panel.windowManager.removeViewImmediate(panel.container)
                        } catch (e: Exception) {}
                        try {
                            panel.windowManager.addView(panel.container, panel.params)
                        } catch (e: Exception) {
                            logError(e, "add ScreenshotLayout failed")
                            return
                        }
                        val stitchEasing = PulseInterpolator.INSTANCE
                        // Stitch mode uses one 430 ms animator; it is still wrapped in a set so
                        // that the remove listener is attached to the set, just as in save mode.
                        val animator = ValueAnimator.ofFloat(0.0f, 1.0f)
                        animator.duration = 430L
                        animator.addListener(ScreenshotVisibilityListener(panel))
                        animator.addUpdateListener(ScreenshotAlphaListener(panel, stitchEasing))
                        panel.animator = AnimatorSet()
                        panel.animator!!.playSequentially(animator)
                        panel.animator!!.addListener(ScreenshotRemoveListener(panel))
                        panel.container.post(StartAnimationRunnable(panel))
                    }
                }
            }

            override fun onError(e: Throwable) {
                val mode = params.mode
                // The failure is logged together with the current session name and mode, and then
                // passed to the listener unchanged.
                reportError(TAG, e,"${getSessionName()}: %s capture failed", mode);
                listener?.let{
                    it.onImageError(mode, e)
                }
            }

            override fun onInfo(result: CaptureInfo) {
                val resultFile = result.file
                val bitmap = result.bitmap
                val mode = params.mode
                infoAndReport(TAG, "${getSessionName()}: capture success, cost: %s", (System.currentTimeMillis()-start))
                listener?.let {
                    // The Uri is null when the result carries no file; the bitmap is passed
                    // through as it is.
                    it.onImageLoaded(bitmap, resultFile?.let { file -> Uri.fromFile(file) }, mode)
                }
            }
        } )
    }

    /**
     * Releasing and clearing the session means the next request builds a new one, picking its type
     * from that request's enabled flag.
     */
    override fun cancel(){
        session?.release()
        session = null
    }

    fun getSessionName(): String{
        // This falls back to "Unknown" when no session exists, for example when a callback logs
        // after cancel has cleared it.
        return session?.getName()?:"Unknown"
    }

    companion object {
        private const val TAG = "ScreenCaptureHandler"
    }

}
