/*
 * Zero-argument function that picks the directory used as cache and logs the choice. On every call
 * it reads use_internal_dir_for_cache (default true) and takes the app files dir, a .data folder
 * under the first external media dir, or the external cache dir, falling back to the internal
 * cache dir whenever the chosen one is null.
 */
package app.util2;

import android.content.Context;

import app.common.CommonUtilsKt;
import app.common.component.AppComponent;
import app.service.ServiceLocator;

import java.io.File;

import kotlin.jvm.functions.Function0;

/**
 * 可切换的 cacheDir
 */
public final class CacheDirProvider implements Function0 {
    public static final CacheDirProvider INSTANCE = new CacheDirProvider();

    @Override
    public final Object invoke() {
        File file = null;
        Context context = ServiceLocator.get(AppComponent.class).getApplicationContext();
        final boolean booleanOrDefault = CommonUtilsKt.getBooleanOrDefault("use_internal_dir_for_cache", true);
        
        // use_internal_dir_for_cache -> 内置files目录
        if (booleanOrDefault) {
            file = context.getFilesDir();
        } else if (CommonUtilsKt.isSdkAtLeast(30)
                && CommonUtilsKt.getBooleanOrDefault("fix_androidR_cache_dir_issue", false)) {
            try {
                // Needs Android 11 or later with fix_androidR_cache_dir_issue on; if the folder is
                // missing and can't be created, or an exception is logged, file stays null.
                File[] mediaDirs = context.getExternalMediaDirs();

                if (mediaDirs != null && mediaDirs.length > 0) {
                    File file2 = new File(mediaDirs[0], ".data");

                    if (file2.exists() || file2.mkdirs()) {
                        file = file2;
                    }
                }
            } catch (Exception e) {
                Logger2.reportError2("FileUtil", e, "setup mediaDir failed");
            }
        } else {
            file = context.getExternalCacheDir();
        }

        if (file == null) {
            file = context.getCacheDir();
        }

        File file4 = file;
        Logger2.infoAndReport("FileUtil", "use cache dir: %s", file4);

        return file4;
    }
}
