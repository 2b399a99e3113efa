/*
 * Plays a URI through ExoPlayer inside a start/end window measured in milliseconds. prepare builds
 * a progressive media source and a paused player. The first ready-state callback then marks it
 * prepared, applies a pending seek or the start position, fills endPosition from the duration and
 * starts playback if start was called earlier. While playing, a main-looper handler polls the
 * position; when it reaches endPosition the handler pauses and reports completion. An ended state
 * also reports completion. Listeners and ExoPlayer callbacks meet in these shared fields, and
 * release stops polling and clears the player, source, surface and most listeners.
 */
package app.video.player.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.common.CommonUtilsKt;
import app.util2.Logger2;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.video.VideoListener;

public class VideoPlayer extends PlayerBase implements Player.EventListener, VideoListener {

    /**
     * Null until prepare builds it and again after release; most methods do nothing while it is
     * null.
     */
    public SimpleExoPlayer mediaPlayer = null;
    /**
     * Seek requested before the ready state; applied and reset to -1 in onPlayerStateChanged,
     * where -1 means none is pending.
     */
    public int pendingSeek = -1;
    /**
     * Becomes true only on the first ready state; prepare resets it to false when it builds a new
     * player.
     */
    public boolean prepared = false;
    /**
     * Remembers a start made before preparation so the ready callback can begin playback and then
     * clear it.
     */
    public boolean playWhenReady = false;

