package app.media.thumb;

import video.gl.render.RenderSource;
import app.media.thumb.render.timeline.Timeline;

public class PlayerStateProvider implements RenderSource
{
  public final VideoPlayer player;

  public PlayerStateProvider(VideoPlayer player)
  {
    this.player = player;
  }

  @Override
  public Timeline provideState()
  {
    Timeline timeline = player.source.getPlaybackState();
    // With no playback state, each call returns a new Timeline(1), never null.
    if(timeline == null) timeline = new Timeline(1);

    return timeline;
  }
}
