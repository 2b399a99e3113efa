/*
 * Reacts to state messages by driving the activity's state view and, when a clip arrives, setting
 * the GL media view's render ratio from that clip. The ratio is applied at once if the root layout
 * is already laid out with no layout pending. Otherwise it waits for a RenderRatioLayoutListener.
 */
package app.videoedit;

import android.view.View;

import androidx.core.view.ViewCompat;

import app.video.player.clip.MediaClip;
import app.videoedit.state.StateMessage;

import com.bravolia.module.videoedit.VideoEditActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class VideoEditMessageHandler extends Lambda<Unit> implements Function1<StateMessage, Unit> {
  public final VideoEditActivity activity;

  public VideoEditMessageHandler(VideoEditActivity activity) {
    super(1);
    this.activity = activity;
  }

  @Override public Unit invoke(StateMessage message) {
    int ordinal = message.state.ordinal();
    // Ordinal 0 shows loading, 1 shows content and 3 shows retry. Any other ordinal changes
    // nothing.
    if (ordinal == 0) {
      activity.getViewBinding().stateView.showLoading();
    } else if (ordinal == 1) {
      Object obj = message.data;
      MediaClip clip = obj instanceof MediaClip ? (MediaClip) obj : null;
      if (clip != null) {
        View mediaLayout = activity.getViewBinding().rootLayout;
        if (ViewCompat.isLaidOut(mediaLayout) && !mediaLayout.isLayoutRequested()) {
          activity.getViewBinding().glMediaView.setRenderRatio((float) clip.index / (float) clip.flags);
        } else {
          mediaLayout.addOnLayoutChangeListener(new RenderRatioLayoutListener(activity, clip));
        }
      }
      // Hidden for every ordinal-1 message, even when its data is not a MediaClip.
      activity.getViewBinding().stateView.setVisibility(View.GONE);
    } else if (ordinal == 3) {
      activity.getViewBinding().stateView.showRetry(null);
    }
    return Unit.INSTANCE;
  }
}
