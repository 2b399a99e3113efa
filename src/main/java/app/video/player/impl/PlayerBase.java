/*
 * Abstract player contract that keeps source, playback window, surface and listeners in public
 * fields, which subclasses read and whose listeners they fire. Configuration must precede
 * preparation: setSource throws once isPrepared is true, and setSurface silently ignores a new
 * surface after that point. The usual order is therefore setSource, setSurface, prepare, then
 * start. The remaining playback, seeking and window operations are left to subclasses.
 */
package app.video.player.impl;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

public abstract class PlayerBase {
    public int videoHeight = 0;
    public int videoWidth = 0;
    public int startPosition = 0;
    /**
     * Stays -1 until an end is set; VideoPlayer treats -1 as "no end" while polling and replaces
     * values of 0 or less with the media duration once ready.
     */
    public int endPosition = -1;
    public Context context;
    public Uri uri = null;
    public Surface surface = null;
    public OnVideoSizeChangedListener sizeListener = null;
    public OnPreparedListener preparedListener = null;
    public OnCompletionListener completionListener = null;
    public OnSeekListener seekListener = null;
    public OnErrorListener errorListener = null;
    public PlayerBase.OnInfoListener surfaceHolder = null;

    /**
     * Interface definition for a callback to be invoked when the video size is
     * known or updated.
     */
    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(PlayerBase mediaPlayer, int width, int height,
                                int rotation);
    }

    public interface OnPreparedListener {
        void onPrepared(PlayerBase mediaPlayer);
    }

    public interface OnSeekListener {
        void onSeekComplete(PlayerBase mediaPlayer);
    }

    public interface OnCompletionListener {
        void onCompletion(PlayerBase mediaPlayer);
    }

    public interface OnErrorListener {
        boolean onError(PlayerBase mediaPlayer, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(PlayerBase mediaPlayer, int what, int extra);
    }

    public PlayerBase(Context context) {
        this.context = context;
    }

    public abstract boolean isPrepared();

    public abstract void prepare();

    public void setSource(Uri uri, int start, int end) {
        // Rejected because the already prepared media would no longer match the stored uri.
        if (isPrepared()) {
            throw new IllegalStateException("already prepared");
        }
        this.uri = uri;
        this.startPosition = start;
        this.endPosition = end;
    }

    public abstract int seekWithinRange(int progress);

    public void setSeekListener(OnSeekListener seekListener) {
        this.seekListener = seekListener;
    }

    public void setSurface(Surface surface) {
        // After preparation a new surface is dropped without error and the earlier one stays in
        // use.
        if (!isPrepared()) {
            this.surface = surface;
        }
    }

    public abstract void setSpeed(float speed);

    public abstract int getCurrentPosition();

    public abstract void start();

    public abstract void pause();

    public abstract void release();

    public abstract void setStartPosition(int start);

    public abstract void setEndPosition(int end);

    public abstract void seekTo(int seek);

    public abstract int getVideoWidth();

    public abstract int getVideoHeight();

    public abstract boolean setVolume(float volume);


}
