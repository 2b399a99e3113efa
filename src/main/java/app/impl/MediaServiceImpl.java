package app.impl;

import android.content.Context;
import android.net.Uri;

import app.ads2.AppServices;
import app.event.MediaChangeEvent;
import app.media.db.MediaDao;
import app.media.db.MediaRecord;
import app.service.MediaService;
import app.service.ServiceLocator;
import app.util2.Logger2;
import app.util2.ThreadUtils;

import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the medias table in step with the saved, deleted and renamed files. Inserts, deletes and
 * renames run on a background thread and then post a MediaChangeEvent on the bus key named after
 * MediaService; repairMedia runs on the caller's thread and returns the record it stored.
 */
public class MediaServiceImpl implements MediaService {
    public static final String TAG = "MediaServiceImpl";
    public final Context context;

    public MediaServiceImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    public MediaDao getMediaDao() {
        return ServiceLocator.get(AppServices.class).getMediaDaoService();
    }

    @Override
    public void insertMedia(Uri uri, String mimeType) {
        ThreadUtils.runInBackground(() -> {
            if (repairMedia(uri, mimeType) != null) {
                postChange(mimeType);
            }
        });
    }

    @Override
    public void deleteMedia(List<Uri> uris, String mimeType) {
        List<String> keys = new ArrayList<>();
        for (Uri uri : uris) {
            keys.add(uri.toString());
        }
        ThreadUtils.runInBackground(() -> {
            getMediaDao().deleteByUris(keys);
            postChange(mimeType);
        });
    }

    @Override
    public void renameMedia(Uri oldUri, Uri newUri, String mimeType) {
        List<String> keys = new ArrayList<>();
        keys.add(oldUri.toString());
        ThreadUtils.runInBackground(() -> {
            getMediaDao().deleteByUris(keys);
            repairMedia(newUri, mimeType);
            postChange(mimeType);
        });
    }

    /**
     * Reads the file's metadata again and stores it. Null when the metadata cannot be read.
     */
    @Override
    public MediaRecord repairMedia(Uri uri, String mimeType) {
        MediaRecord record;
        try {
            record = MediaRecord.fromUri(uri, mimeType);
        } catch (Exception e) {
            Logger2.reportError2(TAG, e, "read media failed: " + uri);
            return null;
        }
        if (record != null) {
            getMediaDao().insert(record);
        }
        return record;
    }

    public void postChange(String mimeType) {
        LiveEventBus.get(MediaService.class.getName()).post(new MediaChangeEvent(mimeType));
    }
}
