/*
 * Binds ColorPickerState items in the color list. Both bind overloads cast the item to
 * ColorPickerState, put the owning ColorPickListView into binding variable 5 so the item layout
 * can reach it, and then delegate to BindingAdapter.
 */
package com.bravolia.module.kernel.widget.colorpicker;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.BindingAdapter;
import app.ui.binding.BindingViewHolder;
import app.ui.binding.ItemBinder;
import app.common.base.kernel.widget.colorpicker.ColorPickerState;

public class ColorPickItemBinder extends BindingAdapter {

    public final ColorPickListView listView;

    /**
     * The data-binding class passed here is what BindingAdapter inflates for each row; the null
     * arguments go unchanged to the superclass.
     */
    public ColorPickItemBinder(final ColorPickListView listView, final Class viewBindClass) {
        super(null, null, viewBindClass);
        this.listView = listView;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final Object item) {
        BindingViewHolder viewHolder = (BindingViewHolder) holder;
        ColorPickerState state = (ColorPickerState) item;
        // Expose the list view to the item layout
        viewHolder.binding.setVariable(5, listView);
        super.onBindViewHolder(viewHolder, state);
    }

    /**
     * Mirrors the other overload for callers that pass an ItemBinder, so both paths set the list
     * view variable before binding.
     */
    @Override
    public void onBindViewHolder(BindingViewHolder holder, ItemBinder binder) {
        ColorPickerState state = (ColorPickerState) binder;
        holder.binding.setVariable(5, listView);
        super.onBindViewHolder(holder, state);
    }
}
