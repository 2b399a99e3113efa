/*
 * Deletes the regular files directly inside the app cache directory whose names pass
 * NonEmptyNameFilter, logging the run first; subdirectories and their contents are left in place.
 */
package app.glide;

import com.galnemex.screen.video.recorder.TheApplication;

import app.util2.FileUtil;
import app.util2.Logger2;
import app.util2.NonEmptyNameFilter;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class ClearTempFilesTask implements Runnable {

    public final TheApplication application;

    @Override
    public final void run() {
        TheApplication theApplication = this.application;
        TheApplication theApplication2 = TheApplication.instance;
        Intrinsics.checkNotNullParameter(theApplication, "this$0");
        Logger2.infoAndReport(TheApplication.class.getName(), "clear temp files");
        File cacheDir = FileUtil.getCacheDir();
        if (cacheDir == null || !cacheDir.exists()) {
            return;
        }
        String[] list = cacheDir.list(NonEmptyNameFilter.INSTANCE);
        // list returns null when the path is not a readable directory; both that case and an empty
        // listing end the task with nothing deleted.
        if (list == null || list.length <= 0) {
            return;
        }
        for (String str : list) {
            File file = new File(cacheDir, str);
            if (file.isFile()) {
                // The delete result is ignored, so a file that cannot be removed is simply
                // skipped.
                file.delete();
            }
        }
    }

    public ClearTempFilesTask(TheApplication theApplication) {
        this.application = theApplication;
    }
}
