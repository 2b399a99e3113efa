package app.screenshot;

import android.content.Context;
import android.net.Uri;

import app.ui.widget.ImagePreviewView;
import app.fileload.FileLoadViewModel;

import g.p.b.l;
import g.p.c.j_2;
import g.p.c.k;

/**
 * Despite the name, this shares the given Uri through the view model.
 */
public final class UriOpenHandler extends k implements l {
    public final ScreenshotListFragment fragment;
    public final ImagePreviewView view;

    public UriOpenHandler(ScreenshotListFragment fragment, ImagePreviewView view) {
        super(1);
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public Object c(Object value) {
        FileLoadViewModel viewModel = ScreenshotListFragment.resolveViewModel(this.fragment);
        // The context comes from the preview view rather than from the fragment.
        Context context = this.view.getContext();
        j_2.d(context, "context");
        viewModel.shareUris(context, ((Uri)value));

        return g.l.a;
    }
}
