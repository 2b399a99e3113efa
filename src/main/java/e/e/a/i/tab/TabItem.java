/*
 * Holds a tab's title, icon and page fragment. The five-argument constructor clears the title when
 * bit 2 of defaults is set and the icon when bit 4 is set. The four-argument constructor stores
 * all three as given. Neither constructor keeps itemId.
 */
package e.e.a.i.tab;

import android.graphics.drawable.Drawable;

import app.photoedit.base.BaseEditFragment;

public class TabItem {

    public final String title;

    public final Drawable icon;

    public final BaseEditFragment fragment;

    public TabItem(int itemId, String title /* = null */,
                   Drawable icon /* = null */,
                   BaseEditFragment tabFragment,
                   int defaults) {
        this.title = (defaults & 2) != 0 ? null : title;
        this.icon = (defaults & 4) != 0 ? null : icon;
        this.fragment = tabFragment;
    }

    public TabItem(int itemId, String title,
                   Drawable icon,
                   BaseEditFragment tabFragment) {
        this.title = title;
        this.icon = icon;
        this.fragment = tabFragment;
    }
}
