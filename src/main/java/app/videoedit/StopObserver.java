/*
 * Cancels the save task it holds when the observed value equals "stop"; other values, null among
 * them, are ignored.
 */
package app.videoedit;

import androidx.lifecycle.Observer;

import java.util.Objects;

public final class StopObserver implements Observer {
    public final VideoSaveTask presenter;

    public StopObserver(VideoSaveTask videoSaveTask) {
        this.presenter = videoSaveTask;
    }

    @Override
    public final void onChanged(Object obj) {
        VideoSaveTask videoSaveTask = this.presenter;
        if (Objects.equals(obj, "stop")) {
            videoSaveTask.cancelSave();
        }
    }
}
