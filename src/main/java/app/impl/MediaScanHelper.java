package app.impl;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Holds the media scanner connection that MediaScanTask hands files to; the connection must be
 * connected before a task runs.
 */
public final class MediaScanHelper implements MediaScannerConnection.MediaScannerConnectionClient {
    public final MediaScannerConnection scanner;

    public MediaScanHelper(Context context) {
        this.scanner = new MediaScannerConnection(context, this);
    }

    @Override
    public void onMediaScannerConnected() {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
