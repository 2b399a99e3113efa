package app.photo.editor.graphics.model;

import android.graphics.Rect;

import java.util.Objects;

/**
 * A crop of the source bitmap: rect in bitmap pixels before rotation, then the rotation in degrees
 * and the flips applied to that part, and the outline it is cut with.
 */
public class CropArea {
    public Rect rect;
    public int rotation;
    /**
     * When set, the crop window keeps the aspect aspectX:aspectY.
     */
    public boolean hasAspectRatio;
    public int aspectX;
    public int aspectY;
    public boolean flipHorizontal;
    public boolean flipVertical;
    public CropShape shape;

    public CropArea(Rect rect, int rotation, boolean hasAspectRatio, int aspectX, int aspectY,
                    boolean flipHorizontal, boolean flipVertical, CropShape shape) {
        this.rect = rect;
        this.rotation = rotation;
        this.hasAspectRatio = hasAspectRatio;
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
        this.shape = shape;
    }

    /**
     * A copy with its own rect, so changing the copy's rect leaves other's unchanged.
     */
    public CropArea(CropArea other) {
        this(other.rect != null ? new Rect(other.rect) : null, other.rotation, other.hasAspectRatio,
                other.aspectX, other.aspectY, other.flipHorizontal, other.flipVertical, other.shape);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CropArea)) return false;
        CropArea o = (CropArea) other;
        return rotation == o.rotation && hasAspectRatio == o.hasAspectRatio && aspectX == o.aspectX
                && aspectY == o.aspectY && flipHorizontal == o.flipHorizontal && flipVertical == o.flipVertical
                && Objects.equals(rect, o.rect) && shape == o.shape;
    }

    @Override
    public int hashCode() {
        return Objects.hash(rect, rotation, hasAspectRatio, aspectX, aspectY, flipHorizontal, flipVertical, shape);
    }

    @Override
    public String toString() {
        return "CropArea(rect=" + rect + ", rotation=" + rotation + ", hasAspectRatio=" + hasAspectRatio
                + ", aspect=" + aspectX + ":" + aspectY + ", flipHorizontal=" + flipHorizontal
                + ", flipVertical=" + flipVertical + ", shape=" + shape + ')';
    }
}
