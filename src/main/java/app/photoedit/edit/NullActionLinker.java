/*
 * Chooses a delegate index for each SelectableItem: items without a label map to 1, others to 0,
 * indexing the delegate array registered in EditToolFragment.
 */
package app.photoedit.edit;

import e.e.a.i.tab.SelectableItem;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * 返回delegate下标：没有label的Item使用图标布局
 */
public final class NullActionLinker extends Lambda implements Function2 {
    public static final NullActionLinker INSTANCE = new NullActionLinker();
    public NullActionLinker() {
        super(2);
    }

    @Override
    public Object invoke(Object position, Object item) {
        ((Number) position).intValue();
        SelectableItem action = (SelectableItem) item;
        return action.label == null ? 1 : 0;
    }
}
