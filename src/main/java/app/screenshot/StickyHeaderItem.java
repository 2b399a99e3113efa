/*
 * A date header row for the gallery list. It carries a display name, binds itself into a
 * data-binding layout, and compares and hashes by that name alone so it can serve as a map key.
 */
package app.screenshot;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

import app.ui.binding.ItemBinder;

import kotlin.jvm.internal.Intrinsics;

public final class StickyHeaderItem implements ItemBinder {
    public final String stickyHeadName;

    public StickyHeaderItem() {
        this(null);
    }

    public StickyHeaderItem(String stickyHeadName) {
        this.stickyHeadName = stickyHeadName;
    }

    @Override
    public void bind(ViewDataBinding viewBind, ViewModel viewLife, LifecycleOwner navController) {
        Intrinsics.checkNotNullParameter(viewBind, "viewBind");
        // Running the pending bindings immediately updates the header's views now instead of on
        // the next scheduled binding pass.
        viewBind.setVariable(2, this);
        viewBind.executePendingBindings();
    }

    @Override
    public String toString() {
        return new StringBuilder("StickyHeadItem(stickyHeadName=").append(this.stickyHeadName).append(')').toString();
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof StickyHeaderItem)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.stickyHeadName, ((StickyHeaderItem) other).stickyHeadName)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // A null name hashes to zero, which agrees with equals treating two null names as equal.
        return (this.stickyHeadName == null ? 0 : this.stickyHeadName.hashCode());
    }
}
