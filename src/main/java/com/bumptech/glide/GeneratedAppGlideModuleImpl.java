package com.bumptech.glide;

import android.content.Context;
import android.util.Log;

import com.galnemex.screen.video.recorder.TheGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * As Glide's annotation processor writes it: Glide loads this class by name, forwards every module
 * call to the app's TheGlideModule and builds its request managers with the app's factory, so
 * Glide.with() hands out AppRequestManager.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final TheGlideModule appGlideModule;

  public GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new TheGlideModule();
    if (Log.isLoggable("Glide", Log.DEBUG)) {
      Log.d("Glide", "Discovered AppGlideModule from annotation: com.galnemex.screen.video.recorder.TheGlideModule");
    }
  }

  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(Context context, Glide glide, Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  public Set<Class<?>> getExcludedModuleClasses() {
    return Collections.emptySet();
  }

  @Override
  e.d.a.a getRequestManagerFactory() {
    return new e.d.a.a();
  }
}
