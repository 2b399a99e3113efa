/*
 * Copies each observed progress value into the activity's bottom progress bar. Every value must be
 * a Float, or the cast throws, and is truncated to an int, so 42.9 shows as 42.
 */
package app.videoedit;

import androidx.lifecycle.Observer;

import com.bravolia.module.videoedit.VideoEditActivity;

public final class ProgressObserver implements Observer {
    public final VideoEditActivity activity;

    public ProgressObserver(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        VideoEditActivity videoEditActivity = this.activity;
        float floatValue = (float) ((Float) obj);
        int flags = VideoEditActivity.DEFAULT_FLAGS;
        videoEditActivity.getViewBinding().bottomProgress.setProgress((int) floatValue);
    }
}
