/*
 * Runnable that passes one file Uri to its owner's media scanner, together with a MIME type
 * derived from the file. It first checks that the Uri has the file scheme and a non-null path. A
 * Uri that fails either check throws IllegalArgumentException from run, on whichever thread
 * executes the task.
 */
package app.impl;

import android.net.Uri;

import app.util2.MimeTypes;

import java.io.File;

public final class MediaScanTask implements Runnable {
    public final Uri uri;
    public final MediaScanHelper owner;

    @Override
    public final void run() {
        Uri uri = this.uri;
        MediaScanHelper owner = this.owner;
        if (!"file".equals(uri.getScheme())) {
            String str = "Uri lacks 'file' scheme: " + uri;
            throw new IllegalArgumentException(str);
        }
        String path = uri.getPath();
        if (path == null) {
            String str = "Uri path is null: " + uri;
            throw new IllegalArgumentException(str);
        }
        String mimeType = MimeTypes.getMimeType(new File(path));
        owner.scanner.scanFile(uri.getPath(), mimeType);
    }

    public MediaScanTask(Uri uri, MediaScanHelper owner) {
        this.uri = uri;
        this.owner = owner;
    }
}
