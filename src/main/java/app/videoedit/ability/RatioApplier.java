/*
 * Applies a FitMode to an editor in two steps: the media display gets the render ratio at once,
 * and a RenderRatioRunnable posted to the main handler 50 ms later sets the scale mode and
 * refreshes the display.
 */
package app.videoedit.ability;

import app.util2.ThreadUtils;
import app.videoedit.VideoEditor;
import app.videoedit.model.FitMode;

import kotlin.jvm.internal.Intrinsics;

public final class RatioApplier implements Ability {
    public final VideoEditor videoEditor;
    public final FitMode fitModeData;

    public RatioApplier(VideoEditor videoEditor, FitMode fitModeData) {
        Intrinsics.checkNotNullParameter(fitModeData, "fitModeData");
        this.videoEditor = videoEditor;
        this.fitModeData = fitModeData;
    }

    @Override
    public void apply() {
        VideoEditor videoEditor = this.videoEditor;
        // A null editor makes apply do nothing.
        if (videoEditor != null) {
            videoEditor.getMediaDisplay().setRenderRatio(fitModeData.ratio);
            RenderRatioRunnable runnable = new RenderRatioRunnable(videoEditor, RatioApplier.this);
            ThreadUtils.mainHandler.postDelayed(runnable, 50);
        }
    }
}
