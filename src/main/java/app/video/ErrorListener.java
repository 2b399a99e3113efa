package app.video;

import app.video.player.impl.PlayerBase;

/**
 * Passes a playback error on to the engine's listener; the error counts as handled then.
 */
public final class ErrorListener implements PlayerBase.OnErrorListener {
    public final PlaybackEngine engine;

    public ErrorListener(PlaybackEngine engine) {
        this.engine = engine;
    }

    @Override
    public boolean onError(PlayerBase mediaPlayer, int what, int extra) {
        if (engine.listener != null) {
            engine.listener.onPlayError(what, extra);
            return true;
        }
        return false;
    }
}
