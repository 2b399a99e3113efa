package app.remote;

import e.i.d.z.o.k;

import g.p.c.j_2;

public final class ConfigFetchCallback
        implements e.i.b.d.m.d_2 {
    public final boolean activate;
    public final Runnable callback;

    public ConfigFetchCallback(boolean activate, Runnable callback) {
        this.activate = activate;
        this.callback = callback;
    }

    @Override // e.i.b.d.m.d_2
    public final void a(e.i.b.d.m.i_2 it) {
        // When activate is set, combines the two config tasks before the callback runs.
        boolean activate = this.activate;
        Runnable callback = this.callback;
        j_2.e(it, "it");

        try {
            if (activate) {
                e.i.d.z.i_2 remoteConfig = e.i.d.z.i_2.a();
                e.i.b.d.m.i_2<k> activeConfigTask = remoteConfig.c.b();
                e.i.b.d.m.i_2<k> defaultConfigTask = remoteConfig.d.b();
                e.i.b.d.d.a.X(activeConfigTask, defaultConfigTask).k(remoteConfig.b,
                        new e.i.d.z.c_2(remoteConfig, activeConfigTask, defaultConfigTask));
            }
            if (callback != null) {
                callback.run();
            }
        } catch (Throwable ignore) {
        }
    }
}
