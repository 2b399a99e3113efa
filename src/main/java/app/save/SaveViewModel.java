package app.save;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.common.media.MediaType;
import app.event.EditSaveEvent;
import app.service.MediaService;
import app.service.ServiceLocator;
import app.util2.FileUtil;
import app.util2.Logger2;
import app.util2.MediaStoreUtil;
import app.util2.PermissionUtil;
import app.util2.ThreadUtils;
import app.util2.ToastUtils;
import app.util2.UriToStreamCopier;

import com.galnemex.screen.video.recorder.R;

import java.io.File;

/**
 * State of the save screen. saveState holds the last event: 3 while the edit is exported, 1 when
 * it failed, 2 once the result has been put into the gallery by saveToDir.
 */
public final class SaveViewModel extends AndroidViewModel {
    public final MutableLiveData<EditSaveEvent> saveState = new MutableLiveData<>();
    public final LiveData<Boolean> saveInProgress = Transformations.map(saveState, event -> (Boolean) EventTypeThreeMapper.INSTANCE.apply(event));
    public final LiveData<Boolean> saveFinished = Transformations.map(saveState, event -> (Boolean) EventTypeTwoMapper.INSTANCE.apply(event));
    public final LiveData<Boolean> saveFailed = Transformations.map(saveState, event -> (Boolean) EventTypeOneMapper.INSTANCE.apply(event));
    public boolean savingToDir;

    public SaveViewModel(Application application) {
        super(application);
    }

    public void showSaveError(Throwable throwable) {
        Logger2.reportError2("SaveViewModel", throwable, "save failed");
        ToastUtils.show(R.string.save_failed);
    }

    /**
     * Copies the exported file from the cache into the save folder (through MediaStore under
     * scoped storage), tells MediaService and posts state 2 with the gallery uri. Does nothing while
     * a copy runs or once it is done.
     */
    public void saveToDir(Context context) {
        EditSaveEvent event = saveState.getValue();
        if (event == null || event.result == null || event.state == 2 || savingToDir) {
            return;
        }
        savingToDir = true;
        Context appContext = context.getApplicationContext();
        MediaType mediaType = event.mimeType;
        Uri tempUri = event.result;
        // The exported file's own extension and type, as the encoder wrote it (jpg, png or webp)
        String extension = MimeTypeMap.getFileExtensionFromUrl(tempUri.toString());
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        ThreadUtils.runInBackground(() -> {
            Uri saved = null;
            try {
                File saveFile = FileUtil.createSaveFile(extension);
                UriToStreamCopier copier = new UriToStreamCopier(tempUri);
                if (Build.VERSION.SDK_INT >= 30 && !Environment.isExternalStorageLegacy()) {
                    saved = MediaStoreUtil.insertMediaFile(appContext, saveFile, mediaType, copier);
                } else {
                    saved = MediaStoreUtil.writeFile(appContext, saveFile, copier);
                }
                if (saved != null) {
                    ServiceLocator.get(MediaService.class).insertMedia(saved, mimeType);
                    new File(tempUri.getPath()).delete();
                }
            } catch (Exception e) {
                Logger2.reportError2("SaveViewModel", e, "save to dir failed");
            }
            Uri result = saved;
            ThreadUtils.runOnMainThread(() -> {
                savingToDir = false;
                if (result != null) {
                    saveState.setValue(new EditSaveEvent(2, 100, null, result, mediaType, 4));
                } else {
                    saveState.setValue(new EditSaveEvent(1, 0, new IllegalStateException("save to dir failed"),
                            null, mediaType, 10));
                }
            });
        });
    }

    /**
     * Shares the saved file; the package and the item are not used.
     */
    public void share(Context context, String packageName, Object item) {
        EditSaveEvent event = saveState.getValue();
        if (event != null && event.result != null) {
            PermissionUtil.shareFiles(context, event.mimeType, event.result);
        }
    }
}
