package app.video;

import app.video.player.impl.PlayerBase;

/**
 * Passes a finished seek on to the engine's listener.
 */
public final class SeekListener implements PlayerBase.OnSeekListener {
    public final PlaybackEngine engine;

    public SeekListener(PlaybackEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onSeekComplete(PlayerBase mediaPlayer) {
        if (engine.listener != null) {
            engine.listener.onSeekComplete();
        }
    }
}
