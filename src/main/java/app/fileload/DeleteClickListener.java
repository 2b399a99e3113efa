/*
 * Handles the delete dialog's button by picking the items to delete and starting their deletion in
 * the background. Candidates come from the view model's mimeList: an item is kept when its URI is
 * in selectedUris or in the uris array given to the listener. Nothing happens when allList or
 * mimeList is not loaded yet or when no item matches. The chosen items and both lists, as they are
 * at click time, go to a DeleteItemsCoroutine launched on the IO dispatcher in the view model's
 * scope.
 */
package app.fileload;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

import androidx.lifecycle.ViewModelKt;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class DeleteClickListener implements DialogInterface.OnClickListener {
    public final FileLoadViewModel viewModel;
    public final Uri[] uris;
    public final Context context;

    public DeleteClickListener(FileLoadViewModel fileLoadViewModel, Uri[] uriArr, Context context2) {
        this.viewModel = fileLoadViewModel;
        this.uris = uriArr;
        this.context = context2;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i2) {
        FileLoadViewModel fileLoadViewModel = this.viewModel;
        Uri[] uriArr = this.uris;
        Context context2 = this.context;
        Intrinsics.checkNotNullParameter(fileLoadViewModel, "this$0");
        Intrinsics.checkNotNullParameter(uriArr, "$uris");
        Intrinsics.checkNotNullParameter(context2, "$context");
        List<Object> list = fileLoadViewModel.allList;
        if (list != null) {
            List list2 = fileLoadViewModel.mimeList;
            if (list2 != null) {
                List arrayList;
                boolean nothingToDelete = false;
                // The early empty result applies only when no URIs were passed and the selection
                // is empty; if either holds anything the mime list is filtered.
                if (uriArr.length == 0) {
                    Collection collection = fileLoadViewModel.selectedUris;
                    nothingToDelete = collection == null || collection.isEmpty();
                }
                if (nothingToDelete) {
                    arrayList = CollectionsKt.emptyList();
                } else {
                    // Items that are selected or explicitly passed in
                    arrayList = new ArrayList();
                    for (Object obj : list2) {
                        CheckableUriItem checkableUriItem = (CheckableUriItem) obj;
                        // Matching walks mimeList, so each item is added at most once even if its
                        // URI is both selected and passed in; passed URIs not present in mimeList
                        // are ignored.
                        if (fileLoadViewModel.selectedUris.contains(checkableUriItem.getUri()) || ArraysKt.indexOf(uriArr, checkableUriItem.getUri()) >= 0) {
                            arrayList.add(obj);
                        }
                    }
                }
                // Example: uris holds one URI that matches no item and the selection is empty, so
                // the filter yields nothing and no coroutine is launched.
                if (!arrayList.isEmpty()) {
                    // Launched in the view model's scope, so the work is cancelled if the view
                    // model is cleared before it starts.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(fileLoadViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new DeleteItemsCoroutine(context2, arrayList, fileLoadViewModel, list, list2, null));
                }
            }
        }
    }
}
