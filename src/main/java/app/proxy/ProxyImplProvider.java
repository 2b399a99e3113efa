package app.proxy;

import app.service.BillingEventListener;
import app.service.ServiceLocator;

import g.p.c.j_2;

/**
 * Hands out one fixed implementation, and get() returns that same instance on every call.
 */
public final class ProxyImplProvider implements ServiceLocator.ProxyProvider {
  public final BillingEventListener proxyImpl;

  @Override
  public final Object get() {
    BillingEventListener impl = proxyImpl;

    j_2.e(impl, "$proxyImpl");
    return impl;
  }

  public ProxyImplProvider(BillingEventListener proxyImpl) {
    this.proxyImpl = proxyImpl;
  }
}
