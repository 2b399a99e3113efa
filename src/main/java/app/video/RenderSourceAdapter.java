/*
 * Hands the renderer the timeline that its playback engine's loader currently holds.
 */
package app.video;

import video.gl.render.RenderSource;
import app.videoedit.engine.render.timeline.Timeline;

public class RenderSourceAdapter implements RenderSource
{
  public final PlaybackEngine player;

  public RenderSourceAdapter(PlaybackEngine player)
  {
    this.player = player;
  }

  @Override
  public Timeline provideState()
  {
    Timeline timeline = player.loader.getTimeline();
    // With no timeline loaded yet, a new Timeline(1) is returned instead, so provideState never
    // gives the renderer null.
    if(timeline == null) timeline = new Timeline(1);

    return timeline;
  }
}
