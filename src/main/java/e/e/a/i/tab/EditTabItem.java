/*
 * Tab whose page is an edit tool fragment built from the given actions. Bit 4 of defaults drops
 * the icon, and bit 8 forces start tool 0.
 */
package e.e.a.i.tab;

import android.graphics.drawable.Drawable;

import app.photoedit.edit.EditToolFragment;

import java.util.List;

public final class EditTabItem extends TabItem {

    public EditTabItem(int itemId,
                       String title,
                       Drawable icon /* = null */,
                       int startTool /* = 0 */,
                       List editActions,
                       int defaults) {
        // the title is never passed on to the tab
        super(itemId, null, (defaults & 4) != 0 ? null : icon,
                new EditToolFragment(editActions, (defaults & 8) != 0 ? 0 : startTool));

    }
}
