/*
 * Describes the host that edit tools work against: its display and play controller, context and
 * lifecycle, source and current clips, control enabling, effect fragments and path checks.
 * VideoSaveTask uses the context and lifecycle owner to build its result listener and to bind its
 * event observer.
 */
package app.videoedit;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.base.module.videoedit.VideoProject;
import app.edit.tool.base.BaseEditFragment;
import app.video.MediaDisplay;
import app.video.player.clip.MediaClip;

public interface VideoEditor {
  MediaDisplay getMediaDisplay();
  VideoPlayController getPlayController();
  Context getContext();
  LifecycleOwner getLifecycleOwner();
  void observeProgress(LifecycleOwner lifecycleOwner, Observer<Float> observer);
  MediaClip getSourceClip();
  MediaClip getCurrentClip();
  void setControlsEnabled(boolean controlsEnabled, boolean deep);
  void addEffect(BaseEditFragment fragment);
  boolean isSupportedPath(String path);
  boolean isValidPath(String path);

  /**
   * The edit's project; null when the editor keeps none.
   */
  default VideoProject getProject() {
    return null;
  }
}
