package e.m.a.n.permission;

import com.galnemex.screen.video.recorder.ui.permission.PermissionRequestActivity;

import g.l;
import g.p.c.j_2;
import g.p.c.k;

/**
 * Callback run when a permission is denied; it reports failure to the requesting activity and
 * produces no other result.
 */
public final class PermissionDeniedAction extends k implements g.p.b.a {
    public final PermissionRequestActivity activity;
    public final String permission;

    @Override
    public Object d() {
        PermissionRequestActivity activity2 = this.activity;
        // The message is "denied " followed by the permission string, e.g. "denied
        // android.permission.CAMERA".
        String message = j_2.i("denied ", this.permission);
        PermissionRequestActivity.Companion companion = PermissionRequestActivity.Companion;
        activity2.deliverFailure(message);
        return l.a;
    }

    public PermissionDeniedAction(PermissionRequestActivity permissionRequestActivity, String str) {
        super(0);
        this.activity = permissionRequestActivity;
        this.permission = str;
    }
}
