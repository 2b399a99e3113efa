/*
 * Trim tool. The inherited apply calls saveState, which pauses playback and records the current
 * clip's startTime and endOffset, before it opens a TrimEditFragment. show runs the base show and
 * then hands those two values to the controller's updateSize.
 */
package app.videoedit.ability.tool;

import com.bravolia.module.videoedit.ui.trim.TrimEditFragment;
import com.galnemex.screen.video.recorder.R;

import app.common.CommonUtilsKt;
import app.videoedit.VideoEditor;
import app.videoedit.VideoPlayController;
import app.video.player.clip.MediaClip;
import app.videoedit.model.EditToolItem;
import app.edit.tool2.ToolEditFragment;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class TrimToolAbility extends BaseToolAbility {
    /**
     * Both are 0 until saveState runs, and also when no current clip exists at that time.
     */
    public int trimStart;
    public int trimEnd;
    public final VideoEditor videoEditor5;

    public TrimToolAbility(VideoEditor videoEditor) {
        super(videoEditor, ToolEditFragment.class);
        Intrinsics.checkNotNullParameter(videoEditor, "videoEditor");
        this.videoEditor5 = videoEditor;
    }

    @Override
    public void show() {
        super.show();
        VideoPlayController controller = this.videoEditor5.getPlayController();
        if (controller != null) {
            // Skipped when there is no play controller.
            controller.updateSize(this.trimStart, this.trimEnd);
        }
    }

    @Override
    public void apply() {
        super.apply();
        CommonUtilsKt.reportWhatEvent("VideoEdit", "Trim");
    }

    @Override
    public List<EditToolItem> createActions() {
        return CollectionsKt.arrayListOf(new EditToolItem[]{new EditToolItem(R.id.ve_tool_trim, CommonUtilsKt.getStringRes(R.string.ve_action_trim), 
                            null, new TrimEditFragment(), 4)});
    }

    @Override
    public void saveState() {
        VideoPlayController controller = this.videoEditor5.getPlayController();
        if (controller != null) {
            // The pause comes before the values are recorded; a missing controller skips it
            // without error.
            controller.pause();
        }
        MediaClip clip = this.videoEditor5.getCurrentClip();
        // getCurrentClip is called separately for each field, so each value falls back to 0 on its
        // own.
        this.trimStart = clip == null ? 0 : clip.startTime;
        MediaClip clip2 = this.videoEditor5.getCurrentClip();
        this.trimEnd = clip2 == null ? 0 : clip2.endOffset;
    }
}
