/*
 * Dialog button handler that posts the string "stop" on the LiveEventBus channel named by key,
 * then finishes SaveActivity. The button index is not examined, so it acts the same on any button
 * it is attached to.
 */
package app.save;

import android.content.DialogInterface;

import com.galnemex.screen.video.recorder.ui.save.SaveActivity;

import com.jeremyliao.liveeventbus.LiveEventBus;

import kotlin.jvm.internal.Intrinsics;

public final class StopRecordingListener implements DialogInterface.OnClickListener {
    public final String key;
    public final SaveActivity activity;

    public StopRecordingListener(String key, SaveActivity activity) {
        this.key = key;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        String key = this.key;
        SaveActivity saveActivity = this.activity;
        SaveActivity.Companion saveActivity2 = SaveActivity.Companion;
        Intrinsics.checkNotNullParameter(key, "$this_run");
        Intrinsics.checkNotNullParameter(saveActivity, "this$0");
        // The message is posted before finish, while the activity is still running.
        LiveEventBus.get(key).post("stop");
        saveActivity.finish();
    }
}
