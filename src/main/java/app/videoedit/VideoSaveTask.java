/*
 * Receives export callbacks while an edited clip is saved and forwards them to a
 * SaveResultListener, which ServiceLocator builds with the editor's context and lifecycle. Each
 * instance gets a time-based key that names its LiveEventBus channel. A StopObserver listens on
 * that channel while the editor's lifecycle owner is active. Each terminal callback and cancelSave
 * clear the saving flag, and cancelSave also marks the exporter's export task as cancelled.
 */
package app.videoedit;

import android.net.Uri;

import app.common.CommonUtilsKt;
import app.service.ServiceLocator;
import app.util2.Logger2;
import app.videoedit.media.MediaLoader;
import app.video.export.ExportTask;
import app.video.player.clip.MediaClip;
import app.videoedit.state.SaveResultListener;

import com.jeremyliao.liveeventbus.LiveEventBus;

public final class VideoSaveTask implements MediaLoader.ExportCallback {
  public final     VideoEditor        editor;
  public final     MediaClip          clip;
  public final     String             fileName;
  public final     SaveResultListener saveListener;
  public final     VideoPlayController playController;
  public MediaLoader exporter;
  public volatile boolean    saving;

  public VideoSaveTask(VideoEditor videoEditor, MediaClip clip, VideoPlayController playController) {
    this.editor = videoEditor;
    this.clip = clip;
    this.playController = playController;
    ServiceLocator locator = ServiceLocator.builder(SaveResultListener.class);
    locator.withContext(videoEditor.getContext());
    locator.withLifecycle(videoEditor.getLifecycleOwner());
    this.saveListener = (SaveResultListener) locator.build();
    // The millisecond timestamp keeps keys distinct for saves started at different times.
    fileName = "vss_" + System.currentTimeMillis();
    LiveEventBus.get(this.fileName)
        .observe(videoEditor.getLifecycleOwner(), new StopObserver(this));
  }

  @Override public void onExportStopped() {
    saving = false;
  }

  @Override public void onExportProgress(double progress) {
    // Scaled by 100 and truncated, so 0.456 becomes 45.
    saveListener.onSaveProgress((int) (progress * 100));
  }

  @Override public void onExportSuccess(Uri result) {
    saving = false;
    saveListener.onSaveComplete(result);
    Logger2.infoAndReport("VideoEdit", "save success");
    CommonUtilsKt.reportWhatEvent("VideoEdit", "Save_Success");
  }

  @Override public void onExportFailed(Exception exception) {
    saving = false;
    // A null exception is replaced for the listener, but the error report still receives the
    // original value.
    saveListener.onSaveFailed(exception == null
        ? new IllegalStateException("Unknown Error") : exception);
    Logger2.reportError2("VideoEdit", exception, "save failed");
    CommonUtilsKt.reportWhatEvent("VideoEdit", "Save_Failed");
  }

  public final void cancelSave() {
    saving = false;
    MediaLoader exporter = this.exporter;
    if (exporter != null) {
      ExportTask exportTask = exporter.exportTask;
      // This only sets a flag on the task. With no exporter or task set, cancelling just clears
      // saving and reports, and the listener is not told.
      if (exportTask != null) exportTask.cancelled = true;
    }
    Logger2.infoAndReport("VideoEdit", "save cancel");
    CommonUtilsKt.reportWhatEvent("VideoEdit", "Save_Cancel");
  }
}
