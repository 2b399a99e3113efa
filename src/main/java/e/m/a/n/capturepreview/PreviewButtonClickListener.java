package e.m.a.n.capturepreview;

import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.galnemex.screen.video.recorder.ui.preview.MediaPreviewActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PreviewButtonClickListener implements View.OnClickListener {
    public final MediaPreviewActivity activity;

    @Override
    public final void onClick(View view) {
        MediaPreviewActivity mediaPreviewActivity = this.activity;
        MediaPreviewActivity.Companion companion2 = MediaPreviewActivity.Companion;
        Intrinsics.checkNotNullParameter(mediaPreviewActivity, "this$0");
        ActionBar actionBar = mediaPreviewActivity.getSupportActionBar();
        // Passes true only when an action bar exists and it is not showing. With no action bar,
        // full screen is always turned off.
        mediaPreviewActivity.setBarsVisible(actionBar != null && !actionBar.isShowing());
    }

    public PreviewButtonClickListener(MediaPreviewActivity mediaPreviewActivity) {
        this.activity = mediaPreviewActivity;
    }
}
