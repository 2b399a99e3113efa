package app.screenshot;

import c.t.w;

import app.common.media.MediaType;
import app.event.MediaChangeEvent;
import app.fileload.FileListFragment;
import app.fileload.FileLoadViewModel;

import g.p.c.j_2;

/**
 * Reloads the list only for media changes whose MIME type starts with "image".
 */
public final class ImageSelectionObserver implements w {
    public final ScreenshotListFragment fragment;

    public ImageSelectionObserver(ScreenshotListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void d(Object obj) {
        FileListFragment fragment = this.fragment;
        j_2.e(fragment, "this$0");
        if(obj instanceof MediaChangeEvent) {
            MediaType format = MediaType.JPEG;
            // A null type counts as a non-image change, so no reload is triggered.
            if((((MediaChangeEvent)obj).type == null ? false : (((MediaChangeEvent)obj).type.startsWith("image")))) {
                FileLoadViewModel.reload(fragment.getViewModel(), true, false, 2, null);
            }
        }
    }
}
