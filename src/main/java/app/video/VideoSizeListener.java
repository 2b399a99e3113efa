/*
 * Forwards size changes from the player to the engine's current listener, which is looked up on
 * each call.
 */
package app.video;

import app.video.player.impl.PlayerBase;

/**
 * Passes the video size on to the engine's listener.
 */
public final class VideoSizeListener implements PlayerBase.OnVideoSizeChangedListener {
    public final PlaybackEngine engine;

    public VideoSizeListener(PlaybackEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onVideoSizeChanged(PlayerBase mediaPlayer, int width, int height, int rotation) {
        if (engine.listener != null) {
            // Rotation is dropped here; only width and height reach the listener.
            engine.listener.onVideoSizeChanged(width, height);
        }
    }
}
