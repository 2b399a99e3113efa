package com.galnemex.screen.video.recorder.widget

import android.content.Context
import android.media.AudioManager
import android.util.AttributeSet
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import app.util2.DisplayUtils
import ad.util.v
import ad.util.w
import ad.util.x

class CustomJzvdStd(context: Context, attrs: AttributeSet) : x(context, attrs) {

    /**
     * Each state override runs the base behaviour first and then notifies this listener, if one is
     * set.
     */
    @JvmField
    var stateChangeListener: OnStateChangeListener? = null

    /**
     * M's visibility is flipped only when y is 7. The listener hears the resulting visibility on
     * every call.
     */
    override fun e0() {
        super.e0()
        if (y == 7) {
            M.visibility = if (M.visibility == INVISIBLE) View.VISIBLE else View.INVISIBLE
        }
        stateChangeListener?.onBottomVisibilityChanged(M.visibility == View.VISIBLE)
    }

    override fun B() {
        super.B()
        stateChangeListener?.onStatePause()
    }

    override fun z() {
        super.z()
        U()
        stateChangeListener?.onStateResume()
    }

    override fun C() {
        super.C()
        a0()
        i0()
        stateChangeListener?.onStateEnter()
    }

    override fun F() {
        super.F()
        stateChangeListener?.onStateStop()
    }

    override fun y() {
        super.y()
        stateChangeListener?.onStateCompleted()
    }

    override fun u(context: Context?) {
        super.u(context)
        M.apply {
            val padding = DisplayUtils.dpToPx(8f)
            setPadding(padding, 0, 0, padding)
        }
        T = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    override fun f0(x: Int, y: Int, w: Int, h: Int, left: Int, top: Int, right: Int) {
        // The x and left arguments are replaced with INVISIBLE. All other values pass through
        // unchanged.
        super.f0(INVISIBLE, y, w, h, INVISIBLE, top, right)
    }

    fun setOnStateChangeListener(stateChangeListener: OnStateChangeListener) {
        this.stateChangeListener = stateChangeListener
    }

    override fun j0() {
        super.j0()
        A0.visibility = View.INVISIBLE
    }

    override fun s() {
        // Stores the current time in P before continuing. t does the same with O.
        P = System.currentTimeMillis()
        K()
        i0.let { context ->
            if (w.p) {
                v.a(context).setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
            }
            v.f(context, w.q)
            v.b(context)
            // h is skipped when y is 5. t follows the same rule.
            if (y != 5) {
                h()
            }
        }
    }

    override fun t() {
        O = System.currentTimeMillis()
        L()
        i0.let { context ->
            v.g(context)
            v.f(context, w.r_2)
            v.h(context)
            if (y != 5) {
                h()
            }
        }
    }

    override fun G(width: Int, height: Int) {
        super.G(width, height)
        v0.apply {
            (layoutParams as? RelativeLayout.LayoutParams)?.let {
                it.width = width
                it.height = height
            }
        }
    }

    override fun v() {
        // When z is 1, y runs in place of the base v. g uses the same check to choose t over s.
        if (z == 1) {
            y()
        } else {
            super.v()
        }
    }

    override fun g() {
        if (z == 1) {
            t()
        } else {
            s()
        }
    }

    interface OnStateChangeListener {
        fun onStateEnter()
        fun onStateStop()
        fun onStatePause()
        fun onStateCompleted()
        fun onStateResume()
        fun onBottomVisibilityChanged(visible: Boolean)
    }
}
