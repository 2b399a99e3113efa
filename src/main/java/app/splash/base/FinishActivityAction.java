package app.splash.base;

import com.galnemex.screen.video.recorder.ui.base.ActionHandleActivity;

import g.Unit;
import g.p.b.Function0;
import g.p.c.Lambda;

/**
 * No-argument callback that closes the held activity and returns Unit.
 */
public final class FinishActivityAction
    extends Lambda implements Function0 {
  public final ActionHandleActivity activity;

  public FinishActivityAction(ActionHandleActivity activity) {
    super(0);
    this.activity = activity;
  }

  @Override
  public Object invoke() {
    this.activity.closeActivity();
    return Unit.INSTANCE;
  }
}
