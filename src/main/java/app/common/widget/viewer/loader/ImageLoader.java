package app.common.widget.viewer.loader;

import android.widget.ImageView;

/**
 * Puts one image of an ImageViewer into its ImageView.
 */
public interface ImageLoader {
    void loadImage(ImageView imageView, Object data);
}
