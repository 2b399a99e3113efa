package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import c.t.e0;
import c.t.o;

public interface ItemBinder {

    /**
     * vs and lifecycleOwner may be null, so implementations must handle both.
     */
    void bind(ViewDataBinding binding,
              @Nullable e0 vs,
              @Nullable o lifecycleOwner);
}
