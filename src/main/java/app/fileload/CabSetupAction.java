package app.fileload;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.galnemex.screen.video.recorder.R;

import app.common.CommonUtilsKt;

import g.p.b.l;
import g.p.c.j_2;
import g.p.c.k;

/**
 * Builds the selection bar: menu, close icon, colours, and a title showing how many items are
 * selected.
 */
public final class CabSetupAction extends k implements l {
    public final FileListFragment fragment;
    public final int selectedCount;

    public CabSetupAction(FileListFragment fileListFragment, int i2) {
        super(1);
        this.fragment = fileListFragment;
        this.selectedCount = i2;
    }

    @Override // g.p.b.l
    public Object c(Object obj) {
        e.a.b.a.a cabState = (e.a.b.a.a) obj;
        j_2.e(cabState, "$this$createCab");
        // The menu is cleared first so that a repeated setup does not add the items twice.
        cabState.e().clear();
        MenuInflater menuInflater = this.fragment.requireActivity().getMenuInflater();
        j_2.d(menuInflater, "requireActivity().menuInflater");
        Context requireContext = this.fragment.requireContext();
        j_2.d(requireContext, "requireContext()");
        e.l.a.p.d_2.a(menuInflater, requireContext, R.menu.menu_cab_selection, cabState.e(), false, 16);
        Menu menu = cabState.e();
        c.k.k.j_2 it = new c.k.k.j_2(menu);
        // Every menu item sends its clicks to the fragment.
        while (it.hasNext()) {
            ((MenuItem) it.next()).setOnMenuItemClickListener(this.fragment);
        }
        cabState.d(R.drawable.ic_close);
        d.a.y.c(cabState, R.color.color_surface, null, 2, null);
        d.a.y.C(cabState, null, CommonUtilsKt.getThemeColor(this.fragment.requireActivity(), R.attr.colorOnPrimary), 1, null);
        // The title is the count, two spaces, then the item_selected string. For example, a count
        // of 3 gives "3  " followed by that string.
        d.a.y.B(cabState, null, this.selectedCount + "  " + this.fragment.getString(R.string.item_selected), 1, null);
        // Closing the bar resets the selection.
        cabState.f(new CabCloseAction(this.fragment));
        return g.l.a;
    }
}
