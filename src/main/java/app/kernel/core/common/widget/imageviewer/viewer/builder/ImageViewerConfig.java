package app.kernel.core.common.widget.imageviewer.viewer.builder;

import android.view.View;
import android.widget.ImageView;

import app.common.widget.viewer.loader.ImageLoader;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * What an image viewer shows: the images, how each is loaded, the one to start at, a view laid
 * over the images, and who hears which image is in view. transitionView, zoomingAllowed and
 * swipeToDismissAllowed are kept for callers that set them; the viewer neither animates from the
 * view nor zooms.
 */
public class ImageViewerConfig<T> {
    public final List<T> images;
    public final ImageLoader imageLoader;
    public int startPosition;
    public View overlayView;
    public Function1<? super Integer, Unit> imageChangeListener;
    public ImageView transitionView;
    public boolean zoomingAllowed = true;
    public boolean swipeToDismissAllowed = true;

    public ImageViewerConfig(List<T> images, ImageLoader imageLoader) {
        this.images = images;
        this.imageLoader = imageLoader;
    }
}
