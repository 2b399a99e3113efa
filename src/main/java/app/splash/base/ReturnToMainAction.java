/*
 * A no-argument function object that, when invoked, calls handleActionIntent on the held
 * ActionHandleActivity and returns Unit.
 */
package app.splash.base;

import com.galnemex.screen.video.recorder.ui.base.ActionHandleActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReturnToMainAction
    extends Lambda<Unit> implements Function0<Unit> {
  public final ActionHandleActivity activity;

  public ReturnToMainAction(ActionHandleActivity activity) {
    super(0);
    this.activity = activity;
  }

  @Override
  public Unit invoke() {
    this.activity.handleActionIntent();
    return Unit.INSTANCE;
  }
}
