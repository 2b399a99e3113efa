/*
 * Builds the drawing options panel from a SkitchViewModel scoped to this fragment and a lazy view
 * binding. SkitchViewModelFactory creates that view model from the given DrawControls.
 * createContentView puts the view model and the action list into the binding and preselects the
 * first pinned action. It then registers a SkitchActionAdapter for SelectableItem rows in the
 * horizontal items layout. The view model is set on the binding before the adapter reads it back,
 * so both share one instance.
 */
package app.photoedit.skitch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import app.photoedit.base.BaseEditFragment;
import app.edit.callback.DrawControls;
import e.e.a.i.tab.SelectableItem;

import com.bravolia.module.kernel.viewbind.ViewBindingLazy;
import com.bravolia.module.kernel.widget.HorizontalSelectLayout;
import com.bravolia.module.photoedit.databinding.PeFragmentSkitchEditBinding;
import com.bravolia.module.photoedit.databinding.PeItemSkitchActionBinding;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import java.util.List;

public final class SkitchEditFragment extends BaseEditFragment {
    public final DrawControls skitchAction;
    public final List<SelectableItem> editActions;
    public final Lazy<SkitchViewModel> viewModel;
    public final Lazy<PeFragmentSkitchEditBinding> binding;

    public SkitchEditFragment(DrawControls skitchAction, List<SelectableItem> editActions) {
        this.skitchAction = skitchAction;
        this.editActions = editActions;
        // The factory reads skitchAction from this fragment when the model is first requested,
        // which happens after construction.
        Function0<SkitchViewModelFactory> factoryProducer = () -> new SkitchViewModelFactory(this);
        Function0<Fragment> ownerProducer = () -> this;
        // The view model store is this fragment's own, so the model lasts as long as this fragment
        // and not the activity.
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(SkitchViewModel.class),
                () -> ((ViewModelStoreOwner) ownerProducer.invoke()).getViewModelStore(),
                this::getDefaultViewModelCreationExtras, factoryProducer);
        binding = new ViewBindingLazy<>(Reflection.getOrCreateKotlinClass(PeFragmentSkitchEditBinding.class), this,
                kotlin.LazyKt.lazy(() -> getViewLifecycleOwner()));
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PeFragmentSkitchEditBinding value = binding.getValue();
        value.setViewModel(viewModel.getValue());
        value.setItems(editActions);

        // the first pinned action, or null when none is pinned
        SelectableItem selectedItem = null;
        // Example: with items [A, B pinned, C pinned], B is selected; an empty list leaves null.
        for (SelectableItem item : editActions) {
            if (item.pinned) {
                selectedItem = item;
                break;
            }
        }
        value.setSelectedItem(selectedItem);

        HorizontalSelectLayout itemsLayout = value.itemsLayout;
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        // This is read back from the binding, which holds the instance set a few lines above.
        SkitchViewModel bindingViewModel = value.getViewModel();
        SkitchActionAdapter adapter = new SkitchActionAdapter(
                value,
                lifecycleOwner,
                bindingViewModel,
                PeItemSkitchActionBinding.class);
        itemsLayout.adapter.register(SelectableItem.class, adapter);
        return binding.getValue().getRoot();
    }
}
