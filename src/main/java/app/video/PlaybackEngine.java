/*
 * Holds the playback state of a video editor preview: a playlist player for the video clips, a
 * separate music player, the display the picture is drawn into, and listener slots. Each method
 * that uses a player or the display checks it for null first, so it can be called before these are
 * set. getPosition adds the playing clip's offset in the playlist to that clip's own position,
 * while pause halts video, music and drawing together. CompletionListener, ErrorListener and
 * InfoListener read listener and write currentItem from player callbacks.
 */
package app.video;

import android.content.Context;

import app.video.player.clip.MediaClip;
import app.video.player.impl.PlayerBase;
import app.video.player.impl.PlaylistPlayer;
import video.gl.render.VideoRenderer;
import app.videoedit.engine.render.timeline.Timeline;
import app.util2.Logger2;

import java.util.List;

public class PlaybackEngine
{
  public Context context;

  public PlaybackListener loader = null;
  public MediaDisplay display = null;
  public int slot;

  public VideoRenderer renderer = null;
  public PlaylistPlayer playlistPlayer = null;
  public app.video.player.impl.VideoPlayer musicPlayer = null;
  /**
   * InfoListener sets this to the clip after the one whose end it reports.
   */
  public MediaClip currentItem = null;
  public MediaClip musicClip = null;

  /**
   * CompletionListener and ErrorListener skip their calls while this is null, and ErrorListener
   * then reports the error as unhandled.
   */
  public PlayerListener listener = null;
  public interface PlaybackListener
  {
    MediaClip getSelected();
    List<MediaClip> getSegments();
    Timeline getTimeline();
    MediaClip getMusicClip();
    void onVideoSelected();
    void playVideo();
  }

  public int pendingSeek = 0;
  public int pendingFlag = 0;
  public int lastPosition = 0;
  public int lastSize = 0;
  public int startPosition = 0;
  public int startSize = 0;

  public float volume = 1f;
  public int scaleMode;
  public float scale = 1f;
  /** The blur level ToolValueViewModel starts from. */
  public int value;

  //===============================================================================================================================================================
  //
  //===============================================================================================================================================================

  public int getPosition()
  {
    // Returns currentOffset plus the current player's position, or 0 without playlistPlayer.
    int ret = 0;
    if(playlistPlayer != null)
    {
      ret = playlistPlayer.currentOffset;
      if(playlistPlayer.currentPlayer != null)
      {
        // For a clip with offset 5000 whose player is at 1200, the result is 6200.
        ret += playlistPlayer.currentPlayer.getCurrentPosition();
      }
    }
    return ret;
  }

  public int getSeekPosition()
  {
    // Returns startTime of item 0; item 0 must exist, since it is not null-checked.
    if(playlistPlayer != null)
    {
      MediaClip item = playlistPlayer.getItem(0);
      return item.startTime;
    }
    return 0;
  }

  public interface PlayerListener
  {
    void onPlayReady();
    void onPlayPaused();
    void onVideoSizeChanged(int width, int height);
    void onPlayError(int what, int extra);
    void onSeekComplete();
  }

  /**
   * Players, renderer and listeners start null here and are assigned from outside.
   */
  public PlaybackEngine(Context cx, MediaDisplay display, int slot)
  {
    context = cx;
    this.display = display;
    this.slot = slot;
  }

  public final void setMusicPlaying(boolean value)
  {
    // While music plays the video is muted, through its speed: 0 when muted, 0.5 otherwise. Music
    // volume is unchanged.
    if(playlistPlayer != null)
    {
      Logger2.debug("XLogger", "mute video: %s", value);
      playlistPlayer.setSpeed(value ? 0f : 0.5f);
    }
  }

  public void pause()
  {
    // Clears startOnPrepared before pausing the current player. Video, music and display are each
    // paused only when present.
    if(playlistPlayer != null)
    {
      playlistPlayer.startOnPrepared = false;
      PlayerBase pp = playlistPlayer.currentPlayer;
      if(pp != null)
      {
        pp.pause();
      }
    }
    if(musicPlayer != null)
    {
      Logger2.debug("XLogger", "pause music");
      musicPlayer.pause();
    }
    // Switches the display to drawing on request only, so it stops redrawing continuously.
    if(display != null) display.stop();
  }
}
