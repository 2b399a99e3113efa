/*
 * Coroutine body that deletes the chosen items from the media store. It maps each item to its URI
 * and passes the URIs, the view model's media type and a DeleteResultCallback to
 * MediaStoreUtil.deleteMedia. The callback also receives the lists captured at click time, so the
 * view model's lists are rebuilt from those snapshots once the delete finishes. create yields a
 * fresh instance carrying the same captured values, and invokeSuspend does the work in one pass
 * with no suspension.
 */
package app.fileload;

import android.content.Context;
import android.net.Uri;

import app.util2.MediaStoreUtil;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/* compiled from: FileLoadViewModel.kt */
@DebugMetadata(c = "com.example.screen.video.recorder.ui.fileload.FileLoadViewModel$deleteItems$1$1", f = "FileLoadViewModel.kt", l = {}, m = "invokeSuspend")
public final class DeleteItemsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    // The subset of checkedList to delete; every element is cast to CheckableUriItem.
    public final List items;
    public final FileLoadViewModel viewModel;
    // The view model's allList and mimeList as they were when the delete was confirmed.
    public final List<Object> allList;
    public final List checkedList;

    public DeleteItemsCoroutine(Context context2, List list, FileLoadViewModel fileLoadViewModel, List list2, List list3, Continuation d_2Var) {
        super(2, d_2Var);
        this.context = context2;
        this.items = list;
        this.viewModel = fileLoadViewModel;
        this.allList = list2;
        this.checkedList = list3;
    }

    // Does the same work as invokeSuspend. A change to the delete steps must be made in both.
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope zVar = (CoroutineScope) obj;
        Continuation d_2Var = (Continuation) obj2;
        Context context2 = this.context;
        List list = this.items;
        FileLoadViewModel fileLoadViewModel = this.viewModel;
        List<Object> list2 = this.allList;
        List list3 = this.checkedList;
        if (d_2Var != null) {
            d_2Var.getContext();
        }
        ResultKt.throwOnFailure(Unit.INSTANCE);
        // collectionSizeOrDefault returns the list's own size for a collection, so the array is
        // sized to the item count; 10 applies only to non-collection iterables.
        ArrayList<Uri> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            arrayList.add(((CheckableUriItem) it.next()).getUri());
        }
        // The outcome is not returned here; it arrives later through the callback, while this
        // method returns Unit at once.
        MediaStoreUtil.deleteMedia(context2, arrayList, fileLoadViewModel.getMediaType(), new DeleteResultCallback(fileLoadViewModel, list2, list3, list));
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> d_2Var) {
        // The coroutine builder calls create to get an instance bound to its continuation and then
        // runs invokeSuspend on it, so every captured field must be passed along here.
        return (Continuation<Unit>) (Continuation) new DeleteItemsCoroutine(this.context, this.items, this.viewModel, this.allList, this.checkedList, d_2Var);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, before any URI is sent for
        // deletion.
        ResultKt.throwOnFailure(obj);
        Context context3 = this.context;
        List<CheckableUriItem> list = this.items;
        ArrayList<Uri> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (CheckableUriItem checkableUriItem : list) {
            arrayList.add(checkableUriItem.getUri());
        }
        MediaStoreUtil.deleteMedia(context3, arrayList, this.viewModel.getMediaType(), new DeleteResultCallback(this.viewModel, this.allList, this.checkedList, this.items));
        return Unit.INSTANCE;
    }
}
