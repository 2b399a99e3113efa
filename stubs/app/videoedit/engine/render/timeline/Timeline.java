package app.videoedit.engine.render.timeline;

/**
 * Stand-in for the GL video renderer's timeline (see video.gl.render.VideoRenderer): what the
 * renderer is to draw. The stand-in renderer draws no video, so this only keeps the track count it
 * is made with.
 */
public class Timeline {
    public final int trackCount;

    public Timeline(int trackCount) {
        this.trackCount = trackCount;
    }
}
