/*
 * Configures an attached contextual action bar for a selection of selectedCount items. It clears
 * the bar's menu, inflates the selection menu through the icon-aware inflater, and makes the
 * fragment the click listener of every menu item. It then sets the close icon, background and
 * title colours, and a title with the count, and registers CabCloseAction so closing the bar
 * resets the selection.
 */
package app.fileload;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.MenuKt;

import com.galnemex.screen.video.recorder.R;

import app.common.CommonUtilsKt;

import com.afollestad.materialcab.attached.AttachedCab;
import com.mikepenz.iconics.utils.IconicsMenuInflaterUtil;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CabSetupAction extends Lambda implements Function1 {
    public final FileListFragment fragment;
    public final int selectedCount;

    public CabSetupAction(FileListFragment fileListFragment, int i2) {
        super(1);
        this.fragment = fileListFragment;
        this.selectedCount = i2;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        AttachedCab cabState = (AttachedCab) obj;
        Intrinsics.checkNotNullParameter(cabState, "$this$createCab");
        // Clearing first keeps a repeated setup on the same bar from appending a second copy of
        // the selection menu.
        cabState.getMenu().clear();
        MenuInflater menuInflater = this.fragment.requireActivity().getMenuInflater();
        Intrinsics.checkNotNullExpressionValue(menuInflater, "requireActivity().menuInflater");
        Context requireContext = this.fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        IconicsMenuInflaterUtil.inflate(menuInflater, requireContext, R.menu.menu_cab_selection, cabState.getMenu(), false);
        Menu menu = cabState.getMenu();
        Iterator<MenuItem> it = MenuKt.iterator(menu);
        // The fragment itself is the listener for each item, so all menu actions are dispatched in
        // one handler on the fragment.
        while (it.hasNext()) {
            ((MenuItem) it.next()).setOnMenuItemClickListener(this.fragment);
        }
        cabState.closeDrawable(R.drawable.ic_close);
        cabState.backgroundColor(R.color.color_surface, null);
        // The title colour is read from the activity theme's colorOnPrimary attribute rather than
        // from a fixed colour resource.
        cabState.titleColor(null, CommonUtilsKt.getThemeColor(this.fragment.requireActivity(), R.attr.colorOnPrimary));
        // Example: with selectedCount 3 the title is "3", two spaces, then the item_selected
        // string.
        cabState.title(null, this.selectedCount + "  " + this.fragment.getString(R.string.item_selected));
        cabState.onDestroy(new CabCloseAction(this.fragment));
        return Unit.INSTANCE;
    }
}
