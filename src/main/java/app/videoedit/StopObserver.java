package app.videoedit;

import c.t.w;

import java.util.Objects;

public final class StopObserver implements w {
    public final VideoSaveTask presenter;

    public StopObserver(VideoSaveTask videoSaveTask) {
        this.presenter = videoSaveTask;
    }

    /**
     * Cancels only on the exact string "stop". Any other value, including null, is ignored.
     */
    @Override
    public final void d(Object obj) {
        VideoSaveTask videoSaveTask = this.presenter;
        if (Objects.equals(obj, "stop")) {
            videoSaveTask.cancelSave();
        }
    }
}
