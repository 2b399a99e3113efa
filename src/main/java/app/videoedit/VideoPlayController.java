/*
 * Drives preview playback through one PlaybackEngine. The controller registers itself as the
 * engine's listener and turns play, pause, seek, trim, scale and volume requests into engine and
 * playlist-player calls. Engine callbacks go the other way, becoming an integer state that is
 * broadcast to every registered PlayStateListener. That state is the shared gate: prepare() acts
 * only from STATE_IDLE, seekTo() only from STATE_PREPARED upward, and a play() from idle is held
 * in playRequested until onPlayReady. Seeks are serialised through seeking and pendingSeek, and
 * onSeekComplete drains the queue.
 */
package app.videoedit;

import android.content.Context;

import app.common.CommonUtilsKt;
import app.util2.Logger2;
import app.video.CompletionListener;
import app.video.ErrorListener;
import app.video.InfoListener;
import app.video.ListPlaylist;
import app.video.MediaDisplay;
import app.video.PlaybackEngine;
import app.video.PreparedListener;
import app.video.RenderSourceAdapter;
import app.video.SeekListener;
import app.video.VideoSizeListener;
import app.video.player.clip.MediaClip;
import app.video.player.impl.PlayerBase;
import app.video.player.impl.PlaylistPlayer;
import app.video.player.impl.VideoPlayer;
import video.gl.render.VideoRenderer;
import video.gl.render.VideoTexture;

import java.util.HashSet;

public final class VideoPlayController implements PlaybackEngine.PlayerListener {
  public final PlaybackEngine                       player;
  public final HashSet<PlayStateListener>           listeners;
  /**
   * True from the start of a playlist seek until onSeekComplete. While it is set, seekTo only
   * records pendingSeek.
   */
  public boolean seeking;
  /**
   * -1 means no seek is queued. Otherwise it holds only the latest position requested while a seek
   * was running.
   */
  public int     pendingSeek;
  /**
   * Mirrors the mode last applied by setScaleMode, and is still 0 when the constructor copies it
   * into the engine.
   */
  public int scaleMode;

  public VideoPlayController(Context context, MediaDisplay mediaDisplay,
      PlaybackEngine.PlaybackListener mediaSourceLoader) {
    this.pendingSeek = -1;
    this.listeners = new HashSet<>();
    PlaybackEngine player = this.player = new PlaybackEngine(context, mediaDisplay, 1);
    // prepare() throws unless both the loader and the engine's display are set. The loader also
    // supplies the segments that play() uses for its end check, and the music clip.
    player.loader = mediaSourceLoader;
    player.listener = this;
    player.scaleMode = scaleMode;
  }

  @Override public void onPlayReady() {
    // Moves to PREPARED first, so the play() replayed below takes its prepared branch instead of
    // preparing again.
    setState(2);
    if (playRequested) {
      playRequested = false;
      play();
    }
  }

  @Override public void onVideoSizeChanged(int width, int height) {
  }

  /**
   * The engine's pause callback sets state 5, STATE_FINISHED, so the next play() seeks back to the
   * seek position before starting.
   */
  @Override public void onPlayPaused() {
    setState(5);
  }

  @Override public void onPlayError(int what, int extra) {
    CommonUtilsKt.reportWhatEvent("VideoEdit", "PlayVideoFailed_" + what);
    Logger2.reportError2("VideoEdit", new RuntimeException(
        "play video got error: " + what + ", " + extra),
        "play video got error: " + what + ", " + extra);
    setState(6);
    // state was just set to 6, so this branch runs on every error. Listeners see 6 and then 0, and
    // the next play() builds a new playlist player.
    if (state > 0) {
      PlaylistPlayer playlistPlayer = player.playlistPlayer;
      if (playlistPlayer != null) {
        playlistPlayer.release();
        player.playlistPlayer = null;
      }
      player.renderer = null;
      setState(0);
    }
  }

  @Override public void onSeekComplete() {
    seeking = false;
    // If seekTo(1000) is followed by 2000 and 3000 during that seek, only 3000 is replayed here.
    // The reset comes after the call because seekTo leaves pendingSeek unchanged when it starts a
    // seek.
    if (pendingSeek >= 0) {
      seekTo(pendingSeek);
      pendingSeek = -1;
    }
  }

