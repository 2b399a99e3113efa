/*
 * Shows SelectableItem objects in a horizontal row through a MultiTypeAdapter that wraps the
 * view's own items list, and spaces them with an item decoration that reads the same list and
 * counts. setItems refills that list and then either notifies the adapter or, when the view has no
 * size yet, hands itself to a HorizontalSelectCallback once layout is done. Clicks arrive through
 * onItemClick, which selects checkable items with a smooth scroll before running their action.
 * updateSelection checks the item whose id matches and scrolls to it, either smoothly centred or
 * by jumping.
 */
package com.bravolia.module.kernel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import app.common.CommonUtilsKt;
import app.common.ResourceIds;
import app.ui.binding.ItemBinder;
import app.ui.binding.ItemClickListener;
import app.ui.widget.HorizontalSelectCallback;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal recycler view showing a small list of checkable items.
 * <p>
 * Item spacing comes from the layout attributes or, when unset, is derived from the view size and the visible count.
 * When the visible count exceeds the item count, the head and tail get extra margins.
 */
public class HorizontalSelectLayout extends RecyclerView implements ItemClickListener {

    /**
     * Gap in pixels between items; -1, the attribute default, makes the decoration derive it from
     * the view size.
     */
    public int itemSpacing;
    /**
     * Number of items meant to fit in the width; 0 by default, and compared with the item count to
     * choose the spacing mode.
     */
    public int visibleCount;
    /**
     * Index last scrolled to smoothly; it starts at 0 and changes only on the smooth path.
     */
    public int selectedIndex;

    /**
     * The adapter holds this same list, so setItems must change it in place rather than replace
     * it.
     */
    public List<SelectableItem> items = new ArrayList<>();
    public MultiTypeAdapter adapter;
    public LinearLayoutManager layoutManager;

    public RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            int width = parent.getWidth();
            int height = parent.getHeight();

            int position = parent.getChildAdapterPosition(view);
            int spacing = itemSpacing;
            // Items are sized as squares of side height; e.g. width 1000, height 100, visibleCount
            // 5 and 3 items give (1000 - 300) / 4 = 175.
            if (spacing == -1) {
                if (visibleCount > items.size()) {
                    spacing = (width - Math.round(items.size() * height)) / (items.size() + 1);
                } else if (visibleCount > 0) {
                    // A half item is budgeted so the next one peeks in; e.g. width 1000, height
                    // 100, visibleCount 4 give (1000 - 450) / 4 = 137.
                    spacing = (width - Math.round((visibleCount + 0.5f) * height)) / visibleCount;
                } else {
                    // With no visible count the row fills the width edge to edge; 3 items at width
                    // 1000 and height 100 give 700 / 2 = 350, and one item gives 0, avoiding a
                    // division by zero.
                    spacing = items.size() > 1
                            ? (width - Math.round(items.size() * height)) / (items.size() - 1) : 0;
                }
            }
            // The formulas go negative when the items are wider than the view.
            if (spacing < 0) spacing = 0;

