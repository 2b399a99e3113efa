/*
 * Opens AppContainerActivity to host AudioInternalAppsFragment under the supported-apps title
 * string, passing the fragment class and the title as the extras key_fragment and key_title. From
 * an Activity context it starts the activity directly. From any other context it first tries a
 * one-shot PendingIntent in a new task, and falls back to a direct start if sending throws.
 * Exceptions from sending or starting are reported through Logger2 instead of propagating.
 */
package app.audio.internal;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.galnemex.screen.video.recorder.R;
import com.galnemex.screen.video.recorder.ui.base.AppContainerActivity;

import app.util2.Logger2;

import kotlin.jvm.internal.Intrinsics;

public final class LaunchAppsClickListener implements View.OnClickListener {
    public final AudioSettingsFragment fragment;

    public LaunchAppsClickListener(AudioSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Fragment fragment = this.fragment;
        AudioSettingsFragment.Companion companion = AudioSettingsFragment.Companion;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Context context = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        String title = fragment.getString(R.string.record_audio_internal_support_apps);
        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.recor…io_internal_support_apps)");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(AudioInternalAppsFragment.class, "clazz");
        Intrinsics.checkNotNullParameter(title, "title");
        Intent intent = new Intent(context, AppContainerActivity.class);
        Intrinsics.checkNotNullParameter(intent, "$this$launchActivity");
        // A Class is Serializable, so this call uses the Serializable putExtra overload.
        intent.putExtra("key_fragment", AudioInternalAppsFragment.class);
        intent.putExtra("key_title", title);
        if (!(context instanceof Activity)) {
            // Outside an activity the start goes through a one-shot pending intent in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
            try {
                pendingIntent.send();
                // A successful send returns here; a failed one falls through to the direct start
                // below, which keeps the NEW_TASK flag.
                return;
            } catch (Exception e1) {
                Logger2.reportError2("ActivityUtil", e1, "pending start activity failed");
            }
        }
        try {
            context.startActivity(intent);
        } catch (Exception e2) {
            Logger2.reportError2("ActivityUtil", e2, "start activity failed");
        }
    }
}
