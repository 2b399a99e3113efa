/*
 * Forwards a player's prepared event to whichever listener the engine holds at that moment; the
 * listener is looked up on every call, never captured.
 */
package app.video;

import app.video.player.impl.PlayerBase;

/**
 * Tells the engine's listener that playback is ready.
 */
public final class PreparedListener implements PlayerBase.OnPreparedListener {
    public final PlaybackEngine engine;

    public PreparedListener(PlaybackEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onPrepared(PlayerBase mediaPlayer) {
        if (engine.listener != null) {
            engine.listener.onPlayReady();
        }
    }
}
