/*
 * Destroy callback for the file list's attached contextual action bar; when the bar closes, it
 * drops the current selection.
 */
package app.fileload;

import com.afollestad.materialcab.attached.AttachedCab;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class CabCloseAction extends Lambda implements Function1 {
    public final FileListFragment fragment;
    public CabCloseAction(FileListFragment fileListFragment) {
        super(1);
        this.fragment = fileListFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object cabState) {
        Intrinsics.checkNotNullParameter((AttachedCab) cabState, "it");
        FileLoadViewModel viewModel = this.fragment.getViewModel();
        List list = viewModel.mimeList;
        // With no mime list loaded there are no items to uncheck, so nothing is reset; otherwise
        // the selected URIs are cleared and every item is unchecked.
        if (list != null) {
            viewModel.applySelectionChange(new ResetItemSelectionAction(viewModel, list));
        }
        return Boolean.TRUE;
    }
}
