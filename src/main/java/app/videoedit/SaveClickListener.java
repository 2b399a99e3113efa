/*
 * Starts a video export when the save-size dialog button is clicked. Without a pending segment it
 * only shows a failure toast and reports it; if the view model's current task is still saving, it
 * starts nothing. Otherwise it builds a VideoSaveTask, derives the output size from the chosen
 * width and the display's render ratio, and configures a MediaLoader with trim, scale, fill mode
 * and filter. It then runs the loader on a single-thread executor and stores the task in the view
 * model. In every case it then shows an ad and stores the chosen size in VideoSettings.
 */
package app.videoedit;

import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Size;

import app.ads.background.BackgroundAdService;
import app.common.CommonUtilsKt;
import app.service.ServiceLocator;
import app.util2.FileUtil;
import app.util2.Logger2;
import app.util2.ToastUtils;
import app.videoedit.media.ExportRunnable;
import app.videoedit.media.MediaLoader;
import app.video.player.clip.MediaClip;
import app.videoedit.media.render.filter.ImageFilter;
import app.video.scale.ScaleType;
import app.video.save.SaveSizeView;
import app.videoedit.settings.VideoSettings;

import com.bravolia.module.videoedit.VideoEditActivity;
import com.galnemex.screen.video.recorder.R;

import java.util.concurrent.Executors;

public final class SaveClickListener implements DialogInterface.OnClickListener {
    public final VideoEditActivity activity;
    public final SaveSizeView view;

    public SaveClickListener(VideoEditActivity videoEditActivity, SaveSizeView saveSizeView) {
        this.activity = videoEditActivity;
        this.view = saveSizeView;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        VideoEditActivity videoEditActivity = this.activity;
        SaveSizeView saveSizeView = this.view;
        int saveSize = saveSizeView.getSaveSize();
        int flags = VideoEditActivity.DEFAULT_FLAGS;
        VideoEditViewModel viewModel = videoEditActivity.getViewModel();
        if (viewModel.pendingSegment == null) {
            ToastUtils.show(R.string.kn_load_image_failed);
            CommonUtilsKt.reportWhatEvent("VideoEdit", "Save_Failed_NoMedia");
            Logger2.reportError2("VideoEdit", null, "save failed: no mediaSource");
        } else {
            VideoSaveTask currentTask = viewModel.playbackController;
            // A save that is already running is left alone and no second task is made, though the
            // ad and stored size below still apply.
            if (!(currentTask != null && currentTask.saving)) {
                Logger2.infoAndReport("VideoEdit", "save start");
                CommonUtilsKt.reportWhatEvent("VideoEdit", "Save_Start");
                VideoSaveTask saveTask = new VideoSaveTask(viewModel.videoEditor, viewModel.pendingSegment, viewModel.player);
                float renderRatio = viewModel.videoEditor.getMediaDisplay().getRenderRatio();
                // The listener hears of the start before any setup, so a failure below reaches
                // onExportFailed only after onSaveStart.
                saveTask.saveListener.onSaveStart(saveTask.fileName);
                try {
                    MediaClip mediaClip = saveTask.clip;
                    if (mediaClip != null) {
                        VideoPlayController videoPlayController = saveTask.playController;
                        if (videoPlayController != null) {
                            int fillMode = videoPlayController.player.scaleMode;
                            int renderColor = saveTask.editor.getMediaDisplay().getRenderColor();
                            float scale = videoPlayController.player.scale;
                            // fillMode 1 crops to fill the frame; every other value fits the video
                            // inside it.
                            ScaleType scaleType = fillMode == 1 ? ScaleType.PRESERVE_ASPECT_CROP : ScaleType.PRESERVE_ASPECT_FIT;
                            ImageFilter imageFilter = new ImageFilter();
                            // Height is the width over the render ratio, rounded down to a
                            // multiple of 16: width 1280 with ratio 1.5 gives 853, which is 53
                            // blocks, so 848. Below 16, blocks is 0 and the raw height is kept.
                            int height = (int) (((float) saveSize) / renderRatio);
                            // round the height down to a multiple of 16
                            int blocks = height / 16;
                            Size size = new Size(saveSize, (blocks != 0 ? blocks * 16 : height) + 0);
                            // With a non-zero fill mode the filter clears to the display's render
                            // color, each channel scaled to 0..1 (255 becomes 1.0), with alpha
                            // fixed at 1.
                            if (fillMode != 0) {
                                imageFilter.clearColor = new float[]{((float) Color.red(renderColor)) / 255.0f, ((float) Color.green(renderColor)) / 255.0f, ((float) Color.blue(renderColor)) / 255.0f, 1.0f};
                            }
                            // Set before the export starts, so a second click during the export
                            // meets the saving check above.
                            saveTask.saving = true;
                            MediaLoader mediaLoader = new MediaLoader(mediaClip.uri, FileUtil.createTempFile("mp4").getPath(), saveTask.editor.getContext());
                            mediaLoader.scale = scale;
                            mediaLoader.fillMode = scaleType;
                            mediaLoader.outputMode = 2;
                            mediaLoader.filter = imageFilter;
                            long startTime = mediaClip.startTime;
                            long endOffset = mediaClip.endOffset;
                            mediaLoader.trimStart = startTime;
                            mediaLoader.trimEnd = endOffset;
                            int width = size.getWidth();
                            int outputHeight = size.getHeight();
                            mediaLoader.outputSize = new Size(width, outputHeight);
                            mediaLoader.listener = saveTask;
                            // Starts only when the loader has no engine yet and creates the
                            // executor on first use; the export then runs off the calling thread.
                            if (mediaLoader.engine == null) {
                                ExportRunnable exportRunnable = new ExportRunnable(mediaLoader);
                                if (mediaLoader.executor == null) {
                                    mediaLoader.executor = Executors.newSingleThreadExecutor();
                                }
                                mediaLoader.executor.execute(exportRunnable);
                            }
                            saveTask.exporter = mediaLoader;
                        } else {
                            throw new IllegalStateException("Required value was null.".toString());
                        }
                    } else {
                        // A missing clip or play controller throws here and lands in the catch, so
                        // it is reported through onExportFailed like any export error.
                        throw new IllegalStateException("Required value was null.".toString());
                    }
                } catch (Exception e) {
                    saveTask.onExportFailed(e);
                }
                // The task is stored even after a failure, replacing the previous one.
                viewModel.playbackController = saveTask;
            }
        }
        ServiceLocator.get(BackgroundAdService.class).showAd("ad_video_edit_full");
        ServiceLocator.get(VideoSettings.class).setVideoSaveSize(saveSize);
    }
}
