package app.fileload;

import android.content.Context;
import android.net.Uri;

import app.util2.MediaStoreUtil;

import g.n.i.a.h_2;
import g.p.b.p;

import h.a.z;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/* compiled from: FileLoadViewModel.kt */
@g.n.i.a.e_2(c = "com.example.screen.video.recorder.ui.fileload.FileLoadViewModel$deleteItems$1$1", f = "FileLoadViewModel.kt", l = {}, m = "invokeSuspend")
public final class DeleteItemsCoroutine extends h_2 implements p {
    // Deletes the given items from the media store. The callback updates the view model only if
    // the delete succeeds.
    public final Context context;
    public final List items;
    public final FileLoadViewModel viewModel;
    public final List<Object> allList;
    public final List checkedList;

    // allList and checkedList are the lists read when the dialog was confirmed. The callback
    // filters them after the delete.
    public DeleteItemsCoroutine(Context context2, List list, FileLoadViewModel fileLoadViewModel, List list2, List list3, g.n.d_2 d_2Var) {
        super(2, d_2Var);
        this.context = context2;
        this.items = list;
        this.viewModel = fileLoadViewModel;
        this.allList = list2;
        this.checkedList = list3;
    }

    // Does the same work as l. A change to the delete steps must be made in both.
    @Override // g.p.b.p
    public final Object j(Object obj, Object obj2) {
        z zVar = (z) obj;
        g.n.d_2 d_2Var = (g.n.d_2) obj2;
        Context context2 = this.context;
        List list = this.items;
        FileLoadViewModel fileLoadViewModel = this.viewModel;
        List<Object> list2 = this.allList;
        List list3 = this.checkedList;
        if (d_2Var != null) {
            d_2Var.getContext();
        }
        e.i.b.e.a.z0(g.l.a);
        ArrayList<Uri> arrayList = new ArrayList<>(e.i.b.e.a.k(list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            arrayList.add(((CheckableUriItem) it.next()).getUri());
        }
        MediaStoreUtil.deleteMedia(context2, arrayList, fileLoadViewModel.getMediaType(), new DeleteResultCallback(fileLoadViewModel, list2, list3, list));
        return g.l.a;
    }

    // Returns a new instance with the same captured values, bound to the given continuation.
    @Override
    public final g.n.d_2<g.l> a(Object obj, g.n.d_2<?> d_2Var) {
        return (g.n.d_2<g.l>) (g.n.d_2) new DeleteItemsCoroutine(this.context, this.items, this.viewModel, this.allList, this.checkedList, d_2Var);
    }

    // Coroutine body. It maps each item to its URI, keeping the order of items, and passes them to
    // MediaStoreUtil for deletion.
    @Override
    public final Object l(Object obj) {
        e.i.b.e.a.z0(obj);
        Context context3 = this.context;
        List<CheckableUriItem> list = this.items;
        ArrayList<Uri> arrayList = new ArrayList<>(e.i.b.e.a.k(list, 10));
        for (CheckableUriItem checkableUriItem : list) {
            arrayList.add(checkableUriItem.getUri());
        }
        MediaStoreUtil.deleteMedia(context3, arrayList, this.viewModel.getMediaType(), new DeleteResultCallback(this.viewModel, this.allList, this.checkedList, this.items));
        return g.l.a;
    }
}
