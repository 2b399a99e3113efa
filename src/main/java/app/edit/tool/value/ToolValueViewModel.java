package app.edit.tool.value;

import c.t.e0;
import c.t.v;

import app.videoedit.VideoEditor;
import app.videoedit.VideoPlayController;

import g.p.c.j_2;

public final class ToolValueViewModel extends e0 {
  public final VideoEditor videoEditor;
  public final v<Integer> valueLive;

  public ToolValueViewModel(VideoEditor videoEditor) {
    j_2.e(videoEditor, "videoEditor");
    this.videoEditor = videoEditor;

    VideoPlayController session = videoEditor.getPlayController();
    // Without a play controller the value starts as null, so observers must handle a missing
    // value.
    valueLive = new v<>(session == null ? null : Integer.valueOf(session.player.value));
  }
}
