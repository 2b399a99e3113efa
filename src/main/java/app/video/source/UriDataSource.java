/*
 * Opens a FileDescriptor for a URI. Bare paths and file URIs go through FileInputStream; any other
 * scheme, or a failed file open, goes through the content resolver. The stream or
 * AssetFileDescriptor behind the descriptor is kept in a field so it stays reachable while the
 * descriptor is in use. If the resolver throws, the error is logged and reported, the owning
 * MediaLoader's export listener is told and its executor shut down, and the method then throws
 * NullPointerException.
 */
package app.video.source;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import app.util2.Logger2;
import app.video.log.VideoLogger;
import app.videoedit.media.MediaLoader;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

public class UriDataSource implements DataSource {
    private static final String TAG = "VeUriDataSource";
    public Uri uri;
    public VideoLogger logger;
    public Context context;
    public Callback callback;
    // Keeps the owners of the returned descriptor reachable so it is not closed while in use.
    private FileInputStream fileStream;
    private AssetFileDescriptor assetDescriptor;

    public UriDataSource(Uri uri, Context context, VideoLogger logger, Callback callback) {
        this.uri = uri;
        this.logger = logger;
        this.callback = callback;
        this.context = context;
    }

    public FileDescriptor openFileDescriptor() {
        FileDescriptor fileDiscriptor = null;
        try {
            String scheme = uri.getScheme();
            // A null scheme, such as a bare path, is treated as a file path.
            if (scheme == null || scheme.equals("file")) {
                FileInputStream inputStream = new FileInputStream(uri.getPath());
                fileDiscriptor = inputStream.getFD();
                fileStream = inputStream;
            }
        } catch (Exception e) {
            logger.error(TAG, "Unable to find file", e);
            Logger2.reportError2(TAG, e, "Unable to find file: %s", uri);
        }
        // Also reached when the file branch threw, so a failed file open falls back to the
        // resolver.
        if (fileDiscriptor == null) {
            try {
                AssetFileDescriptor afd = context.getContentResolver().openAssetFileDescriptor(uri, "r");
                if (afd != null) {
                    fileDiscriptor = afd.getFileDescriptor();
                    assetDescriptor = afd;
                }
            } catch (Exception e) {
                logger.error(TAG, "Unable to find file", e);
                Logger2.reportError2(TAG, e, "Unable to find file: %s", uri);
                // Requires the callback to be a MediaLoader.LoaderListener; any other Callback
                // makes this cast throw ClassCastException.
                MediaLoader.LoaderListener ll = (MediaLoader.LoaderListener) this.callback;
                MediaLoader mediaLoader = ll.mediaLoader;
                MediaLoader.ExportCallback exportCallback = mediaLoader.listener;
                if (exportCallback != null) {
                    exportCallback.onExportFailed(e);
                }
                ExecutorService executorService = mediaLoader.executor;
                if (executorService != null) {
                    executorService.shutdown();
                }
            }
        }
        // Throws NullPointerException when neither route produced a descriptor, including when the
        // resolver returned null without throwing.
        return Objects.requireNonNull(fileDiscriptor);
    }
}
