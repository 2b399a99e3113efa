/*
 * Handles the save dialog's confirm button. It reads the chosen size, quality and format from the
 * save view, and unless a save job is still active it requests write-storage permission with a
 * SavePermissionCallback that carries out the save. If the view model has no decoded image, it
 * shows a load-failure toast and reports the error instead. In every case it then shows a
 * full-screen ad and stores the three choices in ImageSaveSettings, which SaveDialogShowListener
 * reads to preselect them next time.
 */
package app.imageedit;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import app.ads.background.BackgroundAdService;
import app.common.AppUtils;
import app.photo.editor.graphics.model.DecodedImage;
import app.service.PermissionService;
import app.photoedit.save.ImageEditSaveView;
import app.service.ServiceLocator;
import app.util2.Logger2;
import app.util2.ToastUtils;
import com.bravolia.module.photoedit.ImageEditActivity;
import com.galnemex.screen.video.recorder.R;
import editor.tools.ImageSaveSettings;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;

import java.util.Objects;

public final class SaveClickListener implements DialogInterface.OnClickListener {
    public final ImageEditSaveView $view;
    public final ImageEditActivity $activity;

    public SaveClickListener(ImageEditSaveView view, ImageEditActivity activity) {
        this.$view = view;
        this.$activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ImageEditSaveView $view = this.$view;
        ImageEditActivity $activity = this.$activity;
        Intrinsics.checkNotNullParameter($view, "$view");
        Intrinsics.checkNotNullParameter($activity, "this$0");
        int saveSize = $view.getSaveSize();
        int saveQuality = $view.getSaveQuality();
        String saveFormat = $view.getSaveFormat();
        ImageEditActivity.Companion companion = ImageEditActivity.Companion;
        ImageEditViewModel viewModel = $activity.getViewModel();
        Objects.requireNonNull(viewModel);
        Intrinsics.checkNotNullParameter(saveFormat, "format");
        Job saveJob = viewModel.saveJob;
        // Ignore the request while a previous save is still running
        if (saveJob == null || !saveJob.isActive()) {
            // Without a decoded result there is nothing to write, so the failure goes both to the
            // user and to event and error reporting.
            DecodedImage loadResult = viewModel.getResult();
            if (loadResult == null) {
                ToastUtils.show(R.string.kn_load_image_failed);
                AppUtils.reportPageEvent("ImageEdit", "Save_Failed_NoMedia");
                Logger2.reportError2("ImageEdit", null, "save error: null loadResult");
            } else {
                PermissionService permissionRequester = ServiceLocator.get(PermissionService.class);
                Context context = viewModel.getImageEditor().getContext();
                Bundle bundle = Bundle.EMPTY;
                Intrinsics.checkNotNullExpressionValue(bundle, "EMPTY");
                // The callback captures the image and the settings at this click, so the save uses
                // these values even if permission arrives later.
                permissionRequester.requestPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE", bundle,
                        new SavePermissionCallback(viewModel, loadResult, saveSize, saveQuality, saveFormat));
            }
        }
        // This also runs when the click was ignored because a save was active or the image was
        // missing.
        ServiceLocator.get(BackgroundAdService.class).showAd("ad_image_edit_full");
        ImageSaveSettings saveSettings = ServiceLocator.get(ImageSaveSettings.class);
        saveSettings.setImageSaveSize(saveSize);
        saveSettings.setImageSaveQuality(saveQuality);
        saveSettings.setImageSaveFormat(saveFormat);
    }
}
