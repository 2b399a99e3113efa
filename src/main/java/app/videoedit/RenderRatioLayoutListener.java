/*
 * Applies a clip's render ratio to the activity's GL media view after the next layout pass of the
 * view it is attached to, acting as a one-shot layout listener.
 */
package app.videoedit;

import android.view.View;

import app.video.player.clip.MediaClip;

import com.bravolia.module.videoedit.VideoEditActivity;

public final class RenderRatioLayoutListener implements View.OnLayoutChangeListener {
  public final VideoEditActivity activity;
  public final MediaClip         clip;

  public RenderRatioLayoutListener(VideoEditActivity activity, MediaClip clip) {
    this.activity = activity;
    this.clip = clip;
  }

  @Override
  public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
      int oldRight, int oldBottom) {
    // Removing itself first means it fires only once. The float cast keeps the division
    // fractional, so 3 and 2 give 1.5, not 1.
    view.removeOnLayoutChangeListener(this);
    activity.getViewBinding().glMediaView.setRenderRatio((float) clip.index / clip.flags);
  }
}
