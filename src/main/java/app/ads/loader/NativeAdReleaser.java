/*
 * Receives each loaded native ad and passes it to the loader's onLoaded. When that call returns
 * true, it destroys the previous ad the loader stashed in nativeAd and clears the field.
 */
package app.ads.loader;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdReleaser implements NativeAd.OnNativeAdLoadedListener {
  public final NativeAdLoader loader;

  public NativeAdReleaser(NativeAdLoader loader) {
    this.loader = loader;
  }

  @Override
  public final void onNativeAdLoaded(NativeAd unifiedNativeAd) {
    final NativeAdLoader loader = this.loader;
    final boolean destroyed = loader.onLoaded(unifiedNativeAd);
    if(destroyed) {
      final NativeAd nativeAd = loader.nativeAd;
      if(null!=nativeAd) {
        nativeAd.destroy();
        loader.nativeAd = null;
      }
    }
  }
}
