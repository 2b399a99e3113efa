/*
 * Exposes the play controller's player value as LiveData for a value tool, read once at
 * construction; if the editor has no play controller, the initial value is null.
 */
package app.edit.tool.value;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.videoedit.VideoEditor;
import app.videoedit.VideoPlayController;

import kotlin.jvm.internal.Intrinsics;

public final class ToolValueViewModel extends ViewModel {
  public final VideoEditor videoEditor;
  public final MutableLiveData<Integer> valueLive;

  public ToolValueViewModel(VideoEditor videoEditor) {
    Intrinsics.checkNotNullParameter(videoEditor, "videoEditor");
    this.videoEditor = videoEditor;

    VideoPlayController session = videoEditor.getPlayController();
    valueLive = new MutableLiveData<>(session == null ? null : Integer.valueOf(session.player.value));
  }
}
