/*
 * Callback that copies the local file at the stored uri's path into the OutputStream passed to
 * accept. It closes the input stream on both success and failure and leaves the output stream open
 * for the caller. Any failure, checked or not, is rethrown unchanged through rethrow, so accept
 * needs no throws clause.
 */
package app.util2;

import android.net.Uri;

import app.cache.size.SizeTracker;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class UriToStreamCopier implements Callback {
    public final Uri uri;

    public UriToStreamCopier(Uri uri) {
        this.uri = uri;
    }

    @Override
    public final void accept(Object object) {
        try {
            Uri uri = this.uri;
            OutputStream outputStream = (OutputStream) object;
            FileInputStream inputStream = null;
            try {
                // Only the uri's path is used, so it has to name a file on the local file system.
                inputStream = new FileInputStream(uri.getPath());
                StreamUtil.copy(inputStream, outputStream);
            } catch (Throwable throwable) {
                SizeTracker tracker = StreamUtil.bufferPool;
                // The input stream is null when opening it failed, so there is nothing to close.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                throw throwable;
            }
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        } catch (Throwable throwable) {
            // rethrow never returns normally; this throw just marks the path as ending.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
