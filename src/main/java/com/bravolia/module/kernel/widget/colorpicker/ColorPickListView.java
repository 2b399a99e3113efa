/*
 * Shows a horizontal row of ColorPickerState items and tracks a single selected color. Colors
 * arrive as int arrays or resources through setColors, or as ready-made items through setItems;
 * both append and refresh the adapter. Selection is stored as a color value and applied by
 * matching each item's color, so it can be set before the items exist. Item taps reach
 * onItemClick, which selects the color and notifies the listener with fromList=true.
 */
package com.bravolia.module.kernel.widget.colorpicker;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravolia.module.kernel.databinding.CpvItemColorPickBinding;

import app.ui.binding.ItemClickListener;
import app.util2.DisplayUtils;
import app.common.base.kernel.widget.colorpicker.ColorPickerState;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class ColorPickListView extends RecyclerView implements ItemClickListener {
    public MultiTypeAdapter adapter;
    public List<Object> items = new ArrayList<>();
    public int defaultSpace;
    public int spaceTop;
    public int spaceLeft;
    public int selectedColor;
    public OnColorPickedListener pickedListener;

    public ColorPickListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // With the 8 dp default, each item gets 4 dp on both sides, giving 8 dp between neighbors,
        // plus 8 dp above and below.
        int space = DisplayUtils.dpToPx(8.0F);
        defaultSpace = space;
        spaceTop = space;
        spaceLeft = space / 2;
        // -1 marks no selection; setColors reapplies a selection only when the value differs from
        // it.
        selectedColor = -1;
        adapter = new MultiTypeAdapter(items);
        adapter.register(ColorPickerState.class, new ColorPickItemBinder(this, CpvItemColorPickBinding.class));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        setAdapter(adapter);
        addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
                outRect.left = outRect.right = spaceLeft;
                outRect.top = outRect.bottom = spaceTop;
            }
        });
    }

    public OnColorPickedListener getPickedListener() {
        return pickedListener;
    }

    public int getSelectColor() {
        return selectedColor;
    }

    public void setColorPickedListener(final OnColorPickedListener pickedListener) {
        this.pickedListener = pickedListener;
    }

    public void setColorRes(int res) {
        int[] colorArr = getResources().getIntArray(res);
        setColors(colorArr);
    }

    /**
     * Appends new unchecked states after any existing items, so repeated calls accumulate
     * duplicates. A selection stored earlier is then reapplied so matching new items become
     * checked.
     */
    public void setColors(int[] colors) {
        for (int i : colors) {
            items.add(new ColorPickerState(i, false, 2));
        }
        if (selectedColor != -1) setSelectedColor(selectedColor);
        adapter.notifyDataSetChanged();
    }

    public void setItems(List<Object> items) {
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Matches on the full int, alpha included, so 0x80FF0000 does not select an item holding
     * 0xFFFF0000. Every matching item is checked, every other one is unchecked, and items that are
     * not ColorPickerState are left alone. No adapter refresh is requested; only the items'
     * checked flags change.
     */
    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        if (!items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof ColorPickerState) {
                    ColorPickerState model = (ColorPickerState) items.get(i);
                    boolean select = model.color.get() == selectedColor;
                    model.checked.set(select);
                }
            }
        }
    }

    public void setSpaceLeft(int space) {
        spaceLeft = space;
    }

    public void setSpaceTop(int space) {
        spaceTop = space;
    }

    /**
     * Only Integer payloads are handled; the selection is updated before the listener runs, so
     * getSelectColor already returns the new color inside the callback.
     */
    @Override
    public void onItemClick(View v, Object itemObj) {
        if (itemObj instanceof Integer) {
            int color = (int) itemObj;
            setSelectedColor(color);
            if (pickedListener != null) {
                pickedListener.onColorPicked(color, true);
            }
        }
    }

    /**
     * A callback to be invoked when a color is picked in this view.
     */
    public interface OnColorPickedListener {
        /**
         * Callback when a color is picked.
         *
         * @param color    The color that was picked
         * @param fromList true if picked from the list, false if picked in the color dialog
         */
        void onColorPicked(int color, boolean fromList);
    }
}
