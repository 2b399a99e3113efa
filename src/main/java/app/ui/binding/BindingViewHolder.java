/*
 * Holds a RecyclerView row's data binding together with an optional ViewModel and lifecycle owner,
 * so that an item of type T can bind itself to the row.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class BindingViewHolder<T extends ItemBinder> extends RecyclerView.ViewHolder {

    public final ViewDataBinding binding;

    @Nullable
    public final ViewModel vs;

    @Nullable
    public final LifecycleOwner lifeOwner;

    public BindingViewHolder(ViewDataBinding viewBind,
                             @Nullable ViewModel vs,
                             @Nullable LifecycleOwner lifeOwner) {
        super(viewBind.getRoot());
        Intrinsics.checkNotNullParameter(viewBind, "viewBind");
        this.binding = viewBind;
        this.vs = vs;
        this.lifeOwner = lifeOwner;
    }

    /**
     * The item is left null until a caller assigns it. Nothing in the constructor sets it.
     */
    public T item;
}
