package app.fileload;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

import g.p.c.j_2;

import h.a.h0;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Confirm handler that deletes the items from mimeList whose URI is either selected in the view
 * model or listed in uris.
 */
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
        j_2.e(fileLoadViewModel, "this$0");
        j_2.e(uriArr, "$uris");
        j_2.e(context2, "$context");
        List<Object> list = fileLoadViewModel.allList;
        // Does nothing until both lists have been loaded.
        if (list != null) {
            List list2 = fileLoadViewModel.mimeList;
            if (list2 != null) {
                List arrayList;
                boolean nothingToDelete = false;
                // The delete is skipped only when no URIs were passed and the selection is empty.
                if (uriArr.length == 0) {
                    Collection collection = fileLoadViewModel.selectedUris;
                    nothingToDelete = collection == null || collection.isEmpty();
                }
                if (nothingToDelete) {
                    arrayList = g.m.f_2.n;
                } else {
                    // Items that are selected or explicitly passed in
                    arrayList = new ArrayList();
                    for (Object obj : list2) {
                        CheckableUriItem checkableUriItem = (CheckableUriItem) obj;
                        // Candidates come only from mimeList, so a passed URI with no matching
                        // item there is never deleted.
                        if (fileLoadViewModel.selectedUris.contains(checkableUriItem.getUri()) || g.m.c_2.f(uriArr, checkableUriItem.getUri()) >= 0) {
                            arrayList.add(obj);
                        }
                    }
                }
                // The delete is launched only when at least one item matched, and it carries the
                // lists read here.
                if (!arrayList.isEmpty()) {
                    e.i.b.e.a.Z(c.r.a.b(fileLoadViewModel), h0.c, null, new DeleteItemsCoroutine(context2, arrayList, fileLoadViewModel, list, list2, null), 2, null);
                }
            }
        }
    }
}
