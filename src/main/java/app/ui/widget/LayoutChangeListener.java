package app.ui.widget;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Any relayout of the list clears the cached sticky header, so onDrawOver creates and measures a
 * fresh one against the new width.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public LayoutChangeListener(StickyHeaderDecoration owner) {
        this.owner = owner;
    }

    public final StickyHeaderDecoration owner;

    @Override
    public final void onLayoutChange(
            View view,
            int paramInt1,
            int paramInt2,
            int paramInt3,
            int paramInt4,
            int paramInt5,
            int paramInt6,
            int paramInt7,
            int paramInt8) {
        StickyHeaderDecoration owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        owner.currentHeader = null;
    }
}
