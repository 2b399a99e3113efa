/*
 * Each instance sets the static ShareProvider authority to this app's share authority string.
 */
package com.galnemex.screen.video.recorder.provider;

import com.bravolia.module.kernel.provider.ShareProvider;

public final class AppShareProvider extends ShareProvider {
    public AppShareProvider() {
        ShareProvider.authority = "com.galnemex.screen.video.recorder.share";
    }
}
