/*
 * Appends each FrameItem it receives to the end of the adapter's item list, then notifies the
 * adapter of that one inserted position.
 */
package com.bravolia.module.videoedit.ui.trim;

import com.bravolia.module.videoedit.model.FrameItem;
import com.drakeet.multitype.MultiTypeAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class AddFrameAction extends Lambda implements Function1 {

    public final MultiTypeAdapter adapter;

    @Override
    public Object invoke(Object obj) {
        final FrameItem frameItem = (FrameItem) obj;
        final MultiTypeAdapter adapter = this.adapter;
        final List<Object> list = adapter.getItems();
        list.add(frameItem);
        // The count is read after the add, so a list that held 3 items yields 4 and position 3 is
        // notified.
        final int itemCount = adapter.getItemCount();
        adapter.notifyItemRangeInserted(itemCount - 1, 1);
        return Unit.INSTANCE;
    }

    public AddFrameAction(MultiTypeAdapter adapter) {
        super(1);
        this.adapter = adapter;
    }
}
