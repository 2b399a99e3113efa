package app.kernel.core.common.widget.imageviewer.viewer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

import app.kernel.core.common.widget.imageviewer.viewer.builder.ImageViewerConfig;
import app.kernel.core.common.widget.imageviewer.viewer.view.ImageViewerView;

/**
 * The full-screen dialog an image viewer lives in; panel is its content. openAnimated is kept for
 * callers that set it; the dialog opens without animation.
 */
public class ImageViewerDialog<T> {
    public final Dialog dialog;
    public final ImageViewerView panel;
    public boolean openAnimated;

    public ImageViewerDialog(Context context, ImageViewerConfig<T> config) {
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        panel = new ImageViewerView(context, dialog, config.images, config.imageLoader, config.overlayView,
                config.imageChangeListener);
        dialog.setContentView(panel);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        panel.pager.setCurrentItem(config.startPosition, false);
    }
}
