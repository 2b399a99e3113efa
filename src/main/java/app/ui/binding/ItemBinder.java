/*
 * Lets an item write itself into a row's data binding, given an optional ViewModel and lifecycle
 * owner.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

public interface ItemBinder {

    void bind(ViewDataBinding binding,
              @Nullable ViewModel vs,
              @Nullable LifecycleOwner lifecycleOwner);
}