    @SuppressLint("HandlerLeak")
    public Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Polls every 500 ms until the position is within 500 ms of endPosition, then
            // re-checks every 50 ms. Example with end 10000: 9400 waits 500 ms, 9600 re-sends after
            // 50 ms, and 9960 stops and completes. With endPosition -1 it polls every 500 ms for as
            // long as a player exists.
            if (msg.what == 0) {
                // Clearing queued ticks keeps a single polling chain alive when several callers
                // send message 0.
                progressHandler.removeMessages(0);
                if (mediaPlayer != null) {
                    int p;
                    try {
                        p = (int) mediaPlayer.getCurrentPosition();
                    } catch (IllegalStateException e) {
                        // If the player throws here, polling stops until something sends message 0
                        // again.
                        return;
                    }
                    if (-1 != endPosition && endPosition < p + 500) {
                        if (p < endPosition) {
                            // Looks one 50 ms tick ahead: if the end still lies at or beyond that
                            // point, wait one short tick; otherwise finish now.
                            p += 50;
                            if (endPosition >= p) {
                                progressHandler.sendEmptyMessageDelayed(0, 50);
                                return;
                            }
                        }
                        // playback state 4: ended
                        boolean ended = mediaPlayer != null && mediaPlayer.getPlaybackState() == 4;
                        // Skipped when the state is already 4, because onPlayerStateChanged()
                        // reports completion for that state and the listener would otherwise fire
                        // twice.
                        if (!ended) {
                            // pause also removes queued ticks, which ends the polling chain.
                            pause();
                            if (completionListener != null) {
                                completionListener.onCompletion(VideoPlayer.this);
                            }
                        }
                    } else {
                        progressHandler.sendEmptyMessageDelayed(0, 500);
                    }
                }
            }
        }
    };

    public VideoPlayer(Context context) {
        super(context);
    }

    @Override
    public void release() {
        // Polling stops first so no tick runs against a player that is being released.
        progressHandler.removeMessages(0);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // With uri null, prepare returns early.
        uri = null;
        surface = null;
        sizeListener = null;
        seekListener = null;
        preparedListener = null;
        completionListener = null;
        errorListener = null;
    }


    @Override
    public int seekWithinRange(int progress) {
        // Both bounds are inclusive. With a 1000–5000 window, 5000 seeks and returns 5000, while
        // 5001 returns -1 without seeking. While endPosition is still -1, every value fails.
        if (progress >= startPosition && progress <= endPosition) {
            seekTo(progress);
            return progress;
        }
        return -1;
    }

    @Override
    public int getCurrentPosition() {
        return mediaPlayer != null ? (int) mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getVideoWidth() {
        // A width of 0 counts as unknown, so the format is queried again until a non-zero width is
        // cached; onVideoSizeChanged overwrites the cache.
        if (videoWidth == 0) {
            videoWidth = mediaPlayer != null && mediaPlayer.getVideoFormat() != null ? mediaPlayer.getVideoFormat().width : 0;
        }
        return videoWidth;
    }

    @Override
    public int getVideoHeight() {
        if (videoHeight == 0) {
            videoHeight = mediaPlayer != null && mediaPlayer.getVideoFormat() != null ? mediaPlayer.getVideoFormat().height : 0;
        }
        return videoHeight;
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public void pause() {
        // Polling stops even when there is no player or it is already paused.
        progressHandler.removeMessages(0);
        if (mediaPlayer != null && mediaPlayer.getPlayWhenReady()) {
            mediaPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public void prepare() {
        // Without a source nothing is built; an existing player is kept, so a second prepare does
        // not rebuild it.
        if (uri == null) {
            return;
        }
        if (mediaPlayer == null) {
            prepared = false;
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, CommonUtilsKt.getPackageName());
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                    .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy())
                    .setContinueLoadingCheckIntervalBytes(1024 * 1024)
                    .createMediaSource(uri);
            mediaPlayer = new SimpleExoPlayer.Builder(context).build();
            mediaPlayer.addListener(this);
            mediaPlayer.addVideoListener(this);
            mediaPlayer.prepare(mediaSource);
            // The player starts paused; playback begins only through start or the playWhenReady
            // flag in the ready callback.
            mediaPlayer.setPlayWhenReady(false);
            // The surface is applied only here, which is why setSurface has no effect after
            // preparation; a null surface plays audio only.
            mediaPlayer.setVideoSurface(surface);
            Logger2.debug("XLogger", "prepare video:" + uri);
        }
    }

    @Override
    public void setEndPosition(int end) {
        // A negative value keeps the previous end but still restarts polling.
        if (end >= 0) {
            this.endPosition = end;

        }
        // Restarts the polling chain at once, whether or not playback is running.
        progressHandler.removeMessages(0);
        progressHandler.sendEmptyMessage(0);

    }

    @Override
    public boolean setVolume(float volume) {
        if (mediaPlayer != null) {
            mediaPlayer.setPlaybackParameters(new PlaybackParameters(volume, 1.0f));
        }
        // Reports true even when no player exists.
        return true;
    }

    @Override
    public void seekTo(int seek) {
        // With no player the request is dropped; before the ready state it is stored in
        // pendingSeek, so only the last such request is applied.
        if (mediaPlayer != null) {
            if (prepared) {
                mediaPlayer.seekTo(seek);
                Logger2.debug("XLogger", "seek to: %s", seek);
            } else {
                pendingSeek = seek;
                Logger2.debug("XLogger", "seek to pending: %s, real: %s", seek, pendingSeek);
            }
        }
    }

    @Override
    public void setStartPosition(int start) {
        if (start >= 0) {
            this.startPosition = start;
        }
        if (mediaPlayer != null) {
            // Only moves the playhead forward: a player already past the new start stays where it
            // is.
            if ((int) mediaPlayer.getCurrentPosition() < startPosition) {
                mediaPlayer.seekTo(startPosition);
            }
        }
        // Polling restarts so the end check runs against the updated window.
        progressHandler.removeMessages(0);
        progressHandler.sendEmptyMessage(0);
    }

    @Override
    public void setSpeed(float speed) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(speed);
        }
    }

    @Override
    public void start() {
        if (mediaPlayer != null) {
            // State 4 means playback has ended; rewinding to startPosition first makes start
            // replay the window instead of staying at the end.
            boolean ended = mediaPlayer.getPlaybackState() == 4;
            if (ended) {
                if (mediaPlayer.getCurrentPosition() > startPosition) {
                    seekTo(startPosition);
                }
            }
            // Before the ready state only the flag takes effect: prepare returns early because the
            // player already exists, and the ready callback starts playback.
            if (!prepared) {
                playWhenReady = true;
                try {
                    prepare();
                } catch (Exception e) {
                    Logger2.errorWithThrowable(e, "startAfterPrepared error");
                }
            } else {
                mediaPlayer.setPlayWhenReady(true);
                // Starts polling so the end-of-window check runs.
                progressHandler.sendEmptyMessage(0);
                if (surface == null) {
                    Logger2.debug("XLogger", "music played");
                }
            }
        }
    }

    @Override
    public void onSeekProcessed() {
        Logger2.debug("XLogger",
                "seek to done: %s", mediaPlayer != null ? (int) mediaPlayer.getCurrentPosition() : 0);
        if (seekListener != null) {
            seekListener.onSeekComplete(this);
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // playback state 3: ready, 4: ended
        switch (playbackState) {
            case 3:
                // Only the first ready state runs setup; later ready states, such as after seeks
                // or buffering, are ignored here.
                if (!prepared) {
                    Logger2.debug("XLogger", "player onprepared: %s", uri);
                    prepared = true;
                    if (mediaPlayer != null) {
                        // A pending seek wins over startPosition: pendingSeek 3000 with start 1000
                        // seeks to 3000. A start of 0 needs no seek.
                        if (pendingSeek >= 0) {
                            Logger2.debug("XLogger", "seek to real onprepared: %s", pendingSeek);
                            mediaPlayer.seekTo(pendingSeek);
                            pendingSeek = -1;
                        } else if (startPosition > 0) {
                            Logger2.debug("XLogger", "seek to real onprepared 2: %s", startPosition);
                            mediaPlayer.seekTo(startPosition);
                        }
                        // An end of 0 or less becomes the full duration, which lets
                        // seekWithinRange accept positions.
                        if (endPosition <= 0) {
                            endPosition = (int) mediaPlayer.getDuration();
                        }
                        if (this.playWhenReady) {
                            this.playWhenReady = false;
                            mediaPlayer.setPlayWhenReady(true);
                        }
                    }
                    if (preparedListener != null) {
                        preparedListener.onPrepared(this);
                    }
                }
                break;
            case 4:
                // Fires without pausing or clearing the handler; the handler's own end check skips
                // its report in this state.
                if (completionListener != null) {
                    completionListener.onCompletion(this);
                }
                break;
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // Caching the size lets getVideoWidth and getVideoHeight stop querying. The listener
        // always receives rotation 0, and unappliedRotationDegrees and the pixel ratio are not
        // forwarded.
        this.videoWidth = width;
        this.videoHeight = height;
        if (sizeListener != null) {
            sizeListener.onVideoSizeChanged(this, width, height, 0);
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        if (errorListener != null) {
            // The ExoPlaybackException type is passed as what, with a fixed 1000 as extra; the
            // listener's return value is ignored.
            errorListener.onError(this, error.type, 1000);
        }
        Logger2.error("player error", error);
    }

}
