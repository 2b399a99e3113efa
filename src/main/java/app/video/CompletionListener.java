package app.video;

import app.video.player.impl.PlayerBase;

/**
 * Reports the end of the last clip to the engine's listener as a pause.
 */
public final class CompletionListener implements PlayerBase.OnCompletionListener {
    public final PlaybackEngine engine;

    public CompletionListener(PlaybackEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onCompletion(PlayerBase mediaPlayer) {
        if (engine.listener != null) {
            engine.listener.onPlayPaused();
        }
    }
}
