/*
 * Bridges the JZVD video view to an ExoPlayer: a player is built for the current URL of jzvd's
 * data source, and its size changes, ready and ended states and errors are reported back through
 * jzvd. The player is built with identical steps in two places: prepare, and
 * onSurfaceTextureAvailable when no texture is held in the static JZMediaInterface.SAVED_SURFACE.
 * release frees the player and surface and clears that static, so the next texture callback builds
 * again. The control methods act only while player is non-null and otherwise do nothing or return
 * 0 or false.
 */
package e.m.a.n.capturepreview;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Build;
import android.view.Surface;
import android.view.TextureView;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;

import app.common.CommonUtilsKt;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

/**
 * Receives player events as Player.EventListener and size changes as VideoListener; both are
 * registered on each new player.
 */
public final class ExoPlayerAdapter extends JZMediaInterface implements Player.EventListener, VideoListener {
    /**
     * Null before the first build and after release; getCurrentPosition and getDuration then
     * return 0 and isPlaying returns false.
     */
    public SimpleExoPlayer player;
    /**
     * Target of the last seek that was sent; seekTo skips a request equal to it, so seeking to
     * 5000 twice in a row sends one seek.
     */
    public long lastSeekPosition;
    /**
     * Wraps the texture view's SurfaceTexture when one existed at build time, so release can free
     * it.
     */
    private Surface videoSurface;

    public ExoPlayerAdapter(Jzvd jzvd) {
        super(jzvd);
        Intrinsics.checkNotNullParameter(jzvd, "jzvd");
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // Only width and height are passed on; the rotation and pixel ratio are dropped.
        this.jzvd.onVideoSizeChanged(width, height);
    }

    @Override
    public void onSeekProcessed() {
        Objects.requireNonNull(this.jzvd);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Ready is forwarded only while playback is requested; all states but ready and ended are
        // ignored.
        if (playbackState != Player.STATE_READY) {
            if (playbackState == Player.STATE_ENDED) {
                this.jzvd.onCompletion();
            }
        } else if (playWhenReady) {
            this.jzvd.onStatePlaying();
        }
    }

    @Override
    public long getCurrentPosition() {
        SimpleExoPlayer player = this.player;
        if (player == null) {
            return 0;
        }
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        SimpleExoPlayer player = this.player;
        if (player == null) {
            return 0;
        }
        return player.getDuration();
    }

