package app.media.thumb;

import app.video.player.Sink;
import app.video.player.clip.MediaClip;

public class ListPlaylist implements Sink
{
  public final VideoPlayer player;

  public ListPlaylist(VideoPlayer player)
  {
    this.player = player;
  }

  /**
   * Returns null for an index outside the items, or when no source is set, instead of throwing.
   */
  public MediaClip getItem(int index)//0,1,2,...
  {
    if(index < 0 || player.source == null || index >= player.source.getItems().size())
    {
      return null;
    }

    return player.source.getItems().get(index);
  }

  public int getItemCount()
  {
    return player.source == null ? 0 : player.source.getItems().size();
  }
}
