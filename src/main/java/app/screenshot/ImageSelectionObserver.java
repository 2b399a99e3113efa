/*
 * Watches media change events and reloads the screenshot fragment's file list when the changed
 * media has a type starting with "image". Other events and other types are ignored.
 */
package app.screenshot;

import androidx.lifecycle.Observer;

import app.common.media.MediaType;
import app.event.MediaChangeEvent;
import app.fileload.FileListFragment;
import app.fileload.FileLoadViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class ImageSelectionObserver implements Observer {
    public final ScreenshotListFragment fragment;

    public ImageSelectionObserver(ScreenshotListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        FileListFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if(obj instanceof MediaChangeEvent) {
            MediaType format = MediaType.JPEG;
            // A null type counts as a non-image, so the event is dropped instead of throwing.
            if((((MediaChangeEvent)obj).type == null ? false : (((MediaChangeEvent)obj).type.startsWith("image")))) {
                fragment.getViewModel().loadFiles(true, false);
            }
        }
    }
}
