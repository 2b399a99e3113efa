package e.m.a.n.capturepreview;

import android.view.View;

import com.galnemex.screen.video.recorder.ui.preview.MediaPreviewActivity;

import g.p.c.j_2;

public final class PreviewButtonClickListener implements View.OnClickListener {
    public final MediaPreviewActivity activity;

    @Override
    public final void onClick(View view) {
        MediaPreviewActivity mediaPreviewActivity = this.activity;
        MediaPreviewActivity.Companion companion2 = MediaPreviewActivity.Companion;
        j_2.e(mediaPreviewActivity, "this$0");
        c.b.c.a actionBar = mediaPreviewActivity.o0();
        // Passes true only when an action bar exists and its h() is false. With no action bar,
        // full screen is always turned off.
        mediaPreviewActivity.setFullScreen(actionBar != null && !actionBar.h());
    }

    public PreviewButtonClickListener(MediaPreviewActivity mediaPreviewActivity) {
        this.activity = mediaPreviewActivity;
    }
}
