/*
 * Binds EditAction rows of a multi-type list through BindingAdapter and gives every row the same
 * click listener, so a click on any row reaches the panel that owns the list.
 */
package app.edit.tool.fit;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.LifecycleOwner;

import app.videoedit.model.EditAction;
import app.ui.binding.BindingAdapter;
import app.ui.binding.BindingViewHolder;
import app.ui.binding.ItemBinder;
import app.ui.binding.ItemClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class ActionAdapter extends BindingAdapter {

    public final ItemClickListener panelListener;

    public ActionAdapter(Class<? extends ViewDataBinding> layoutClazz,
            ItemClickListener panelListener,
            LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner, null, layoutClazz);
        this.panelListener = panelListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        BindingViewHolder vh = (BindingViewHolder) holder;
        // The untyped entry point casts the item to EditAction and sends it to the typed overload,
        // so both paths bind the same way.
        onBindViewHolder(vh, (EditAction) item);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, ItemBinder item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        super.onBindViewHolder(holder, (EditAction) item);
        // Set after the base binding, so each recycled row is rebound with the panel listener.
        holder.binding.setVariable(5, panelListener);
    }
}
