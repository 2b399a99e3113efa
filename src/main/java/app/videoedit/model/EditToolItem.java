package app.videoedit.model;

import app.edit.tool.base.BaseEditFragment;

/**
 * A tool of the editor: its id and title, an icon name, and the panel that edits with it.
 */
public final class EditToolItem {
    public final int id;
    public final String title;
    public final String icon;
    public final BaseEditFragment fragment;

    public EditToolItem(int id, String title, String icon, BaseEditFragment fragment) {
        this.id = id;
        this.title = title;
        this.icon = icon;
        this.fragment = fragment;
    }

    /**
     * Bit 4 of defaults leaves icon null.
     */
    public EditToolItem(int id, String title, String icon, BaseEditFragment fragment, int defaults) {
        this(id, title, (defaults & 4) != 0 ? null : icon, fragment);
    }
}
