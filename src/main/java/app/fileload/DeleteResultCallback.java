/*
 * Reacts to the outcome of a media delete. Only a result whose value is exactly true counts as
 * success: it shows a success toast and rebuilds the lists without the deleted items via
 * buildFilteredResult. It stores both rebuilt lists on the view model, posts them as a one-shot
 * Event on loadResult and clears the selected URIs. Any other result shows a failure toast and
 * leaves the view model's lists and selection unchanged.
 */
package app.fileload;

import com.galnemex.screen.video.recorder.R;

import app.common.CommonUtilsKt;
import app.common.event.Event;
import app.common.result.MediaCallback;
import app.common.result.MediaResult;
import app.util2.ToastUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class DeleteResultCallback implements MediaCallback {
    public final FileLoadViewModel viewModel;
    public final List allList;
    public final List checkedList;
    public final List items;

    public DeleteResultCallback(FileLoadViewModel fileLoadViewModel, List list, List list2, List list3) {
        this.viewModel = fileLoadViewModel;
        this.allList = list;
        this.checkedList = list2;
        this.items = list3;
    }

    @Override // app.common.result.MediaCallback
    public void onComplete(MediaResult mediaResult) {
        Intrinsics.checkNotNullParameter(mediaResult, "result");
        // valueOr falls back to false, so a result carrying no value is treated as a failed
        // delete.
        if (Intrinsics.areEqual(CommonUtilsKt.valueOr(mediaResult, Boolean.FALSE), Boolean.TRUE)) {
            ToastUtils.show(R.string.kn_delete_success);
            FileLoadViewModel fileLoadViewModel = this.viewModel;
            List list = this.allList;
            List list2 = this.checkedList;
            List list3 = this.items;
            // The rebuild starts from the lists captured when the delete was confirmed, not from
            // the view model's current fields, and the result replaces both fields.
            MediaItemListData listData = fileLoadViewModel.buildFilteredResult(list, list2, list3);
            FileLoadViewModel fileLoadViewModel2 = this.viewModel;
            fileLoadViewModel2.allList = listData.allList;
            fileLoadViewModel2.mimeList = listData.mimeList;
            // LiveData.setValue must run on the main thread, so this callback has to be delivered
            // there.
            fileLoadViewModel2.loadResult.setValue(new Event<>(listData));
            FileLoadViewModel fileLoadViewModel3 = this.viewModel;
            fileLoadViewModel3.applySelectionChange(new ClearSelectedAction(fileLoadViewModel3));
            return;
        }
        ToastUtils.show(R.string.kn_delete_failed);
    }
}
