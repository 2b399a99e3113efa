/*
 * Receives the result of the storage permission request made from the save dialog. On failure it
 * reports the missing permission and tells the repository the save failed, using the given
 * message. On success it tells the repository a save started for this view model instance, then
 * launches SaveImageBlock in the view model's coroutine scope with the captured image, size,
 * quality and format.
 */
package app.imageedit;

import android.content.Intent;

import app.common.AppUtils;
import app.photo.editor.graphics.model.DecodedImage;
import app.ipc.IpcResultCaller;
import app.util2.Logger2;

import java.util.Objects;

public final class SavePermissionCallback extends IpcResultCaller.Stub {
    public final ImageEditViewModel viewModel;
    public final DecodedImage image;
    public final int size;
    public final int quality;
    public final String format;

    public SavePermissionCallback(ImageEditViewModel viewModel, DecodedImage image, int size, int quality, String format) {
        this.viewModel = viewModel;
        this.image = image;
        this.size = size;
        this.quality = quality;
        this.format = format;
    }

    @Override // app.ipc.IpcResultCaller
    public void onFailed(String message) {
        AppUtils.reportPageEvent("ImageEdit", "Save_Failed_NoPermission");
        Logger2.reportError2("ImageEdit", null, "save error: no write permission");
        // The permission service's message becomes the exception text passed to the repository.
        this.viewModel.repository.onSaveFailed(new IllegalStateException(message));
    }

    @Override // app.ipc.IpcResultCaller
    public void onSuccess(Intent data, boolean isCoolDown) {
        ImageEditViewModel viewModel = this.viewModel;
        DecodedImage image = this.image;
        int size = this.size;
        int quality = this.quality;
        String format = this.format;
        Objects.requireNonNull(viewModel);
        AppUtils.reportPageEvent("ImageEdit", "Save_Start");
        Logger2.infoAndReport("ImageEdit", "save start");
        viewModel.repository.onSaveStart(viewModel.getInstanceId());
        // Launches the save coroutine in the view model's scope
        viewModel.saveJob = kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                new SaveImageBlock(viewModel, quality, format, image, size));
    }
}
