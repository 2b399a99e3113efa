/*
 * Hosts a capture preview dialog fragment for a MediaItem passed in the "data" extra. launch
 * builds that intent and starts the activity. handleIntent runs on create, on each new intent and
 * on every configuration change. Each run replaces any preview still showing with a fresh fragment
 * under the same tag. An intent without the item is logged and the activity finishes.
 */
package com.galnemex.screen.video.recorder.ui.preview;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.event.MediaItem;
import app.splash.base.PermissionActivity;
import e.m.a.n.capturepreview.CapturePreviewDialogFragment;

import app.util2.Logger2;

public final class CapturePreviewActivity extends PermissionActivity {

    public static final void launch(Context context, MediaItem mediaItem) {
        Intent intent = new Intent(context, CapturePreviewActivity.class);
        intent.putExtra("data", mediaItem);
        if (!(context instanceof Activity)) {
            // A context that is not an Activity has no task to start into, so NEW_TASK is required
            // for either start path to work.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 1073741824 | PendingIntent.FLAG_IMMUTABLE);
            // A successful send returns here; if it throws, the error is logged and control falls
            // through to a direct startActivity with the same intent.
            try {
                pendingIntent.send();
                return;
            } catch (Exception e) {
                Logger2.reportError2("ActivityUtil", e, "pending start activity failed");
            }
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger2.reportError2("ActivityUtil", e, "start activity failed");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-running on a configuration change dismisses the current preview and shows a new
        // fragment for the same intent item.
        handleIntent(getIntent());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
        Logger2.info("XLogger", "CapturePreview, onCreate");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    public final void handleIntent(Intent intent) {
        DialogFragment previousFragment = null;
        MediaItem mediaItem;
        if (intent == null) {
            mediaItem = null;
        } else {
            mediaItem = intent.getParcelableExtra("data");
        }
        if (mediaItem == null) {
            Logger2.infoAndReport(CapturePreviewActivity.class.getName(), "invalid intent");
            // With no item there is nothing to preview, so the activity closes instead of staying
            // blank.
            finish();
            return;
        }
        String tag = CapturePreviewDialogFragment.class.getName();
        // show below registers the fragment under this same class-name tag, so this lookup finds
        // the preview a previous call left open.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment instanceof CapturePreviewDialogFragment) {
            previousFragment = (CapturePreviewDialogFragment) fragment;
        }
        // close a preview that is still showing before opening the new one
        if (previousFragment != null) {
            previousFragment.dismiss();
        }
        CapturePreviewDialogFragment dialogFragment = new CapturePreviewDialogFragment();
        // The item is set directly on the fragment before show, so it is in place before the
        // fragment is attached.
        dialogFragment.captureItem = mediaItem;
        dialogFragment.show(getSupportFragmentManager(), tag);
        Logger2.infoAndReport(CapturePreviewActivity.class.getName(), "CapturePreview, handleIntent");
    }

    @Override
    public boolean isSplashScreen() {
        return true;
    }
}
