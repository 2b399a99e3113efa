/*
 * Plays an ordered list of clips as one continuous timeline, giving each clip its own VideoPlayer
 * from createPlayer and registering itself as every listener of that player. currentIndex,
 * currentItem, currentOffset and currentPlayer describe the clip in use. currentOffset is the
 * summed length of earlier clips, so positions are shifted between timeline time and clip time.
 * The playlist and surface must be set before prepare builds the first player. Seeks past a clip's
 * end and completion callbacks move on through playNext and switchToIndex, which release the old
 * player and build the next.
 */
package app.video.player.impl;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import app.util2.Logger2;
import app.video.ListPlaylist;
import app.video.player.Sink;
import app.video.player.clip.MediaClip;

public class PlaylistPlayer extends PlayerBase
    implements PlayerBase.OnErrorListener, PlayerBase.OnVideoSizeChangedListener, PlayerBase.OnSeekListener,
    PlayerBase.OnPreparedListener, PlayerBase.OnCompletionListener, PlayerBase.OnInfoListener {

  /**
   * Null until prepare succeeds, after release, or when building a player throws.
   */
  public PlayerBase currentPlayer = null;
  public Sink playlist = null;
  public MediaClip currentItem = null;
  public int videoWidth2 = 0;
  public int videoHeight2 = 0;
  public int videoRotation = 0;
  public int currentIndex = 0;
  // 当前的起始时间偏移
  public int currentOffset = 0;
  /**
   * Holds the value last passed to setSpeed; createPlayer reapplies it to each new inner player.
   */
  public float volume = 0.5f;
  /**
   * Set by start, cleared by pause and release; onPrepared starts a newly prepared inner player
   * only while it is true.
   */
  public boolean startOnPrepared = false;
  /**
   * Lets the outer prepared listener fire once; nothing in this class sets it back to true.
   */
  public boolean pendingPrepared = true;

  public PlaylistPlayer(Context context, int type) {
    super(context);
  }

  @Override
  public void setSource(Uri uri, int sClip, int eClip) {
    throw new IllegalStateException("not support");
  }

  @Override
  public void setSurface(Surface surface) {
    // Once the inner player reports prepared, the argument is dropped and the stored surface is
    // passed on instead.
    if (!isPrepared()) {
      this.surface = surface;
    }
    if (currentPlayer != null) {
      currentPlayer.setSurface(this.surface);
    }
  }

  @Override
  public void prepare() {
    Logger2.debug("XLogger", "prepare");
    // With no clips or no surface nothing is built and currentPlayer stays null.
    if (playlist == null || ((ListPlaylist) playlist).size() == 0) {
      return;
    }
    if (surface == null) {
      return;
    }
    // An index left past the end, for example after the list shrank, wraps to the first clip.
    if (currentIndex >= ((ListPlaylist) playlist).size()) {
      currentIndex = 0;
    }
    currentItem = ((ListPlaylist) playlist).get(currentIndex);
    currentOffset = getStartOffset(currentIndex);
    currentPlayer = createPlayer(currentItem, surface);
  }

  @Override
  public void setSpeed(float v) {
    if (currentPlayer != null) {
      currentPlayer.setSpeed(v);
    }
    this.volume = v;
  }

  @Override
  public void start() {
    boolean flag = false;
    int size = ((ListPlaylist) playlist).size();
    // A new player is built when the list shrank below currentIndex, which wraps it to 0, or when
    // a clip with a different timestamp now sits at that index.
    if (currentItem != null && currentIndex >= size) {
      if (size == 0) {
        return;
      }
      currentIndex = 0;
      flag = true;
    } else if (currentItem != null && ((ListPlaylist) playlist).get(currentIndex).timestamp != currentItem.timestamp) {
      flag = true;
    }
    // 如果当前播放的段落已经被修改，那么需要新建一个播放器
    if (flag) {
      switchToIndex(currentIndex);
    }
    // startOnPrepared also lets a player that is still preparing, or one built later by a switch,
    // start when it becomes ready.
    if (currentPlayer != null) {
      currentPlayer.setStartPosition(currentItem.startTime);
      currentPlayer.setEndPosition(currentItem.endOffset);
      currentPlayer.start();
      startOnPrepared = true;
    }
  }

  @Override
  public void pause() {
    startOnPrepared = false;
    if (currentPlayer != null) {
      currentPlayer.pause();
    }
  }

  @Override
  public void setEndPosition(int pos) {
  }

  @Override
  public void setStartPosition(int pos) {
  }

  @Override
  public void seekTo(int pos) {
    seekWithinRange(pos);
  }

  @Override
  public int seekWithinRange(int pos) {
    int realPosition = 0;
    if (currentPlayer != null) {
      // Timeline position minus currentOffset, clamped at zero, gives the clip position.
      realPosition = currentPlayer.seekWithinRange(Math.max(pos - currentOffset, 0));
      // 如果在 Offset 范围内 OK，否则要跳转到下一个对象
      if (realPosition < 0 || realPosition > (currentOffset + currentItem.endOffset - currentItem.startTime)) {
        // A negative or past-the-end result moves to the next clip. With durations 5000 and 3000,
        // seeking to 6000 moves to the second clip, where currentOffset becomes 5000, and seeks it
        // to 1000 plus its startTime.
        if (!playNext() || currentPlayer == null) {
          return -1;
        }
        int newPos = pos - currentOffset + currentItem.startTime;
        // seek
        realPosition = currentPlayer.seekWithinRange(Math.max(newPos, 0));
      }
    }
    // Without a player this returns just currentOffset.
    return currentOffset + realPosition;
  }

  @Override
  public void release() {
    startOnPrepared = false;
    // Clearing both flags keeps a late onPrepared from starting playback or notifying the outer
    // listener.
    pendingPrepared = false;
    if (currentPlayer != null) {
      currentPlayer.release();
    }
    currentPlayer = null;
  }

  /**
   * Clips running 1000 to 4000 and 0 to 2000 give 5000 for x = 2, and 0 for x = 0 or any negative
   * x.
   */
  public final int getStartOffset(int x) {
    if (playlist == null || ((ListPlaylist) playlist).size() == 0) {
      return 0;
    }

    int offset = 0;
    for (int i = 0; i < ((ListPlaylist) playlist).size() && i < x; i++) {
      MediaClip item = ((ListPlaylist) playlist).get(i);
      // 累计时间偏移
      offset += (item.endOffset - item.startTime);
    }

    return offset;
  }

  public MediaClip getItem(int pos) {
    if (playlist == null || ((ListPlaylist) playlist).size() == 0) {
      return null;
    }
    return ((ListPlaylist) playlist).get(pos);
  }

  // 创建播放器
  public final PlayerBase createPlayer(MediaClip item, Surface surface) {
    if (item == null) {
      return null;
    }
    // 这里始终使用 VideoPlayer
    PlayerBase player = new VideoPlayer(context);
    player.setSurface(surface);
    player.errorListener = this;
    player.preparedListener = this;
    player.completionListener = this;
    player.setSeekListener(this);
    player.sizeListener = this;
    // Info events from the inner player reach onInfo here, which forwards them to this object's
    // surfaceHolder.
    player.surfaceHolder = this;

    player.setSource(item.uri, item.startTime, item.endOffset);
    player.prepare();
    player.setSpeed(volume);
    return player;
  }

  public final boolean playNext() {
    if (playlist == null) {
      return false;
    }

    // 找到当前的index指针
    int temp = -1;
    // The clip is found again by timestamp because list edits can move it; currentItem must be
    // set. If it is gone, currentIndex becomes -1 with offset 0, so the switch below goes to the
    // first clip.
    long id = currentItem.timestamp;
    if (playlist == null || ((ListPlaylist) playlist).size() == 0) {
      temp = -1;
    } else {
      for (int i = 0; i < ((ListPlaylist) playlist).size(); i++) {
        if (id == ((ListPlaylist) playlist).get(i).timestamp) {
          temp = i;
          break;
        }
      }
    }
    if (temp != currentIndex) {
      currentIndex = temp;
      currentOffset = getStartOffset(currentIndex);
    }

    // 后面没有了，要结束
    if (currentIndex == ((ListPlaylist) playlist).size() - 1) {
      return false;
    } else {
      switchToIndex(currentIndex + 1);
      return true;
    }
  }

  // 切换段落
  public final void switchToIndex(int index) {
    // Only the index is recorded; start later wraps it to 0.
    if (playlist == null || ((ListPlaylist) playlist).size() == 0 || index >= ((ListPlaylist) playlist).size()) {
      currentIndex = index;
      return;
    }
    // A clip with the same timestamp keeps the existing player, which is only rewound.
    MediaClip item = ((ListPlaylist) playlist).get(index);
    // 如果一样，不需要切
    if (currentPlayer != null && currentItem != null && item.timestamp == currentItem.timestamp) {
      // 修改了位置
      currentPlayer.seekTo(0);
      currentOffset = getStartOffset(index);
      currentIndex = index;
      return;
    }

    if (currentPlayer != null) {
      // Detaching before release keeps the old player's late callbacks and frames away from this
      // object.
      currentPlayer.errorListener = null;
      currentPlayer.sizeListener = null;
      currentPlayer.setSurface(null);
      currentPlayer.setSeekListener(null);
      currentPlayer.completionListener = null;
      currentPlayer.preparedListener = null;
      currentPlayer.release();
    }
    currentPlayer = null;
    currentIndex = index;
    currentItem = item;
    // The next call announces the clip's last known size, which onVideoSizeChanged stored in its
    // index and flags fields.
    currentOffset = getStartOffset(index);
    // 通知 sizeChanged
    onVideoSizeChanged(this, currentItem.index, currentItem.flags, videoRotation);
    try {
      currentPlayer = createPlayer(currentItem, surface);
    } catch (Exception e) {
      Logger2.errorWithThrowable(e, "switch video");
    }
  }

  @Override
  public void onVideoSizeChanged(PlayerBase player, int width, int height, int rotation) {
    if (currentItem != null) {
      currentItem.index = width;
      currentItem.flags = height;
    }

    videoWidth2 = width;
    videoHeight2 = height;
    videoRotation = rotation;

    if (sizeListener != null) {
      sizeListener.onVideoSizeChanged(this, videoWidth2, videoHeight2, videoRotation);
    }
  }

  @Override
  public void onSeekComplete(PlayerBase player) {
    if (seekListener != null) {
      seekListener.onSeekComplete(player);
    }
  }

  @Override
  public void onCompletion(PlayerBase mp) {
    int count = 0;
    Logger2.debug("XLogger", "videos on completion");
    int index = currentIndex;
    if (playlist != null) {
      count = ((ListPlaylist) playlist).size();
    }
    // The code 8193 and the finished index go to surfaceHolder only while that index lies inside
    // the list.
    if (index <= count - 1) {
      if (surfaceHolder != null) {
        surfaceHolder.onInfo(this, 8193, index);
      }
    }

    // With no next clip the outer completion listener fires; otherwise the new player is started
    // directly.
    if (!playNext()) {
      if (completionListener != null) {
        completionListener.onCompletion(this);
      }
    } else if (currentPlayer != null) {
      currentPlayer.start();
    }
  }

  @Override
  public boolean onInfo(PlayerBase mp, int what, int extra) {
    return surfaceHolder != null && surfaceHolder.onInfo(mp, what, extra);
  }

  @Override
  public void onPrepared(PlayerBase mp) {
    Logger2.debug("XLogger", "video prepared");
    // Playback starts here only if it was requested and not paused since.
    if (mp != null && startOnPrepared) {
      mp.start();
    }
    // 正常只有第一次有用
    if (!pendingPrepared) {
      return;
    }
    pendingPrepared = false;
    if (preparedListener != null) {
      preparedListener.onPrepared(mp);
    }
  }

  @Override
  public boolean onError(PlayerBase mp, int what, int extra) {
    return errorListener != null && errorListener.onError(mp, what, extra);
  }

  @Override
  public int getCurrentPosition() {
    int pos = 0;
    if (currentPlayer != null) {
      pos = currentPlayer.getCurrentPosition();
    }
    // Clip position 1200 with currentOffset 5000 reports 6200.
    return pos + currentOffset;
  }

  @Override
  public int getVideoWidth() {
    // Zero means not yet known, so the inner player is asked and its answer kept.
    if (videoWidth2 == 0 && currentPlayer != null) {
      videoWidth2 = currentPlayer.getVideoWidth();
    }
    return videoWidth2;
  }

  @Override
  public int getVideoHeight() {
    if (videoHeight2 == 0 && currentPlayer != null) {
      videoHeight2 = currentPlayer.getVideoHeight();
    }
    return videoHeight2;
  }

  @Override
  public boolean isPrepared() {
    if (currentPlayer != null) {
      return currentPlayer.isPrepared();
    }
    return false;
  }

  @Override
  public boolean setVolume(float value) {
    if (currentPlayer != null) {
      currentPlayer.setVolume(value);
    }
    // Returns false whether or not a player received the volume.
    return false;
  }
}
