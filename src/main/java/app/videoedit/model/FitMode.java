package app.videoedit.model;

/**
 * A fit choice of the editor: the scale mode for the play controller and the width/height ratio
 * of the picture.
 */
public final class FitMode {
    public final int scaleMode;
    public final float ratio;

    public FitMode(int scaleMode, float ratio) {
        this.scaleMode = scaleMode;
        this.ratio = ratio;
    }
}
