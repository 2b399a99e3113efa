/*
 * A no-argument Kotlin function object that, when invoked, calls closeActivity on the held
 * ActionHandleActivity and returns Unit; PermissionDialogAction hands it to the permission dialog.
 */
package app.splash.base;

import com.galnemex.screen.video.recorder.ui.base.ActionHandleActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FinishActivityAction
    extends Lambda<Unit> implements Function0<Unit> {
  public final ActionHandleActivity activity;

  public FinishActivityAction(ActionHandleActivity activity) {
    super(0);
    this.activity = activity;
  }

  @Override
  public Unit invoke() {
    this.activity.closeActivity();
    return Unit.INSTANCE;
  }
}
