package app.media.thumb;

import android.content.Context;

import app.video.player.clip.MediaClip;
import app.video.player.impl.PlayerBase;
import app.video.player.impl.PlaylistPlayer;
import video.gl.render.VideoRenderer;
import app.media.thumb.render.timeline.Timeline;
import app.util2.Logger2;

import java.util.List;

public class VideoPlayer
{
  public Context context;

  public PlaybackListener source = null;
  public SaveImageJob session = null;
  public int slot;

  public VideoRenderer decoder = null;
  public PlaylistPlayer videoPlayback = null;
  public app.media.thumb.player.impl.VideoPlayer music = null;
  public MediaClip currentItem = null;

  public PlaybackListener2 listener = null;
  public interface PlaybackListener
  {
    MediaClip getCurrentItem();
    List<MediaClip> getItems();
    Timeline getPlaybackState();
  }

  public int pendingSeek = 0;
  public int pendingFlag = 0;
  public int lastPosition = 0;
  public int lastSize = 0;
  public int startPosition = 0;
  public int startSize = 0;

  public float volume = 1f;

  //===============================================================================================================================================================
  //
  //===============================================================================================================================================================

  public int getVideoHeight()
  {
    // Returns currentOffset plus the current player's position, or 0 without videoPlayback.
    int ret = 0;
    if(videoPlayback != null)
    {
      ret = videoPlayback.currentOffset;
      if(videoPlayback.currentPlayer != null)
      {
        ret += videoPlayback.currentPlayer.getCurrentPosition();
      }
    }
    return ret;
  }

  public int getVideoWidth()
  {
    // Returns startTime of item 0; item 0 must exist, since it is not null-checked.
    if(videoPlayback != null)
    {
      MediaClip item = videoPlayback.getItem(0);
      return item.startTime;
    }
    return 0;
  }

  public interface PlaybackListener2
  {
    void onPrepared();
    void onPaused();
    void onResize(int width, int height);
    void onProgress(int curr, int last);
    void onCompleted();
  }

  public VideoPlayer(Context cx, SaveImageJob session, int slot)
  {
    context = cx;
    this.session = session;
    this.slot = slot;
  }

  public final void setMuted(boolean value)
  {
    // Only the video playback is touched, through its speed: 0 when muted, 0.5 otherwise. Music
    // volume is unchanged.
    if(videoPlayback != null)
    {
      Logger2.debug("XLogger", "mute video: %s", value);
      videoPlayback.setSpeed(value ? 0f : 0.5f);
    }
  }

  public void pause()
  {
    // Clears startOnPrepared before pausing the current player. Video, music and session are each
    // paused only when present.
    if(videoPlayback != null)
    {
      videoPlayback.startOnPrepared = false;
      PlayerBase pp = videoPlayback.currentPlayer;
      if(pp != null)
      {
        pp.pause();
      }
    }
    if(music != null)
    {
      Logger2.debug("XLogger", "pause music");
      music.pause();
    }
    if(session != null) session.pause();
  }
}
