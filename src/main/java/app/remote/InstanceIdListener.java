package app.remote;

import app.common.config.AppConfigService;
import app.common.service.ServiceLocator;
import app.common.util.Logger2;

import e.i.d.n.j.k.j_2;

import java.util.Objects;

public final class InstanceIdListener
        implements e.i.b.d.m.f_2 {
    public static final InstanceIdListener instance = new InstanceIdListener();

    @Override
    public final void b(Object result) {
        String instanceId = (String) result;
        Object[] args = new Object[1];
        boolean unchanged = false;
        args[0] = instanceId;
        Logger2.infoAndReport("FbFeatures", "got instance id: %s", args);
        ServiceLocator.get(AppConfigService.class).setUserIdentity(instanceId);
        j_2 userMetadata = e.i.d.n.i_2.a().a.g.e_4;
        Objects.requireNonNull(userMetadata);
        String userId = e.i.d.n.j.k.c_2.a(instanceId, 1024);
        // Compare and set happen under the lock on f, so they act as one step.
        synchronized (userMetadata.f) {
            String current = userMetadata.f.getReference();
            if (userId == null) {
                if (current == null) {
                    unchanged = true;
                }
            } else {
                unchanged = userId.equals(current);
            }
            // A value equal to the current one, or null when the current is null, returns early,
            // so the task below is queued only on a real change.
            if (unchanged) {
                return;
            }
            userMetadata.f.set(userId, true);
        }
        userMetadata.b.b(new e.i.d.n.j.k.a(userMetadata));
    }
}
