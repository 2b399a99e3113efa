package app.ads;

import android.content.Context;

import app.ads.background.AdManagerImpl;
import app.ads.background.BackgroundAdService;
import app.common.CommonUtilsKt;
import app.module.LifecycleCallback;
import app.module.ModuleDescriptor;
import app.proxy.ModuleRegistry;

import c.t.o;

import java.util.List;

/**
 * Exposes the background ad service, backed by a new AdManagerImpl built from the given context on
 * each getProviders call.
 */
public final class AdModuleProvider implements ModuleRegistry {
    
    @Override
    public List<ModuleDescriptor> getModules(Context context) {
        g.p.c.j_2.e(context, "context");
        return g.m.f_2.n;
    }

    @Override
    public ModuleDescriptor createModule(List<? extends Class<? extends LifecycleCallback>> list, 
                                         Class<? extends LifecycleCallback> cls, 
                                         Class<? extends o> cls2) {
        return CommonUtilsKt.createExtensionHolder(this, list, cls, cls2);
    }

    @Override
    public List<ModuleEntry> getProviders(Context context) {
        g.p.c.j_2.e(context, "context");
        return g.m.c_2.b((new ModuleEntry[] {
            (CommonUtilsKt.createProxyWrapper(this, BackgroundAdService.class, new AdManagerImpl(context)))
        }));
    }
}
