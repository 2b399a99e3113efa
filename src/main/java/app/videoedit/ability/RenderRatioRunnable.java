/*
 * Second, delayed half of RatioApplier.apply: on the main thread it copies the owner's FitMode
 * scale mode to the play controller, if one exists, and then refreshes the media display.
 */
package app.videoedit.ability;

import app.videoedit.VideoEditor;
import app.videoedit.VideoPlayController;

import kotlin.jvm.internal.Intrinsics;

public final class RenderRatioRunnable implements Runnable {
    public final VideoEditor videoEditor;
    public final RatioApplier owner;

    @Override
    public final void run() {
        VideoEditor videoEditor = this.videoEditor;
        RatioApplier owner = this.owner;
        // Throws NullPointerException if either field is null, because the constructor does not
        // check them.
        Intrinsics.checkNotNullParameter(videoEditor, "$this_run");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        VideoPlayController controller = videoEditor.getPlayController();
        if (controller != null) {
            controller.setScaleMode(owner.fitModeData.scaleMode);
        }
        videoEditor.getMediaDisplay().refresh();
    }

    public RenderRatioRunnable(VideoEditor videoEditor, RatioApplier owner) {
        this.videoEditor = videoEditor;
        this.owner = owner;
    }
}