            // Fewer items than slots: the outer edges get the full spacing and each inner gap gets
            // spacing / 2 from both neighbours, adding up to spacing.
            if (visibleCount > items.size()) {
                if (position == 0) outRect.left = spacing;
                else outRect.left = spacing / 2;
                if (position < items.size() - 1) outRect.right = spacing / 2;
                else outRect.right = spacing;
            } else {
                // Otherwise only a right gap follows each item except the last, so the row starts
                // flush at the left.
                if (position < items.size() - 1) outRect.right = spacing;
            }
        }
    };

    public HorizontalSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 1 gives itemSpacing (default -1) and index 0 gives visibleCount (default 0).
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.HorizontalSelectLayout, 0, 0);
        itemSpacing = a.getDimensionPixelSize(1, -1);
        visibleCount = a.getInteger(0, 0);
        a.recycle();

        adapter = new MultiTypeAdapter(items);
        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);

        setLayoutManager(layoutManager);
        setAdapter(adapter);
        addItemDecoration(itemDecoration);
    }

    /**
     * Objects that are not SelectableItem, or not actionable, are ignored; the selection is
     * updated before performAction runs.
     */
    @Override public void onItemClick(View itemView, Object item) {
        if (item instanceof SelectableItem) {
            SelectableItem selectableItem = (SelectableItem) item;
            if (selectableItem.isActionable()) {
                if (selectableItem.isCheckable()) updateSelection(selectableItem, true);
                selectableItem.performAction();
            }
        }
    }

    public void setItems(List<? extends SelectableItem> items) {
        // When isListEmpty reports the list as empty, the current items stay as they are.
        if (CommonUtilsKt.isListEmpty(items)) return;

        this.items.clear();
        this.items.addAll(items);

        // The adapter is not notified on this path; the refresh is left to
        // HorizontalSelectCallback.
        if (getWidth() == 0 || getHeight() == 0) {
            // Not measured yet: run the callback once the view has been laid out
            HorizontalSelectCallback action = new HorizontalSelectCallback(this);
            // If layout has already finished, the callback runs now; otherwise it waits for the
            // next layout pass.
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested()) {
                action.invoke(this);
            } else {
                addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override public void onLayoutChange(View view, int left, int top, int right, int bottom,
                                                         int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // Removing the listener first makes the callback run only once.
                        view.removeOnLayoutChangeListener(this);
                        action.invoke(view);
                    }
                });
            }
        } else adapter.notifyDataSetChanged();
    }

    public void setSelectedItem(SelectableItem item) {
        // Null is ignored; selection here jumps instead of scrolling smoothly.
        if (item != null) updateSelection(item, false);
    }


    /**
     * This update 2 things on every selection update
     * 1) update selection state of every item in this layout
     * 2) perform scroll of selected item according to layout logic
     */
    public void updateSelection(SelectableItem selected, boolean smooth) {
        if (items.isEmpty()) return;

        for (int i = 0; i < items.size(); i++) {
            SelectableItem selectable = items.get(i);

            // Items are matched by id, so items sharing an id are all checked together.
            boolean state = selectable.getItemId() == selected.getItemId();
            // Only items whose state changes are set here; the else branch unchecks an already
            // checked deselectable item, so selecting it again clears it.
            if (selectable.isChecked() != state) {
                selectable.setChecked(state);

                if (state) {
                    if (smooth) {
                        // Selecting the item at selectedIndex again does not scroll.
                        if (i != selectedIndex) {
                            CenterSmoothScroller scroller = new CenterSmoothScroller(getContext());
                            scroller.setTargetPosition(i);
                            layoutManager.startSmoothScroll(scroller);
                            selectedIndex = i;
                        }
                    } else if (i - 1 > visibleCount) scrollToPosition(Math.max(0, i - 1));
                }
            } else if (selectable.isDeselectable()) selectable.setChecked(false);
        }
    }

    /**
     * Smooth scroller that ends with the target centred instead of snapped to an edge.
     */
    public static class CenterSmoothScroller extends LinearSmoothScroller {

        public CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Distance from the view centre to the box centre; a box of 0..1000 and a view of
            // 700..900 give 500 - 800 = -300.
            return (boxEnd - boxStart) / 2 + boxStart - ((viewEnd - viewStart) / 2 + viewStart);
        }

        @Override public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // 200 ms per inch of travel; at 400 dpi that is 0.5 ms per pixel.
            return 200f / displayMetrics.densityDpi;
        }
    }

    /**
     * Contract the layout needs from each item: an id for matching, checked state, and flags for
     * whether clicks act, select or can clear.
     */
    public interface SelectableItem extends ItemBinder {
        boolean isChecked();

        boolean isCheckable();

        void setChecked(boolean checked);

        int getItemId();

        boolean isActionable();

        boolean isDeselectable();

        void performAction();
    }
}
