/*
 * Registers the remote config module with the module registry. getModules supplies one descriptor
 * that wires MessageListener to the stale-config listener. getProviders exposes a new
 * RemoteConfigImpl as the RemoteConfigApi service. Each call builds new objects, so repeated calls
 * yield separate instances.
 */
package app.remote;

import android.content.Context;

import app.common.CommonUtilsKt;
import app.common.config.RemoteConfigApi;
import app.core.base.common.lifecycle.LifecycleCallback;
import app.module.ModuleDescriptor;
import app.proxy.ModuleRegistry;

import androidx.lifecycle.LifecycleOwner;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ModuleRegistrar
        implements ModuleRegistry {
    @Override
    public List<ModuleDescriptor> getModules(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // One module: its holder lists MessageListener and uses ConfigStaleListener, bound to no
        // lifecycle owner.
        return CollectionsKt.listOf(new ModuleDescriptor[]{CommonUtilsKt.createExtensionHolder(this,
                CollectionsKt.listOf(MessageListener.class),
                RemoteConfigImpl.ConfigStaleListener.class, null)});
    }

    /**
     * Passes the caller's classes straight to the same helper that getModules uses, with this
     * registry as the owning module.
     */
    @Override
    public ModuleDescriptor createModule(List<? extends Class<? extends LifecycleCallback>> requiredLifecycleClasses, Class<? extends LifecycleCallback> lifecycleExtensionClass, Class<? extends LifecycleOwner> lifecycleOwnerClass) {
        return CommonUtilsKt.createExtensionHolder(this, requiredLifecycleClasses, lifecycleExtensionClass, lifecycleOwnerClass);
    }

    @Override
    public List<ModuleRegistry.ModuleEntry> getProviders(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Each call creates a new RemoteConfigImpl; the implementation holds no fields and reads
        // everything from the shared Firebase instance.
        return CollectionsKt.listOf(new ModuleRegistry.ModuleEntry[]{CommonUtilsKt.createProxyWrapper(
                this, RemoteConfigApi.class, new RemoteConfigImpl())});
    }
}
