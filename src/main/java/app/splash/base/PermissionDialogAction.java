/*
 * A no-argument function object that shows the media-permission dialog for the held activity,
 * using the require-media-permission and grant-storage-permission string resources.
 */
package app.splash.base;

import com.galnemex.screen.video.recorder.R;
import com.galnemex.screen.video.recorder.ui.base.ActionHandleActivity;

import app.dialog.RecordingUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.Objects;

public final class PermissionDialogAction
    extends Lambda<Unit> implements Function0<Unit> {
  public final ActionHandleActivity activity;

  public PermissionDialogAction(ActionHandleActivity activity) {
    super(0);
    this.activity = activity;
  }

  @Override
  public Unit invoke() {
    ActionHandleActivity activity = this.activity;
    int value = ActionHandleActivity.DEFAULT_VALUE;
    Objects.requireNonNull(activity);
    // A FinishActivityAction on the same activity is passed along, so the action the dialog can
    // trigger is closing this activity.
    RecordingUtils.showPermissionDialog(
        activity, R.string.require_media_permission,
        R.string.grant_storage_permission, new FinishActivityAction(activity)
    );
    return Unit.INSTANCE;
  }
}