  public final static int STATE_IDLE      = 0;
  public final static int STATE_PREPARING = 1;
  public final static int STATE_PREPARED  = 2;
  public final static int STATE_PLAYING   = 3;
  public final static int STATE_PAUSED    = 4;
  public final static int STATE_FINISHED  = 5;
  public final static int STATE_ERROR     = 6;

  /**
   * Volatile, so any thread reads the latest value. This class writes it only through setState.
   */
  public volatile int     state;
  /**
   * Set when play() is called while idle, and consumed once by onPlayReady.
   */
  public boolean playRequested;

  public final void setState(int state) {
    // Listeners are notified only on a real change, so a repeated setState(3) is silent. HashSet
    // gives them no fixed order, and adding or removing a listener from inside the callback fails
    // the iteration.
    if (this.state != state) {
      this.state = state;
      for (PlayStateListener listener : listeners) {
        listener.onStateChanged(state);
      }
    }
  }

  /**
   * Prepare player and media clip, and then play.
   */
  public final void play() {
    // PREPARING, PLAYING and ERROR are ignored. A play() made during PREPARING is not remembered
    // unless an earlier idle play() set playRequested.
    switch (state) {
      case STATE_IDLE:
        playRequested = true;
        prepare();
        break;
      case STATE_PREPARED:
      case STATE_PAUSED:
      case STATE_FINISHED:
        // Restart from the seek position when finished or past the end of the last clip.
        boolean jumped = state == STATE_FINISHED;
        if (!jumped) {
          int position = player.getPosition();
          PlaylistPlayer playlistPlayer = player.playlistPlayer;
          // With the last segment's item ending at 5000, a position of 5000 or more restarts from
          // the seek position. With no playlist player the threshold is 0, so it always jumps.
          jumped = position >= (playlistPlayer != null
              ? playlistPlayer.getItem(player.loader.getSegments().size() - 1).endOffset : 0);
        }
        // The seek comes before start so playback begins at the seek position. State is at least
        // PREPARED here, so seekTo is not ignored.
        if (jumped) seekTo(player.getSeekPosition());
        PlaylistPlayer current = player.playlistPlayer;
        if (current != null) current.start();
        if (player.musicPlayer != null) {
          Logger2.debug("XLogger", "play music");
          player.setMusicPlaying(true);
          player.musicPlayer.start();
        }
        MediaDisplay display = player.display;
        if (display != null) display.start();
        setState(STATE_PLAYING);
        break;
    }
  }

  public final void pause() {
    if (state == STATE_PLAYING) {
      player.pause();
      setState(STATE_PAUSED);
    }
  }

  public final void prepare() {
    Logger2.info("XLogger", "prepareVideo, state: %s", state);
    // A no-op in any state but idle, so repeated calls during preparation create nothing twice.
    if (state == STATE_IDLE) {
      MediaDisplay display = player.display;
      if (display == null || player.loader == null) {
        throw new IllegalStateException("no media display or loader");
      }
      VideoRenderer renderer = display.getRender();
      player.renderer = renderer;
      renderer.callback = new RenderSourceAdapter(player);
      // The playlist player is created only once and then reused. onPlayError releases it and
      // nulls it, which makes the next prepare build a fresh one.
      if (player.playlistPlayer == null) {
        PlaylistPlayer playlistPlayer = new PlaylistPlayer(player.context, 1);
        player.playlistPlayer = playlistPlayer;
        playlistPlayer.playlist = new ListPlaylist(player);
        VideoTexture texture = renderer.videoTexture;
        playlistPlayer.setSurface(texture != null ? texture.surface : null);
        PlaylistPlayer created = player.playlistPlayer;
        created.completionListener = new CompletionListener(player);
        created.sizeListener = new VideoSizeListener(player);
        created.setSeekListener(new SeekListener(player));
        created.errorListener = new ErrorListener(player);
        created.preparedListener = new PreparedListener(player);
        created.surfaceHolder = new InfoListener(player);
        // Every listener is attached before prepare(), so its callbacks reach the engine.
        created.prepare();
      }
      MediaClip musicClip = player.loader.getMusicClip();
      player.musicClip = musicClip;
      // A music player is built only when none exists and the clip has a uri. A clip without a uri
      // matches neither branch, so music playing keeps its earlier setting.
      if (player.musicPlayer == null && musicClip != null && musicClip.uri != null) {
        Logger2.debug("XLogger", "prepare music");
        VideoPlayer musicPlayer = player.musicPlayer = new VideoPlayer(player.context);
        MediaClip clip = player.musicClip;
        musicPlayer.setSource(clip.uri, clip.startTime, -1);
        player.musicPlayer.prepare();
      } else if (musicClip == null) {
        player.setMusicPlaying(false);
      }
      // Set last. onPlayReady later moves the state on to PREPARED.
      setState(STATE_PREPARING);
    }
  }

