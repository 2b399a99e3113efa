package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import c.t.e0;
import c.t.o;

import kotlin.jvm.internal.Intrinsics;

public final class BindingViewHolder<T extends ItemBinder> extends RecyclerView.ViewHolder {

    public final ViewDataBinding binding;

    @Nullable
    public final e0 vs;

    @Nullable
    public final o lifeOwner;

    public BindingViewHolder(ViewDataBinding viewBind,
                             @Nullable e0 vs,
                             @Nullable o lifeOwner) {
        // super must run first, so a null viewBind fails on getRoot() before the named null check.
        super(viewBind.getRoot());
        Intrinsics.checkNotNullParameter(viewBind, "viewBind");
        this.binding = viewBind;
        this.vs = vs;
        this.lifeOwner = lifeOwner;
    }

    /**
     * The constructor does not set this; it stays null until a caller assigns it.
     */
    public T item;
}
