package app.ui.binding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

import com.drakeet.multitype.ItemViewDelegate;

import java.lang.reflect.Method;

/**
 * List item delegate that inflates one data binding class per row and lets the item bind itself,
 * with the given view model and lifecycle owner.
 */
public class BindingAdapter<T extends ItemBinder> extends ItemViewDelegate<T, BindingViewHolder<T>> {
    @Nullable
    public final LifecycleOwner lifecycleOwner;
    @Nullable
    public final ViewModel viewModel;
    public final Class<? extends ViewDataBinding> bindingClass;

    public BindingAdapter(@Nullable LifecycleOwner lifecycleOwner, @Nullable ViewModel viewModel,
                          Class<? extends ViewDataBinding> bindingClass) {
        this.lifecycleOwner = lifecycleOwner;
        this.viewModel = viewModel;
        this.bindingClass = bindingClass;
    }

    /**
     * Calls the binding class's static inflate(LayoutInflater, ViewGroup, boolean).
     */
    @Override
    public BindingViewHolder<T> onCreateViewHolder(Context context, ViewGroup parent) {
        ViewDataBinding binding;
        try {
            Method inflate = bindingClass.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            binding = (ViewDataBinding) inflate.invoke(null, LayoutInflater.from(context), parent, false);
        } catch (Exception e) {
            throw new IllegalStateException("cannot inflate " + bindingClass.getName(), e);
        }
        return new BindingViewHolder<>(binding, viewModel, lifecycleOwner);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder<T> holder, T item) {
        holder.item = item;
        item.bind(holder.binding, holder.vs, holder.lifeOwner);
        // Set once the item is bound: a started owner runs the bindings at once, and they read the item.
        if (lifecycleOwner != null) {
            holder.binding.setLifecycleOwner(lifecycleOwner);
        }
        holder.binding.executePendingBindings();
    }
}
