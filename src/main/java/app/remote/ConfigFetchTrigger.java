package app.remote;

import app.common.config.RemoteConfigApi;
import app.common.service.ServiceLocator;

import g.p.c.j_2;

public final class ConfigFetchTrigger
        implements e.i.b.d.m.d_2 {
    public static final ConfigFetchTrigger instance = new ConfigFetchTrigger();

    @Override
    public final void a(e.i.b.d.m.i_2 it) {
        j_2.e(it, "it");
        // Attached in init after the defaults; force=true means the fetch uses a zero cache age
        // and also activates.
        ServiceLocator.get(RemoteConfigApi.class).fetchConfig(true, true, null);
    }
}
