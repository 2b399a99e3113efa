/*
 * Registers the application's Glide module; registerComponents adds nothing, so Glide keeps its
 * default components.
 */
package com.galnemex.screen.video.recorder;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;

public final class TheGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
    }
}
