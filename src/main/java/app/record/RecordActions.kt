package app.record

import android.content.Context
import app.common.reportWhatEvent
import app.floating.overlay.FloatOverlayManager
import app.util2.Logger2

object RecordActions {
    /**
     * Shows the floating bubble if needed, then opens its arc menu as a tap on the bubble does.
     * The menu opens once the bubble has been laid out.
     */
    @JvmStatic
    fun openFloatMenu(context: Context, tag: String) {
        Logger2.infoAndReport(tag, "open float menu action by $tag")
        reportWhatEvent(tag, "openFloatMenuAction")
        val manager = FloatOverlayManager.INSTANCE
        manager.showOverlay()
        val overlay = manager.overlayView
        overlay.bubbleView.post { overlay.getMenuBinding().viewModel?.onSingleTap(overlay.bubbleView) }
    }
}
