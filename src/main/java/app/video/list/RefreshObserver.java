package app.video.list;

import androidx.lifecycle.Observer;

import app.common.media.MediaType;
import app.event.MediaChangeEvent;
import app.fileload.FileLoadViewModel;

public final class RefreshObserver implements Observer {

    public final RecordListFragment fragment;

    public RefreshObserver(RecordListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object t) {
        // reload the list when a media change of a supported type is reported
        if (t instanceof MediaChangeEvent && MediaType.isSupported(((MediaChangeEvent) t).type)) {
            fragment.getViewModel().loadFiles(true, false);
        }
    }
}
