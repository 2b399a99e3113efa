/*
 * Reports a denied permission to PermissionRequestActivity as a failure message made of "denied "
 * followed by the permission. For android.permission.CAMERA the message is "denied
 * android.permission.CAMERA"; a null permission gives "denied null". As a no-argument Kotlin
 * function it returns Unit.INSTANCE.
 */
package e.m.a.n.permission;

import com.galnemex.screen.video.recorder.ui.permission.PermissionRequestActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PermissionDeniedAction extends Lambda<Unit> implements Function0<Unit> {
    public final PermissionRequestActivity activity;
    public final String permission;

    @Override
    public Unit invoke() {
        PermissionRequestActivity activity2 = this.activity;
        String message = Intrinsics.stringPlus("denied ", this.permission);
        PermissionRequestActivity.Companion companion = PermissionRequestActivity.Companion;
        activity2.deliverFailure(message);
        return Unit.INSTANCE;
    }

    public PermissionDeniedAction(PermissionRequestActivity permissionRequestActivity, String str) {
        super(0);
        this.activity = permissionRequestActivity;
        this.permission = str;
    }
}
