/*
 * Shows the main list of edit tools. The view binding and the tool list are both created lazily.
 * createContentView registers a row adapter for SelectableItem in the horizontal layout, hands the
 * tools to the binding and returns its root view.
 */
package app.photoedit.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.photoedit.base.BaseEditFragment;
import app.service.ServiceLocator;
import e.e.a.i.tab.SelectableItem;
import app.ui.binding.BindingAdapter;

import com.bravolia.module.kernel.viewbind.ViewBindingLazy;
import com.bravolia.module.kernel.widget.HorizontalSelectLayout;
import com.bravolia.module.photoedit.databinding.PeFragmentMainEditBinding;
import com.bravolia.module.photoedit.databinding.PeItemActionBinding;

import editor.tools.ToolProvider;
import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import java.util.List;

public final class MainEditFragment extends BaseEditFragment {
    /**
     * This lazy is tied to the view lifecycle owner, so it can be read only once the view exists,
     * as in createContentView.
     */
    public final Lazy<PeFragmentMainEditBinding> binding = new ViewBindingLazy<>(
            Reflection.getOrCreateKotlinClass(PeFragmentMainEditBinding.class), this,
            kotlin.LazyKt.lazy(() -> getViewLifecycleOwner()));

    public final Lazy<?> mainTools;

    public MainEditFragment() {
        // This is deferred because imageEditor is assigned only in onCreate; resolving the
        // provider in the constructor would pass null.
        mainTools = kotlin.LazyKt.lazy(() -> ServiceLocator.get(ToolProvider.class).provideMainTools(imageEditor));
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PeFragmentMainEditBinding value = binding.getValue();
        HorizontalSelectLayout itemsLayout = value.editToolBinding.layout;
        BindingAdapter<SelectableItem> adapter =
                new BindingAdapter<>(getViewLifecycleOwner(), null, PeItemActionBinding.class);
        itemsLayout.adapter.register(SelectableItem.class, adapter);
        // The raw cast is needed because the lazy holds an unknown element type.
        value.editToolBinding.setItems((List) mainTools.getValue());
        return binding.getValue().getRoot();
    }
}
