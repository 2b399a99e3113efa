/*
 * Binding adapter for the drawing-action rows. After the standard bind, it also gives each item
 * binding the items layout of the enclosing fragment binding.
 */
package app.photoedit.skitch;

import androidx.lifecycle.LifecycleOwner;

import e.e.a.i.tab.SelectableItem;
import app.ui.binding.BindingAdapter;
import app.ui.binding.BindingViewHolder;

import com.bravolia.module.photoedit.databinding.PeFragmentSkitchEditBinding;
import com.bravolia.module.photoedit.databinding.PeItemSkitchActionBinding;

public final class SkitchActionAdapter extends BindingAdapter<SelectableItem> {
    /**
     * The fragment-level binding is kept only to supply its itemsLayout at bind time.
     */
    public final PeFragmentSkitchEditBinding binding;

    public SkitchActionAdapter(PeFragmentSkitchEditBinding binding,
                               LifecycleOwner lifecycleOwner,
                               SkitchViewModel viewModel,
                               Class<PeItemSkitchActionBinding> itemBindingClass) {
        // The view model and the item binding class go straight to the base adapter.
        super(lifecycleOwner, viewModel, itemBindingClass);
        this.binding = binding;
    }

    @Override
    public void onBindViewHolder(BindingViewHolder<SelectableItem> holder, SelectableItem item) {
        super.onBindViewHolder(holder, item);
        // binding variable 5 receives the layout holding the items
        holder.binding.setVariable(5, binding.itemsLayout);
    }
}
