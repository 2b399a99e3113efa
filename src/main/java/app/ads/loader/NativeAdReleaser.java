package app.ads.loader;

import e.i.b.d.a.d0.b_2;

public final class NativeAdReleaser implements b_2.c_2 {
  public final NativeAdLoader loader;

  public NativeAdReleaser(NativeAdLoader loader) {
    this.loader = loader;
  }

  @Override
  public final void a(b_2 unifiedNativeAd) {
    // The flag from onLoaded decides whether the ad held over from the previous request is
    // destroyed now.
    final NativeAdLoader loader = this.loader;
    final boolean destroyed = loader.onLoaded(unifiedNativeAd);
    if(destroyed) {
      final b_2 nativeAd = loader.nativeAd;
      if(null!=nativeAd) {
        nativeAd.a();
        // Clearing the field means a second callback finds nothing to destroy.
        loader.nativeAd = null;
      }
    }
  }
}
