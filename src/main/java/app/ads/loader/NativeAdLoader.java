package app.ads.loader;

import android.content.Context;
import android.os.RemoteException;

import app.ads.AdLoader;
import app.ads.AdRenderCallback;
import app.ads.base.BaseAd;
import e.i.b.d.a.a0.a.f3;
import e.i.b.d.a.a0.a.f4;
import e.i.b.d.a.a0.a.g3;
import e.i.b.d.a.a0.a.j0;
import e.i.b.d.a.a0.a.m0;
import e.i.b.d.a.a0.a.n;
import e.i.b.d.a.a0.a.p2;
import e.i.b.d.a.a0.a.q2;
import e.i.b.d.a.a0.a.v;
import e.i.b.d.a.a0.a.v3;
import e.i.b.d.a.a0.a.x;
import e.i.b.d.a.a0.a.x3;
import e.i.b.d.a.c_2;
import e.i.b.d.a.d0.b_2;
import e.i.b.d.a.e_2;
import e.i.b.d.a.m;
import e.i.b.d.a.t;
import e.i.b.d.i.a.a90;
import e.i.b.d.i.a.av;
import e.i.b.d.i.a.c60;
import e.i.b.d.i.a.dg0;
import e.i.b.d.i.a.kw;
import e.i.b.d.i.a.mx;
import e.i.b.d.i.a.sf0;
import e.i.b.d.i.a.su;

public class NativeAdLoader extends BaseAd<b_2> {

  public static final int DEFAULT_FLAGS = 0;

  public b_2 nativeAd;

  public NativeAdLoader(AdRenderCallback<b_2> condition, AdLoader.AdEventListener listener) {
    super(condition, listener);
  }

  @Override
  public void release0(Context context) {
    if(null!=ad) {
      ad.a();
      ad = null;
    }
  }

  @Override public void requestAd(Context context) {
    // keep the previous ad until the new one has loaded
    if(null!=ad) {
      nativeAd = ad;
    }

    String unitId = isTestDevice(context) ?
            "YOUR_NATIVE_AD_UNIT_ID" // test
            : config.adUnitId;

    final c_2 adListener = new c_2() {
      @Override
      public void c(m var) {
        onLoadError(var);
      }

      @Override
      public void f() {
        onClick();
      }
    };

    // The releaser receives each loaded ad and destroys the held-over nativeAd once onLoaded
    // returns true.
    final b_2.c_2 callback = new NativeAdReleaser(this);


    final t.a optionsBuilder = new t.a();
    optionsBuilder.a = true;
    final t options = new t(optionsBuilder);
    // Create the AdLoader.
    int flags = config.adChoicesPlacement;
    // A placement of -1 becomes 1; any other value passes through unchanged.
    if(-1==flags) flags = 1;

    // Build the native ad loader and register the listeners and options.
    e.i.b.d.d.a.l(context, "context cannot be null");
    final e.i.b.d.a.a0.a.t client = v.a.c;
    final m0 builder = (m0) new n(client, context, unitId, new c60()).d(context, false);
    // Each registration catches its RemoteException and only logs it, so a failed step leaves that
    // part unset while loading still goes ahead.
    try {
      builder.Q1(new a90(callback));
    } catch (RemoteException e) {
      dg0.h("Failed to add google native ad listener", e);
    }
    try {
      builder.e3(new x3(adListener));
    } catch (RemoteException e) {
      dg0.h("Failed to set AdListener.", e);
    }
    try {
      builder.o1(new mx(4, false, -1, false, flags, new v3(options), false, 0, 0, false));
    } catch (RemoteException e) {
      dg0.h("Failed to specify native ad options", e);
    }
    e_2 adLoader;
    // If building fails, a fallback loader is made so the request below still has an object to
    // call.
    try {
      final j0 adLoaderBinder = builder.b();
      adLoader = new e_2(context, adLoaderBinder, f4.a);
    } catch (RemoteException e) {
      dg0.e("Failed to build AdLoader.", e);
      adLoader = new e_2(context, new f3(new g3()), f4.a);
    }

    // Start loading the ads here.
    final p2 requestBuilder = new p2();
    requestBuilder.d.add("YOUR_TEST_DEVICE_ID");
    final q2 adRequest = new q2(requestBuilder);
    av.c(adLoader.b);
    // Only when both flags are true does the load run on the sf0.b executor, returning at once;
    // otherwise it is issued on the calling thread.
    if((Boolean) kw.c.e()) {
      final su flag = av.q8;
      if((Boolean) x.a.d.a(flag)) {
        sf0.b.execute(new e.i.b.d.a.j0(adLoader, adRequest));
        return;
      }
    }
    try {
      adLoader.c.C3(adLoader.a_4.a(adLoader.b, adRequest));
    } catch (RemoteException e) {
      dg0.e("Failed to load ad.", e);
    }
  }

}