    @Override
    public boolean isPlaying() {
        SimpleExoPlayer player = this.player;
        if (player == null) {
            return false;
        }
        // Reports playWhenReady, so it stays true while play is requested even when the player is
        // buffering or has ended.
        return player.getPlayWhenReady();
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Intrinsics.checkNotNullParameter(error, "error");
        // The ExoPlaybackException type is passed as the first error code and a fixed 1000 as the
        // second.
        this.jzvd.onError(error.type, 1000);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        Intrinsics.checkNotNullParameter(surfaceTexture, "surface");
        // SAVED_SURFACE is static and so shared by every adapter; a non-null value means a texture
        // from an earlier build is still held.
        SurfaceTexture savedSurface = JZMediaInterface.SAVED_SURFACE;
        if (savedSurface == null) {
            // release clears SAVED_SURFACE, so it has to run before the new texture is stored on
            // the next line, or the texture just saved would be wiped.
            release();
            JZMediaInterface.SAVED_SURFACE = surfaceTexture;
            Context context = this.jzvd.getContext();
            Context context2 = this.jzvd.getContext();
            String appName = CommonUtilsKt.getAppName();
            int i4 = Util.SDK_INT;
            // Stays "?" when the package lookup fails, since that exception is ignored.
            String versionName = "?";
            try {
                String packageName = context2.getPackageName();
                versionName = context2.getPackageManager().getPackageInfo(packageName, 0).versionName;
            } catch (PackageManager.NameNotFoundException e2) {
            }
            // For an app name A, version name 1.2 and Android release 11, the agent begins "A/1.2
            // (Linux;Android 11)".
            String userAgent = appName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/2.11.5";
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, userAgent);
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            DrmSessionManager drmSessionManager = DrmSessionManager.DUMMY;
            DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy();
            // The URL is taken from the data source's current entry through toString, so its
            // string form must parse as a Uri.
            Uri parse = Uri.parse(this.jzvd.jzDataSource.getCurrentUrl().toString());
            // A progressive source with no DRM and default load-error handling; the loader checks
            // whether to keep loading after each 1048576 bytes, which is 1 MiB.
            MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).setDrmSessionManager(drmSessionManager).setLoadErrorHandlingPolicy(loadErrorPolicy).setContinueLoadingCheckIntervalBytes(1048576).createMediaSource(parse);
            Context context3 = this.jzvd.getContext();
            SimpleExoPlayer player = new SimpleExoPlayer.Builder(context3).build();
            player.addListener(this);
            player.addVideoListener(this);
            Objects.requireNonNull(this.jzvd.jzDataSource);
            // repeat mode off; the player sends no update when the mode does not change.
            player.setRepeatMode(Player.REPEAT_MODE_OFF);
            player.prepare(mediaSource);
            // Playback is requested before a surface exists. If textureView has no texture yet,
            // setSurface must supply one later.
            player.setPlayWhenReady(true);
            TextureView textureView = this.jzvd.textureView;
            if (textureView != null) {
                SurfaceTexture surfaceTexture3 = textureView.getSurfaceTexture();
                if (surfaceTexture3 != null) {
                    this.videoSurface = new Surface(surfaceTexture3);
                    // The Surface is also kept in videoSurface so release can free it later.
                    player.setVideoSurface(this.videoSurface);
                }
            }
            // The field is set last, after listeners, source and surface are configured.
            this.player = player;
        } else {
            // A saved texture is put back on textureView and no new player is created.
            this.jzvd.textureView.setSurfaceTexture(savedSurface);
        }
    }

    @Override
    public void pause() {
        SimpleExoPlayer player = this.player;
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void prepare() {
        // Drops any current player and surface and clears SAVED_SURFACE first, then builds as
        // onSurfaceTextureAvailable does, so calling prepare twice leaves one player.
        release();
        Context context = this.jzvd.getContext();
        Context context2 = this.jzvd.getContext();
        String appName = CommonUtilsKt.getAppName();
        int i2 = Util.SDK_INT;
        String versionName = "?";
        try {
            String packageName = context2.getPackageName();
            versionName = context2.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e2) {
        }
        String userAgent = appName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/2.11.5";
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, userAgent);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        DrmSessionManager drmSessionManager = DrmSessionManager.DUMMY;
        DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy();
        Uri parse = Uri.parse(this.jzvd.jzDataSource.getCurrentUrl().toString());
        MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).setDrmSessionManager(drmSessionManager).setLoadErrorHandlingPolicy(loadErrorPolicy).setContinueLoadingCheckIntervalBytes(1048576).createMediaSource(parse);
        Context context3 = this.jzvd.getContext();
        SimpleExoPlayer player = new SimpleExoPlayer.Builder(context3).build();
        player.addListener(this);
        player.addVideoListener(this);
        Objects.requireNonNull(this.jzvd.jzDataSource);
        // repeat mode off
        player.setRepeatMode(Player.REPEAT_MODE_OFF);
        player.prepare(mediaSource);
        player.setPlayWhenReady(true);
        TextureView textureView = this.jzvd.textureView;
        if (textureView != null) {
            SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
            if (surfaceTexture != null) {
                this.videoSurface = new Surface(surfaceTexture);
                player.setVideoSurface(this.videoSurface);
            }
        }
        this.player = player;
    }

    @Override
    public void release() {
        // Clearing the static first makes the next onSurfaceTextureAvailable build a fresh player
        // instead of putting an old texture back.
        JZMediaInterface.SAVED_SURFACE = null;
        SimpleExoPlayer player = this.player;
        if (player != null) {
            player.release();
        }
        this.player = null;
        if (this.videoSurface != null) {
            this.videoSurface.release();
            this.videoSurface = null;
        }
    }

    @Override
    public void seekTo(long time) {
        SimpleExoPlayer player = this.player;
        if (player != null && time != this.lastSeekPosition) {
            // Seeks within the current window, so for this single progressive source the time is a
            // position in milliseconds in that file.
            player.seekTo(player.getCurrentWindowIndex(), time);
            this.lastSeekPosition = time;
            // The target is also recorded on jzvd as seekToInAdvance.
            this.jzvd.seekToInAdvance = time;
        }
    }

    @Override
    public void setSpeed(float speed) {
        // Pitch stays 1.0 whatever the speed, so at 2.0 the video plays twice as fast; with no
        // player the parameters are dropped, not kept for later.
        PlaybackParameters parameters = new PlaybackParameters(speed, 1.0f);
        SimpleExoPlayer player = this.player;
        if (player != null) {
            player.setPlaybackParameters(parameters);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        SimpleExoPlayer player = this.player;
        if (player != null) {
            // Unlike the surface built during setup, this one is not stored in videoSurface, so
            // release does not free it.
            player.setVideoSurface(surface);
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        SimpleExoPlayer player = this.player;
        if (player != null) {
            // Only the first channel's volume is applied; rightVolume is ignored.
            player.setVolume(leftVolume);
        }
    }

    @Override
    public void start() {
        SimpleExoPlayer player = this.player;
        if (player != null) {
            // Resumes by setting playWhenReady; with no player it has no effect, and prepare is
            // needed first.
            player.setPlayWhenReady(true);
        }
    }

    /**
     * This override and the similar ones below only call the interface's default method.
     */
    @Override
    public void onIsPlayingChanged(boolean z) {
        Player.EventListener.super.onIsPlayingChanged(z);
    }

    @Override
    public void onRenderedFirstFrame() {
        VideoListener.super.onRenderedFirstFrame();
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int i2) {
        Player.EventListener.super.onPlaybackSuppressionReasonChanged(i2);
    }

    @Override
    public void onLoadingChanged(boolean z) {
        Player.EventListener.super.onLoadingChanged(z);
    }

    @Override
    public void onPositionDiscontinuity(int i2) {
        Player.EventListener.super.onPositionDiscontinuity(i2);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object obj, int i2) {
        Player.EventListener.super.onTimelineChanged(timeline, obj, i2);
    }

    @Override
    public void onRepeatModeChanged(int i2) {
        Player.EventListener.super.onRepeatModeChanged(i2);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        Intrinsics.checkNotNullParameter(surfaceTexture, "surface");
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i2, int i3) {
        Intrinsics.checkNotNullParameter(surfaceTexture, "surface");
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        Intrinsics.checkNotNullParameter(surfaceTexture, "surface");
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int i2) {
        Player.EventListener.super.onTimelineChanged(timeline, i2);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray selections) {
        Player.EventListener.super.onTracksChanged(trackGroups, selections);
    }

    @Override
    public void onSurfaceSizeChanged(int i2, int i3) {
        VideoListener.super.onSurfaceSizeChanged(i2, i3);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters parameters) {
        Player.EventListener.super.onPlaybackParametersChanged(parameters);
    }
}
