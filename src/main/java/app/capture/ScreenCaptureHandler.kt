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
import app.capture.animation.AlphaEasing
import app.capture.animation.MoveEasing
import app.capture.animation.ScaleEasing
import app.capture.animation.ScreenshotAnimationListener
import app.capture.animation.ScreenshotEnterListener
import app.capture.animation.ScreenshotEnterUpdateListener
import app.capture.animation.ScreenshotExitListener
import app.capture.animation.ScreenshotExitUpdateListener
import app.image.animation.ScreenshotOverlay
import app.image.animation.ScreenshotPanel
import app.capture.animation.ScreenshotStartRunnable
import app.capture.animation.StitchAnimationListener
import app.capture.animation.StitchEasing
import app.capture.animation.StitchEnterListener
import app.capture.animation.StitchEnterUpdateListener
import app.capture.animation.StitchStartRunnable
import screen.capture.model.CaptureInfo
import screen.capture.model.CaptureMode
import screen.capture.model.CaptureParams
import app.capture.session.ProjectionCaptureSession
import app.capture.session.ScreenCapturer
import app.capture.session.ScreenCapturerImpl
import app.common.util.infoAndReport
import app.common.util.logError
import app.common.util.reportError

/**
 * MediaProjectionManager needs API 21.
 */
@TargetApi(21)
class ScreenCaptureHandler(private val context: Context, var listener: ImageTarget.ImageTargetListener?) : ImageTarget{
    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val projectionManager = context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
    private var session: ScreenCapturer? = null

    /**
     * A request that arrives while a capture is running is dropped, and no listener callback is
     * made for it.
     */
    override fun onRequest(params: CaptureParams){

        session.let {s->
            if(s!=null && s.isCapturing()){
                infoAndReport(TAG, "inCapturing, ignore this: %s", s.getName())
                return
            }
        }

        // The session type is picked only on the first request. A later params.enabled has no
        // effect until cancel() resets the session.
        if(session == null){
            session = if(params.enabled){
                ScreenCapturerImpl()
            }else{
                ProjectionCaptureSession()
            }
        }

        this.listener?.onImageStart(params.mode)
        infoAndReport(TAG, getSessionName()+": begin capture, mode: "+params.mode)
        // The reported cost counts from here, so it includes params.delay and the save.
        val start = System.currentTimeMillis()

        session!!.capture(windowManager, projectionManager, params, object: ScreenCapturer.Callback{
            override fun onBitmap(image: Bitmap) {
                if(params.mode.isSave()){
                    val overlay = ScreenshotOverlay(context, false)
                    // A recycled bitmap cannot be drawn, so the preview is skipped for it.
                    if(!image.isRecycled && !ViewCompat.isAttachedToWindow(overlay.rootView)){
                        overlay.bitmap = image
                        overlay.pendingResult = null
                        val metrics = overlay.displayMetrics
                        val widthPixels = metrics.widthPixels
                        val heightPixels = metrics.heightPixels
                        overlay.imageView.setImageBitmap(image)
                        overlay.rootView.requestFocus()
                        // End any earlier animation and drop its listeners so its end callbacks do
                        // not act on the re-added view.
                        overlay.animatorSet?.let {
                            it.end()
                            it.removeAllListeners()
                        }
                        // Removing first keeps addView from failing on an attached view. The
                        // exception when the view was not attached is expected.
                        try {
                            overlay.windowManager.removeViewImmediate(overlay.rootView)
                        } catch (e: Exception) {}
                        try {
                            overlay.windowManager.addView(overlay.rootView, overlay.layoutParams)
                        } catch (e: Exception) {
                            logError(e, "add ScreenshotLayout failed")
                            return
                        }
                        val scaleEasing = ScaleEasing
                        val alphaEasing = AlphaEasing
                        val enterAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
                        enterAnimator.duration = 230L
                        enterAnimator.addListener(ScreenshotEnterListener(overlay))
                        enterAnimator.addUpdateListener(ScreenshotEnterUpdateListener(overlay, alphaEasing, scaleEasing))
                        val exitAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
                        // Inside playSequentially this delay starts after the enter animation
                        // ends. That gives about 230 + 300 + 230 = 760 ms in total.
                        exitAnimator.startDelay = 300L
                        exitAnimator.addListener(ScreenshotExitListener(overlay))
                        val moveEasing = MoveEasing
                        // Offset the preview towards the top-left corner by 55% of the free space
                        val doubleMargin = overlay.margin * 2.0f
                        val halfWidth = (widthPixels - doubleMargin) / 2.0f
                        val halfHeight = (heightPixels - doubleMargin) / 2.0f
                        val target = PointF(halfWidth * 0.45f + -halfWidth, halfHeight * 0.45f + -halfHeight)
                        exitAnimator.duration = 230L
                        exitAnimator.addUpdateListener(ScreenshotExitUpdateListener(overlay, moveEasing, target))
                        overlay.animatorSet = AnimatorSet()
                        overlay.animatorSet!!.playSequentially(enterAnimator, exitAnimator)
                        overlay.animatorSet!!.addListener(ScreenshotAnimationListener(overlay))
                        // Posted so the animation starts on the view's queue after addView.
                        overlay.rootView.post(ScreenshotStartRunnable(overlay))
                    }
                }else if(params.mode == CaptureMode.STITCH){
                    // Stitch mode plays one 430 ms enter animation, with no exit phase.
                    val panel = ScreenshotPanel(context)
                    if(!image.isRecycled && !ViewCompat.isAttachedToWindow(panel.rootView)){
                        val widthPixels = panel.displayMetrics.widthPixels
                        panel.rootView.requestFocus()
                        panel.animatorSet?.let {
                            it.end()
                            it.removeAllListeners()
                        }
                        try {
                            panel.windowManager.removeViewImmediate(panel.rootView)
                        } catch (e: Exception) {}
                        try {
                            panel.windowManager.addView(panel.rootView, panel.layoutParams)
                        } catch (e: Exception) {
                            logError(e, "add ScreenshotLayout failed")
                            return
                        }
                        val stitchEasing = StitchEasing
                        val animator = ValueAnimator.ofFloat(0.0f, 1.0f)
                        animator.duration = 430L
                        animator.addListener(StitchEnterListener(panel))
                        animator.addUpdateListener(StitchEnterUpdateListener(panel, stitchEasing))
                        panel.animatorSet = AnimatorSet()
                        panel.animatorSet!!.playSequentially(animator)
                        panel.animatorSet!!.addListener(StitchAnimationListener(panel))
                        panel.rootView.post(StitchStartRunnable(panel))
                    }
                }
            }

            override fun onError(e: Throwable) {
                val mode = params.mode
                reportError(TAG, e,"${getSessionName()}: %s capture failed", mode);
                // The error is forwarded with the mode of the failed request.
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
                    // The Uri is null when the result has no file.
                    it.onImageLoaded(bitmap, resultFile?.let { file -> Uri.fromFile(file) }, mode)
                }
            }
        } )
    }

    /**
     * After this, the next request builds a new session.
     */
    override fun cancel(){
        session?.release()
        session = null
    }

    fun getSessionName(): String{
        return session?.getName()?:"Unknown"
    }

    companion object {
        private const val TAG = "ScreenCaptureHandler"
    }

}
