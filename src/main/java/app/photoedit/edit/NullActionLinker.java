package app.photoedit.edit;

import app.editor.core.photoedit.tab.SelectableItem;

import g.p.b.p;
import g.p.c.k;

/**
 * 返回delegate下标：没有label的Item使用图标布局
 */
public final class NullActionLinker extends k implements p {
    public static final NullActionLinker INSTANCE = new NullActionLinker();
    public NullActionLinker() {
        super(2);
    }

    @Override
    public Object j(Object position, Object item) {
        ((Number) position).intValue();
        SelectableItem action = (SelectableItem) item;
        // Must match the delegate array order in EditToolFragment. The position argument is
        // ignored.
        return action.label == null ? 1 : 0;
    }
}
