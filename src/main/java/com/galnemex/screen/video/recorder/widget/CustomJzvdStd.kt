/*
 * A JzvdStd video player that passes its playback state changes to an optional
 * OnStateChangeListener and adjusts the stock controls. Each state hook calls the base
 * implementation first and then notifies the listener. The listener is reached either through the
 * field or through setOnStateChangeListener. Fullscreen switching is done here directly: it
 * records a timestamp, sets the screen mode, orientation and system UI, and calls clickStart
 * unless state is 5. onCompletion and clickFullscreen both branch on whether screen equals 1.
 */
package com.galnemex.screen.video.recorder.widget

import android.content.Context
import android.media.AudioManager
import android.util.AttributeSet
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import app.util2.DisplayUtils
import cn.jzvd.JZUtils
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd

class CustomJzvdStd(context: Context, attrs: AttributeSet) : JzvdStd(context, attrs) {

    @JvmField
    var stateChangeListener: OnStateChangeListener? = null

    override fun onClickUiToggle() {
        super.onClickUiToggle()
        // When state is 7, the bottom bar is flipped again after the base toggle. In every state
        // the listener receives the resulting visibility.
        if (state == 7) {
            bottomContainer.visibility = if (bottomContainer.visibility == INVISIBLE) View.VISIBLE else View.INVISIBLE
        }
        stateChangeListener?.onBottomVisibilityChanged(bottomContainer.visibility == View.VISIBLE)
    }

    override fun onStatePause() {
        super.onStatePause()
        stateChangeListener?.onStatePause()
    }

    override fun onStateError() {
        super.onStateError()
        // After an error the player runs clickBack, and the listener is told through
        // onStateResume.
        clickBack()
        stateChangeListener?.onStateResume()
    }

    /**
     * The listener names do not follow the states: playing reports onStateEnter, preparing reports
     * onStateStop, and error reports onStateResume.
     */
    override fun onStatePlaying() {
        super.onStatePlaying()
        clickSurfaceContainer()
        // Playing simulates a surface tap and then restarts the timer that hides the controls.
        startDismissControlViewTimer()
        stateChangeListener?.onStateEnter()
    }

    override fun onStatePreparingPlaying() {
        super.onStatePreparingPlaying()
        stateChangeListener?.onStateStop()
    }

    override fun onStateAutoComplete() {
        super.onStateAutoComplete()
        stateChangeListener?.onStateCompleted()
    }

    override fun init(context: Context?) {
        super.init(context)
        bottomContainer.apply {
            // Adds 8dp of padding on the left and bottom of the bottom bar.
            val padding = DisplayUtils.dpToPx(8f)
            setPadding(padding, 0, 0, padding)
        }
        // mAudioManager is replaced with one fetched from the passed-in context.
        mAudioManager = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    override fun setAllControlsVisiblity(x: Int, y: Int, w: Int, h: Int, left: Int, top: Int, right: Int) {
        // The first and fifth visibility arguments are always forced to INVISIBLE. For example, a
        // call with VISIBLE for both still hides them, while the other values pass through
        // unchanged.
        super.setAllControlsVisiblity(INVISIBLE, y, w, h, INVISIBLE, top, right)
    }

    fun setOnStateChangeListener(stateChangeListener: OnStateChangeListener) {
        this.stateChangeListener = stateChangeListener
    }

    override fun updateStartImage() {
        super.updateStartImage()
        // The replay text stays hidden after every start-image update.
        replayTextView.visibility = View.INVISIBLE
    }

    override fun gotoFullscreen() {
        // Stores the current time in gotoFullscreenTime before continuing. gotoNormalScreen does
        // the same with gobakFullscreenTime.
        gotoFullscreenTime = System.currentTimeMillis()
        setScreenFullscreen()
        jzvdContext.let { context ->
            if (Jzvd.TOOL_BAR_EXIST) {
                JZUtils.getWindow(context).setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
            }
            JZUtils.setRequestedOrientation(context, Jzvd.FULLSCREEN_ORIENTATION)
            JZUtils.hideSystemUI(context)
            // clickStart is skipped when state is 5. gotoNormalScreen follows the same rule.
            if (state != 5) {
                clickStart()
            }
        }
    }

    override fun gotoNormalScreen() {
        gobakFullscreenTime = System.currentTimeMillis()
        setScreenNormal()
        jzvdContext.let { context ->
            JZUtils.showStatusBar(context)
            JZUtils.setRequestedOrientation(context, Jzvd.NORMAL_ORIENTATION)
            JZUtils.showSystemUI(context)
            if (state != 5) {
                clickStart()
            }
        }
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {
        super.onVideoSizeChanged(width, height)
        posterImageView.apply {
            (layoutParams as? RelativeLayout.LayoutParams)?.let {
                it.width = width
                it.height = height
            }
        }
    }

    override fun onCompletion() {
        // When screen is 1, onStateAutoComplete runs in place of the base onCompletion.
        // clickFullscreen uses the same check to choose gotoNormalScreen over gotoFullscreen.
        if (screen == 1) {
            onStateAutoComplete()
        } else {
            super.onCompletion()
        }
    }

    override fun clickFullscreen() {
        if (screen == 1) {
            gotoNormalScreen()
        } else {
            gotoFullscreen()
        }
    }

    /**
     * None of the six methods has a default body, so an implementer must supply all of them.
     */
    interface OnStateChangeListener {
        fun onStateEnter()
        fun onStateStop()
        fun onStatePause()
        fun onStateCompleted()
        fun onStateResume()
        fun onBottomVisibilityChanged(visible: Boolean)
    }
}
