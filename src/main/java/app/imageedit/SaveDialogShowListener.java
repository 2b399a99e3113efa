/*
 * Preselects the size, quality and format spinners from the values last stored in
 * ImageSaveSettings when the save dialog appears; SaveClickListener writes the same settings on
 * confirm. Size gets extra handling: its lookup key is built from the stored number, a miss falls
 * back to position 0, and for non-pro users a locked size also falls back to position 0.
 */
package app.imageedit;

import android.content.DialogInterface;
import android.widget.Spinner;

import app.common.AppUtils;
import app.photoedit.save.ImageEditSaveView;
import app.service.ServiceLocator;
import com.bravolia.module.edit_uikit.widget.NotTouchableSpinner;
import editor.tools.ImageSaveSettings;
import kotlin.jvm.internal.Intrinsics;

public final class SaveDialogShowListener implements DialogInterface.OnShowListener {
    public final ImageEditSaveView $view;

    public SaveDialogShowListener(ImageEditSaveView view) {
        this.$view = view;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        ImageEditSaveView $view = this.$view;
        Intrinsics.checkNotNullParameter($view, "$view");
        int lastSize = ServiceLocator.get(ImageSaveSettings.class).getImageSaveSize();
        int lastQuality = ServiceLocator.get(ImageSaveSettings.class).getImageSaveQuality();
        String lastFormat = ServiceLocator.get(ImageSaveSettings.class).getImageSaveFormat();
        NotTouchableSpinner notTouchableSpinner = $view.binding.peSizeSpinner;
        Intrinsics.checkNotNullExpressionValue(notTouchableSpinner, "viewBind.peSizeSpinner");
        ImageEditSaveView.LockerItemSpinnerAdapter lockerAdapter = $view.lockerAdapter(notTouchableSpinner);
        // The size is stored as a number but the items carry a suffix, so 1080 is looked up as
        // "1080P".
        // The first entry (stored as 0) has no such form and is found as position 0.
        StringBuilder sb = new StringBuilder();
        sb.append(lastSize);
        sb.append('P');
        // A negative result from getPosition is clamped to 0, so an unknown size such as a stored
        // 720 with no "720P" item selects the first item.
        int defaultSize = Math.max(0, lockerAdapter.getPosition(sb.toString()));
        if (!AppUtils.isProVersion()) {
            NotTouchableSpinner notTouchableSpinner2 = $view.binding.peSizeSpinner;
            Intrinsics.checkNotNullExpressionValue(notTouchableSpinner2, "viewBind.peSizeSpinner");
            // Free users fall back to the first size when the saved one is locked
            if ($view.lockerAdapter(notTouchableSpinner2).isLocked(defaultSize)) {
                defaultSize = 0;
            }
        }
        $view.binding.peSizeSpinner.setSelection(defaultSize);
        Spinner spinner = $view.binding.peQualitySpinner;
        Intrinsics.checkNotNullExpressionValue(spinner, "viewBind.peQualitySpinner");
        // Quality and format are neither clamped nor lock-checked, so whatever getPosition returns
        // for the stored value goes to setSelection as it is.
        spinner.setSelection($view.lockerAdapter(spinner).getPosition(String.valueOf(lastQuality)));
        Spinner spinner2 = $view.binding.peFormatSpinner;
        Intrinsics.checkNotNullExpressionValue(spinner2, "viewBind.peFormatSpinner");
        spinner2.setSelection($view.lockerAdapter(spinner2).getPosition(lastFormat));
    }
}
