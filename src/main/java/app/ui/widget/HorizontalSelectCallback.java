/*
 * Callback that, on each invocation, makes the held layout's adapter refresh all of its items and
 * then returns null.
 */
package app.ui.widget;

import android.view.View;

import com.bravolia.module.kernel.widget.HorizontalSelectLayout;

import kotlin.jvm.functions.Function1;

public final class HorizontalSelectCallback implements Function1 {

    public final HorizontalSelectLayout layout;

    public HorizontalSelectCallback(HorizontalSelectLayout layout) {
        this.layout = layout;
    }

    @Override
    public final Object invoke(Object p1) {
        HorizontalSelectLayout hl = this.layout;
        View view = (View) p1;
        // This is a full data-set change, so every item rebinds, not just the one selected.
        hl.adapter.notifyDataSetChanged();
        return null;
    }
}
