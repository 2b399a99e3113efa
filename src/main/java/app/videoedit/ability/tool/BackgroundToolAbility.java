/*
 * Background-color tool. The inherited apply calls saveState to record the display's render color
 * and the player's scale mode before it opens the tool fragment, then reports a
 * "VideoEdit"/"Background" event. show writes that record back, refreshes the display and runs the
 * base show. createActions offers one item backed by a BackgroundEditFragment.
 */
package app.videoedit.ability.tool;

import com.galnemex.screen.video.recorder.R;

import app.common.CommonUtilsKt;
import app.videoedit.VideoEditor;
import app.videoedit.VideoPlayController;
import app.video.MediaDisplay;
import app.videoedit.model.EditToolItem;
import app.edit.tool2.ToolEditFragment;
import app.edit.tool.background.BackgroundEditFragment;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class BackgroundToolAbility extends BaseToolAbility {
    /**
     * savedColor starts at -1 and savedTrack at 0 until saveState runs, so calling show before
     * apply restores these defaults.
     */
    public int savedColor;
    public int savedTrack;
    public final VideoEditor videoEditor2;

    @Override
    public void show() {
        VideoPlayController controller = this.videoEditor2.getPlayController();
        if (controller != null) {
            controller.setScaleMode(this.savedTrack);
        }
        MediaDisplay display = this.videoEditor2.getMediaDisplay();
        display.setRenderColor(this.savedColor);
        display.refresh();
        // The color and scale mode are restored before super.show re-enables the editor controls.
        super.show();
    }

    @Override
    public void apply() {
        super.apply();
        CommonUtilsKt.reportWhatEvent("VideoEdit", "Background");
    }

    @Override
    public List<EditToolItem> createActions() {
        return CollectionsKt.arrayListOf(new EditToolItem[]{
            new EditToolItem(R.id.ve_tool_bg, 
            CommonUtilsKt.getStringRes(R.string.pe_action_text_bg), 
            null, new BackgroundEditFragment(), 4)});
    }

    @Override
    public void saveState() {
        this.savedColor = this.videoEditor2.getMediaDisplay().getRenderColor();
        VideoPlayController controller = this.videoEditor2.getPlayController();
        // Without a play controller the record holds scale mode 2.
        this.savedTrack = controller == null ? 2 : controller.player.scaleMode;
    }

    public BackgroundToolAbility(VideoEditor videoEditor) {
        super(videoEditor, ToolEditFragment.class);
        Intrinsics.checkNotNullParameter(videoEditor, "videoEditor");
        this.videoEditor2 = videoEditor;
        this.savedColor = -1;
    }
}
