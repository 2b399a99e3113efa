/*
 * Aspect-ratio tool. createActions builds one item whose FitEditFragment lists ten ratio choices,
 * each a RatioApplier carrying a FitMode, and marks the choice that matches the current render
 * ratio and scale mode. saveState, reached through the inherited apply, records the display's
 * render ratio and the player's scale mode. show reapplies that record through a RatioApplier and
 * runs the base show after a 50 ms delay on the main handler.
 */
package app.videoedit.ability.tool;

import com.galnemex.screen.video.recorder.R;

import app.common.CommonUtilsKt;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;
import app.util2.ThreadUtils;
import app.videoedit.VideoEditor;
import app.videoedit.VideoPlayController;
import app.videoedit.ability.RatioApplier;
import app.video.player.clip.MediaClip;
import app.videoedit.model.EditAction;
import app.videoedit.model.EditToolItem;
import app.videoedit.model.FitMode;
import app.edit.tool2.ToolEditFragment;
import app.edit.tool.fit.FitEditFragment;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class FitToolAbility extends BaseToolAbility {
    /**
     * Both stay 0 until saveState runs.
     */
    public int savedMode;
    public float savedRatio;
    public final VideoEditor videoEditor3;

    public FitToolAbility(VideoEditor videoEditor) {
        super(videoEditor, ToolEditFragment.class);
        Intrinsics.checkNotNullParameter(videoEditor, "videoEditor");
        this.videoEditor3 = videoEditor;
    }

    @Override
    public void show() {
        // The display gets the ratio immediately; the scale mode follows 50 ms later.
        new RatioApplier(this.videoEditor3, new FitMode(this.savedMode, this.savedRatio)).apply();
        // Close the panel only after the restored ratio has been applied.
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                FitToolAbility.super.show();
            }
        };
        // RatioApplier posted its own 50 ms runnable first on the same handler, so the scale mode
        // and refresh run before the base show.
        ThreadUtils.mainHandler.postDelayed(runnable, 50);
    }

    @Override
    public void apply() {
        super.apply();
        CommonUtilsKt.reportWhatEvent("VideoEdit", "Fit");
    }

    @Override
    public List<EditToolItem> createActions() {
        MediaClip clip = this.videoEditor3.getCurrentClip();
        // Throws NullPointerException when the editor has no current clip.
        Intrinsics.checkNotNull(clip);
        float index = clip.index;
        MediaClip clip2 = this.videoEditor3.getCurrentClip();
        Intrinsics.checkNotNull(clip2);
        // The original ratio is clip.index over clip.flags in float: 1920 and 1080 give 1.7777778.
        // A flags value of 0 gives Infinity, or NaN if index is also 0.
        float width = index / (float) clip2.flags;
        float renderRatio = this.videoEditor3.getMediaDisplay().getRenderRatio();
        VideoPlayController controller = this.videoEditor3.getPlayController();
        // With no play controller scaleMode is 0, so only the original entry can be marked
        // selected.
        int scaleMode = controller == null ? 0 : controller.player.scaleMode;
        // The original entry uses scale mode 0 with the clip's own ratio, and the fixed entries
        // use mode 2. An entry is marked only on exact float equality; for example, renderRatio
        // 1.7777778f with mode 2 marks 16:9. Portrait entries reuse the landscape icon and pass
        // -90 and 160 where the others pass 0 and 176.
        ArrayList asList = CollectionsKt.arrayListOf(new EditAction[]{
            new EditAction(R.id.ve_tool_fit_original, GoogleMaterial.Icon.gmd_aspect_ratio.name(), CommonUtilsKt.getStringRes(R.string.ve_action_fit_original), new RatioApplier(this.videoEditor3, new FitMode(0, width)), 0, false, scaleMode == 0, false, 176),
            new EditAction(R.id.ve_tool_fit_1_1, GoogleMaterial.Icon.gmd_crop_square.name(), "1:1", new RatioApplier(this.videoEditor3, new FitMode(2, 1.0f)), 0, false, scaleMode == 2 && renderRatio == 1.0f, false, 176),
            new EditAction(R.id.ve_tool_fit_16_9, GoogleMaterial.Icon.gmd_crop_16_9.name(), "16:9", new RatioApplier(this.videoEditor3, new FitMode(2, 1.7777778f)), 0, false, scaleMode == 2 && renderRatio == 1.7777778f, false, 176),
            new EditAction(R.id.ve_tool_fit_9_16, GoogleMaterial.Icon.gmd_crop_16_9.name(), "9:16", new RatioApplier(this.videoEditor3, new FitMode(2, 0.5625f)), -90, false, scaleMode == 2 && renderRatio == 0.5625f, false, 160),
            new EditAction(R.id.ve_tool_fit_4_3, GoogleMaterial.Icon.gmd_crop_landscape.name(), "4:3", new RatioApplier(this.videoEditor3, new FitMode(2, 1.3333334f)), 0, false, scaleMode == 2 && renderRatio == 1.3333334f, false, 176),
            new EditAction(R.id.ve_tool_fit_3_4, GoogleMaterial.Icon.gmd_crop_portrait.name(), "3:4", new RatioApplier(this.videoEditor3, new FitMode(2, 0.75f)), 0, false, scaleMode == 2 && renderRatio == 0.75f, false, 176),
            new EditAction(R.id.ve_tool_fit_3_2, GoogleMaterial.Icon.gmd_crop_3_2.name(), "3:2", new RatioApplier(this.videoEditor3, new FitMode(2, 1.5f)), 0, false, scaleMode == 2 && renderRatio == 1.5f, false, 176),
            new EditAction(R.id.ve_tool_fit_2_3, GoogleMaterial.Icon.gmd_crop_3_2.name(), "2:3", new RatioApplier(this.videoEditor3, new FitMode(2, 0.6666667f)), -90, false, scaleMode == 2 && renderRatio == 0.6666667f, false, 160),
            new EditAction(R.id.ve_tool_fit_5_4, GoogleMaterial.Icon.gmd_crop_5_4.name(), "5:4", new RatioApplier(this.videoEditor3, new FitMode(2, 1.25f)), 0, false, scaleMode == 2 && renderRatio == 1.25f, false, 176),
            new EditAction(R.id.ve_tool_fit_4_5, GoogleMaterial.Icon.gmd_crop_5_4.name(), "4:5", new RatioApplier(this.videoEditor3, new FitMode(2, 0.8f)), -90, false, scaleMode == 2 && renderRatio == 0.8f, false, 160)
        });
        Intrinsics.checkNotNullParameter(asList, "editActions");
        // All ten actions go into a single tool item and one FitEditFragment.
        return CollectionsKt.arrayListOf(new EditToolItem[]{new EditToolItem(R.id.ve_tool_fit, 
                CommonUtilsKt.getStringRes(R.string.ve_action_fit_original), null, new FitEditFragment(asList), 4)});
    }

    @Override
    public void saveState() {
        this.savedRatio = this.videoEditor3.getMediaDisplay().getRenderRatio();
        VideoPlayController controller = this.videoEditor3.getPlayController();
        // Without a play controller the record holds scale mode 2, the mode the fixed ratios use.
        this.savedMode = controller == null ? 2 : controller.player.scaleMode;
    }
}
