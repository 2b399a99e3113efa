/*
 * Exposes the engine loader's segments as an indexed list, reporting size 0 and returning null
 * whenever no loader is set or the index is out of range.
 */
package app.video;

import app.video.player.Sink;
import app.video.player.clip.MediaClip;

public class ListPlaylist implements Sink
{
  public final PlaybackEngine player;

  public ListPlaylist(PlaybackEngine player)
  {
    this.player = player;
  }

  public MediaClip get(int index)//0,1,2,...
  {
    if(index < 0 || player.loader == null || index >= player.loader.getSegments().size())
    {
      return null;
    }

    return player.loader.getSegments().get(index);
  }

  public int size()
  {
    return player.loader == null ? 0 : player.loader.getSegments().size();
  }
}
