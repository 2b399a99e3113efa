/*
 * One-argument callback for the image preview. It passes the given Uri, together with the preview
 * view's context, to the fragment's view model to share, then returns Unit.
 */
package app.screenshot;

import android.content.Context;
import android.net.Uri;

import app.ui.widget.ImagePreviewView;
import app.fileload.FileLoadViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UriOpenHandler extends Lambda implements Function1 {
    public final ScreenshotListFragment fragment;
    public final ImagePreviewView view;

    public UriOpenHandler(ScreenshotListFragment fragment, ImagePreviewView view) {
        super(1);
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public Object invoke(Object value) {
        // The view model is looked up on every call instead of being kept in a field.
        FileLoadViewModel viewModel = ScreenshotListFragment.resolveViewModel(this.fragment);
        Context context = this.view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        viewModel.shareUris(context, ((Uri)value));

        return Unit.INSTANCE;
    }
}
