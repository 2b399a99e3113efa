package app.video;

import app.video.player.impl.PlayerBase;

/**
 * Info 8193 reports that the clip at index extra finished; the engine then follows the next clip.
 */
public final class InfoListener implements PlayerBase.OnInfoListener {
    public final PlaybackEngine engine;

    public InfoListener(PlaybackEngine engine) {
        this.engine = engine;
    }

    @Override
    public boolean onInfo(PlayerBase mediaPlayer, int what, int extra) {
        if (what == 8193) {
            ListPlaylist playlist = new ListPlaylist(engine);
            engine.currentItem = playlist.get(extra + 1);
            return true;
        }
        return false;
    }
}
