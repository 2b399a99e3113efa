package app.common.widget.viewer;

import android.content.Context;

import app.kernel.core.common.widget.imageviewer.viewer.builder.ImageViewerConfig;
import app.kernel.core.common.widget.imageviewer.viewer.dialog.ImageViewerDialog;

import java.util.List;

/**
 * Full-screen pager over a list of images, shown in its own dialog (see ImageViewerConfig for
 * what it shows). holder.panel.setShown(false) closes it.
 */
public final class ImageViewer {
    public final ImageViewerDialog<?> holder;

    public <T> ImageViewer(Context context, ImageViewerConfig<T> config) {
        this.holder = new ImageViewerDialog<>(context, config);
    }

    public void show() {
        holder.panel.setShown(true);
    }

    /**
     * Replaces the images; the index in view is kept within the new list.
     */
    public void updateImages(List<?> images) {
        holder.panel.adapter.setImages(images);
    }
}
