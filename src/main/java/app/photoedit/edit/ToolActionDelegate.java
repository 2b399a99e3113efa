package app.photoedit.edit;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.BindingAdapter;
import app.editor.core.common.binding.BindingItem;
import app.ui.binding.BindingViewHolder;
import app.ui.binding.ItemClickListener;
import app.editor.core.photoedit.tab.SelectableItem;

import c.t.o;

/**
 * Holding the listener and passing it to each item binding
 */
public final class ToolActionDelegate extends BindingAdapter {

    public final ItemClickListener viewModel;

    public ToolActionDelegate(@NonNull Class<? extends ViewDataBinding> clazz, @NonNull ItemClickListener viewModel, @NonNull o lifecycle) {
        super(lifecycle, null, clazz);
        this.viewModel = viewModel;
    }

    @Override
    public void a(@NonNull BindingViewHolder holder, @NonNull BindingItem item) {
        SelectableItem action = (SelectableItem) item;
        super.a(holder, action);
        holder.binding.z(5, viewModel);
    }

    @Override
    public void a(@NonNull RecyclerView.c0 holder, @NonNull Object item) {
        BindingViewHolder bindingHolder = (BindingViewHolder) holder;
        SelectableItem action = (SelectableItem) item;
        super.a(bindingHolder, action);
        bindingHolder.binding.z(5, viewModel);
    }
}
