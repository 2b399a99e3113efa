/*
 * Drops the whole selection: it empties selectedUris and sets checked to false on every item in
 * the given list. Each element must be a CheckableUriItem. The thumbnails map is not touched.
 */
package app.fileload;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ResetItemSelectionAction extends Lambda implements Function0 {
    public final FileLoadViewModel viewModel;
    public final List items;

    public ResetItemSelectionAction(FileLoadViewModel fileLoadViewModel, List list) {
        super(0);
        this.viewModel = fileLoadViewModel;
        this.items = list;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        this.viewModel.selectedUris.clear();
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            ((CheckableUriItem) it.next()).getChecked().set(false);
        }
        return Unit.INSTANCE;
    }
}
