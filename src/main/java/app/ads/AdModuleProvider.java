/*
 * Registers the ads module with the module registry. It declares no modules of its own and exposes
 * one provider that binds BackgroundAdService to an AdManagerImpl built from the given context.
 */
package app.ads;

import android.content.Context;

import app.ads.background.AdManagerImpl;
import app.ads.background.BackgroundAdService;
import app.common.CommonUtilsKt;
import app.core.base.common.lifecycle.LifecycleCallback;
import app.module.ModuleDescriptor;
import app.proxy.ModuleRegistry;

import androidx.lifecycle.LifecycleOwner;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AdModuleProvider implements ModuleRegistry {
    
    @Override
    public List<ModuleDescriptor> getModules(Context context) {
        // Kotlin null check: a null context throws before the empty list is returned.
        Intrinsics.checkNotNullParameter(context, "context");
        return CollectionsKt.emptyList();
    }

    @Override
    public ModuleDescriptor createModule(List<? extends Class<? extends LifecycleCallback>> list, 
                                         Class<? extends LifecycleCallback> cls, 
                                         Class<? extends LifecycleOwner> cls2) {
        return CommonUtilsKt.createExtensionHolder(this, list, cls, cls2);
    }

    @Override
    public List<ModuleEntry> getProviders(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Each call builds a new AdManagerImpl, so every call yields a separate instance.
        return CollectionsKt.listOf((new ModuleEntry[] {
            (CommonUtilsKt.createProxyWrapper(this, BackgroundAdService.class, new AdManagerImpl(context)))
        }));
    }
}
