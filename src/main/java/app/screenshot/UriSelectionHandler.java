/*
 * One-argument callback for the image preview. It asks the fragment's view model to edit the given
 * Uri, hides the image viewer's panel if the fragment has a viewer, and returns Unit.
 */
package app.screenshot;

import android.content.Context;
import android.net.Uri;

import app.ui.widget.ImagePreviewView;
import app.common.widget.viewer.ImageViewer;
import app.fileload.FileLoadViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UriSelectionHandler extends Lambda implements Function1 {
    public final ScreenshotListFragment fragment;
    public final ImagePreviewView view;

    public UriSelectionHandler(ScreenshotListFragment fragment, ImagePreviewView view) {
        super(1);
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public Object invoke(Object value) {
        FileLoadViewModel viewModel = ScreenshotListFragment.resolveViewModel(this.fragment);
        Context context = this.view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        viewModel.editItem(context, ((Uri)value));

        // The viewer can be null, so the panel is hidden only when a viewer exists. The edit
        // request is sent either way.
        ImageViewer imageViewer = this.fragment.imageViewer;
        if (imageViewer != null) {
            imageViewer.holder.panel.setShown(false);
        }

        return Unit.INSTANCE;
    }
}
