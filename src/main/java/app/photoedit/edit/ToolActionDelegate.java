/*
 * Binds SelectableItem rows through BindingAdapter for a given binding class, then stores the
 * shared click listener into each row's binding so item views can report clicks.
 */
package app.photoedit.edit;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.BindingAdapter;
import app.ui.binding.BindingViewHolder;
import app.ui.binding.ItemBinder;
import app.ui.binding.ItemClickListener;
import e.e.a.i.tab.SelectableItem;

import androidx.lifecycle.LifecycleOwner;

/**
 * Holding the listener and passing it to each item binding
 */
public final class ToolActionDelegate extends BindingAdapter {

    public final ItemClickListener viewModel;

    public ToolActionDelegate(@NonNull Class<? extends ViewDataBinding> clazz, @NonNull ItemClickListener viewModel, @NonNull LifecycleOwner lifecycle) {
        super(lifecycle, null, clazz);
        this.viewModel = viewModel;
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, @NonNull ItemBinder item) {
        SelectableItem action = (SelectableItem) item;
        super.onBindViewHolder(holder, action);
        // Set after super so the base bind runs first; both overloads end the same way, so a row
        // gets the listener whichever entry point the adapter uses.
        holder.binding.setVariable(5, viewModel);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        BindingViewHolder bindingHolder = (BindingViewHolder) holder;
        SelectableItem action = (SelectableItem) item;
        super.onBindViewHolder(bindingHolder, action);
        bindingHolder.binding.setVariable(5, viewModel);
    }
}
