/*
 * Shows the text color panel. It binds TextColorViewModel into its data-bound layout, so color
 * picks go to that view model and the view model's live data updates the layout.
 */
package app.editor.text.stroke;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelStoreOwner;

import app.edit.callback.TextControls;
import com.bravolia.module.kernel.viewbind.ViewBindingLazy;
import com.bravolia.module.photoedit.databinding.PeFragmentTextColorBinding;

import kotlin.jvm.internal.Reflection;

public final class TextColorFragment extends TextOptionFragment {

    public final kotlin.Lazy<PeFragmentTextColorBinding> binding =
            new ViewBindingLazy<>(
                    Reflection.getOrCreateKotlinClass(PeFragmentTextColorBinding.class),
                    TextColorFragment.this,
                    kotlin.LazyKt.lazy(() -> getViewLifecycleOwner()));

    /**
     * The view model lives in this fragment's own store. With no factory producer given, the lazy
     * falls back to the fragment's default factory from TextOptionFragment, which passes in the
     * text controls.
     */
    public final kotlin.Lazy<TextColorViewModel> viewModel =
            androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(
                    TextColorFragment.this,
                    Reflection.getOrCreateKotlinClass(TextColorViewModel.class),
                    () -> ((ViewModelStoreOwner) ((kotlin.jvm.functions.Function0) () -> TextColorFragment.this).invoke()).getViewModelStore(),
                    TextColorFragment.this::getDefaultViewModelCreationExtras, null);

    public TextColorFragment(TextControls textAction) {
        super(textAction);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        // The first read of viewModel creates the view model, so it is ready before the root view
        // is shown.
        binding.getValue().setViewModel(viewModel.getValue());
        return binding.getValue().getRoot();
    }
}
