/*
 * Marks the item at position as selected in three places: its URI is added to selectedUris, its
 * flag in the thumbnails map is set true, and the item's own checked flag is set true.
 */
package app.fileload;

import android.net.Uri;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import androidx.databinding.ObservableBoolean;

public final class SelectItemAction extends Lambda<Unit> implements Function0<Unit> {
    public final List<Object> items;
    public final int position;
    public final FileLoadViewModel viewModel;

    public SelectItemAction(List<Object> list, int i2, FileLoadViewModel fileLoadViewModel) {
        super(0);
        this.items = list;
        this.position = i2;
        this.viewModel = fileLoadViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        // position must be a valid index in items, and the element there must be a
        // CheckableUriItem, or the call throws.
        CheckableUriItem checkableUriItem = (CheckableUriItem) this.items.get(this.position);
        this.viewModel.selectedUris.add(checkableUriItem.getUri());
        Map map = this.viewModel.thumbnails;
        Uri uri = checkableUriItem.getUri();
        Object obj = map.get(uri);
        // A URI with no flag yet gets a new ObservableBoolean stored in the map, so the true value
        // is kept for later lookups.
        if (obj == null) {
            obj = new ObservableBoolean();
            map.put(uri, obj);
        }
        ((ObservableBoolean) obj).set(true);
        ((CheckableUriItem) this.items.get(this.position)).getChecked().set(true);
        return Unit.INSTANCE;
    }
}
