/*
 * Contract for listing modules and provider entries for a context, and for building a module
 * descriptor from required callback classes, a module class and an activity class.
 */
package app.proxy;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import app.core.base.common.lifecycle.LifecycleCallback;
import app.module.ModuleDescriptor;
import app.common.service.BillingEventListener;
import app.service.ServiceLocator;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public interface ModuleRegistry {
  List<ModuleDescriptor> getModules(Context context);
  ModuleDescriptor createModule(List<? extends Class<? extends LifecycleCallback>> requires, Class<? extends LifecycleCallback> module, Class<? extends LifecycleOwner> activityClass);

  List<ModuleEntry> getProviders(Context context);
  /**
   * Pairs a BillingEventListener type with the provider that supplies its implementation; both are
   * checked for null on construction, which throws if either is missing.
   */
  final class ProxyEntry<T extends BillingEventListener> implements ModuleEntry {
    public Class<T> proxiableClass;
    public ServiceLocator.ProxyProvider<T> implObject;

    public ProxyEntry(Class<T> proxiableClass, ServiceLocator.ProxyProvider<T> implObject) {
      Intrinsics.checkNotNullParameter(proxiableClass, "proxiableClass");
      Intrinsics.checkNotNullParameter(implObject, "implObject");
      this.proxiableClass = proxiableClass;
      this.implObject = implObject;
    }
  }

  final class DefaultEntry<T extends BillingEventListener> implements ModuleEntry {
  }

  /**
   * Marker type shared by the entry classes, which carry no common methods.
   */
  interface ModuleEntry {
  }
}
