package app.service;

import android.net.Uri;

import app.common.service.BillingEventListener;
import app.media.db.MediaRecord;

import java.util.List;

/**
 * Keeps the app's own media records in step with the files it saves, deletes and renames.
 */
public interface MediaService extends BillingEventListener {
    void insertMedia(Uri uri, String mimeType);

    void deleteMedia(List<Uri> uris, String mimeType);

    void renameMedia(Uri oldUri, Uri newUri, String mimeType);

    MediaRecord repairMedia(Uri uri, String mimeType);
}
