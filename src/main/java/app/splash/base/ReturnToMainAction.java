package app.splash.base;

import com.galnemex.screen.video.recorder.ui.base.ActionHandleActivity;

import g.Unit;
import g.p.b.Function0;
import g.p.c.Lambda;

/**
 * No-argument callback that makes the held activity handle its action intent and returns Unit.
 */
public final class ReturnToMainAction
    extends Lambda implements Function0 {
  public final ActionHandleActivity activity;

  public ReturnToMainAction(ActionHandleActivity activity) {
    super(0);
    this.activity = activity;
  }

  @Override
  public Object invoke() {
    this.activity.handleActionIntent();
    return Unit.INSTANCE;
  }
}