  /**
   * Seek to position.
   */
  public final void seekTo(int position) {
    // Ignored while idle or preparing. Any later state either seeks now or queues the position.
    if (state >= STATE_PREPARED) {
      if (!seeking) {
        seeking = true;
        PlaylistPlayer playlistPlayer = player.playlistPlayer;
        if (playlistPlayer != null) playlistPlayer.seekTo(position);
        MediaDisplay display = player.display;
        if (display != null) display.requestRender();
      } else {
        pendingSeek = position;
      }
    }
  }

  /**
   * Updates the current clip's start and end when either moved by at least 100 ms,
   * then seeks to the changed edge.
   */
  public final boolean updateSize(int start, int end) {
    PlaylistPlayer playlistPlayer = player.playlistPlayer;
    MediaClip mediaClip = playlistPlayer != null ? playlistPlayer.getItem(playlistPlayer.currentIndex) : null;
    if (mediaClip == null) return false;
    // For a clip spanning 1000–5000, updateSize(1050, 5200) leaves start unchanged (a 50
    // difference) but moves end (200). Both edges are still written, length becomes 4150, and the
    // seek goes to 5200.
    boolean startChanged = Math.abs(start - mediaClip.startTime) >= 100;
    boolean endChanged = Math.abs(end - mediaClip.endOffset) >= 100;
    if (startChanged || endChanged) {
      pause();
      mediaClip.startTime = start;
      mediaClip.endOffset = end;
      mediaClip.length = end - start;
      // The timestamp serves as the clip's identity when matching playlist entries.
      long clipId = mediaClip.timestamp;
      PlaylistPlayer current = player.playlistPlayer;
      if (current != null && current.playlist != null) {
        for (int i = 0; i < ((ListPlaylist) current.playlist).size(); i++) {
          MediaClip item = ((ListPlaylist) current.playlist).get(i);
          if (item.timestamp == clipId) {
            MediaClip playing = current.currentItem;
            // Only when the playing item is this clip are its live player's start and end
            // positions rebound.
            if (playing != null && clipId == playing.timestamp) {
              current.currentItem = item;
              PlayerBase clipPlayer = current.currentPlayer;
              if (clipPlayer != null) {
                clipPlayer.setStartPosition(item.startTime);
                current.currentPlayer.setEndPosition(current.currentItem.endOffset);
              }
            }
          }
        }
      }
      // Listeners hear of the change before the seek is issued.
      for (PlayStateListener listener : listeners) {
        listener.onClipChanged();
      }
      // When both edges moved, the start wins.
      if (startChanged) seekTo(start);
      else if (endChanged) seekTo(end);
      return true;
    }
    return false;
  }

  public final void setScaleMode(int scaleMode) {
    // The check is against the engine's mode, so an unchanged mode triggers no re-render.
    if (player.scaleMode == scaleMode) return;
    this.scaleMode = scaleMode;
    player.scaleMode = scaleMode;
    MediaDisplay display = player.display;
    // the renderer takes the same mode: the display reports its background colour while it is not 0
    if (display != null) display.getRender().fitMode = scaleMode;
    if (display != null) display.requestRender();
  }

  public final void setVolume(float volume) {
    if (player.volume != volume) {
      // Without a playlist player the request is dropped and player.volume stays as it was. With
      // one, only the current clip's player is set here.
      PlaylistPlayer playlistPlayer = player.playlistPlayer;
      if (playlistPlayer != null) {
        player.volume = volume;
        PlayerBase clipPlayer = playlistPlayer.currentPlayer;
        if (clipPlayer != null) clipPlayer.setVolume(volume);
      }
    }
  }

  public interface PlayStateListener {
    void onStateChanged(int state);
    void onClipChanged();
  }
}
