/*
 * Provider that always hands back the one listener it was built with; get() throws through the
 * Kotlin null check if that listener is null.
 */
package app.proxy;

import app.common.service.BillingEventListener;
import app.service.ServiceLocator;

import kotlin.jvm.internal.Intrinsics;

public final class ProxyImplProvider implements ServiceLocator.ProxyProvider {
  public final BillingEventListener proxyImpl;

  @Override
  public final Object get() {
    BillingEventListener impl = proxyImpl;

    Intrinsics.checkNotNullParameter(impl, "$proxyImpl");
    return impl;
  }

  public ProxyImplProvider(BillingEventListener proxyImpl) {
    this.proxyImpl = proxyImpl;
  }
}
