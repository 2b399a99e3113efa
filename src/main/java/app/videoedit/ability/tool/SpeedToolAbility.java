/*
 * Speed tool. The inherited apply records the player's volume value through saveState before it
 * opens a SpeedFragment. show runs the base show and then passes that value back to setVolume.
 */
package app.videoedit.ability.tool;

import com.galnemex.screen.video.recorder.R;

import app.common.CommonUtilsKt;
import app.videoedit.VideoEditor;
import app.videoedit.VideoPlayController;
import app.videoedit.model.EditToolItem;
import app.edit.tool2.ToolEditFragment;
import app.videoedit.ui.speed.SpeedFragment;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SpeedToolAbility extends BaseToolAbility {
    /**
     * Stays 0 until saveState runs, so calling show before apply passes 0 to setVolume.
     */
    public float savedSpeed;
    public final VideoEditor videoEditor4;

    public SpeedToolAbility(VideoEditor videoEditor) {
        super(videoEditor, ToolEditFragment.class);
        Intrinsics.checkNotNullParameter(videoEditor, "videoEditor");
        this.videoEditor4 = videoEditor;
    }

    @Override
    public void show() {
        super.show();
        VideoPlayController controller = this.videoEditor4.getPlayController();
        // Without a play controller the restore is skipped.
        if (controller != null) {
            controller.setVolume(this.savedSpeed);
        }
    }

    @Override
    public void apply() {
        super.apply();
        // The event is reported only after super.apply returns without throwing.
        CommonUtilsKt.reportWhatEvent("VideoEdit", "Speed");
    }

    @Override
    public List<EditToolItem> createActions() {
        return CollectionsKt.arrayListOf(new EditToolItem[]{
            new EditToolItem(R.id.ve_tool_speed, 
            CommonUtilsKt.getStringRes(R.string.ve_action_speed), null, new SpeedFragment(), 4)});
    }

    @Override
    public void saveState() {
        VideoPlayController controller = this.videoEditor4.getPlayController();
        // Falls back to 1.0 when there is no play controller.
        this.savedSpeed = controller == null ? 1.0f : controller.player.volume;
    }
}
