/*
 * Shows the text format panel for alignment and style toggles. It binds TextFormatViewModel into
 * its layout, and the layout calls that view model's setters and reads its live data.
 */
package app.editor.text.stroke;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelStoreOwner;

import app.edit.callback.TextControls;
import com.bravolia.module.kernel.viewbind.ViewBindingLazy;
import com.bravolia.module.photoedit.databinding.PeFragmentTextFormatBinding;

import kotlin.jvm.internal.Reflection;

public final class TextFormatFragment extends TextOptionFragment {

    /**
     * The view model is scoped to this fragment's store. Because no factory producer is passed,
     * the lazy uses the fragment's default factory from TextOptionFragment, which supplies the
     * text controls.
     */
    public final kotlin.Lazy<TextFormatViewModel> viewModel =
            androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(
                    TextFormatFragment.this,
                    Reflection.getOrCreateKotlinClass(TextFormatViewModel.class),
                    () -> ((ViewModelStoreOwner) ((kotlin.jvm.functions.Function0) () -> TextFormatFragment.this).invoke()).getViewModelStore(),
                    TextFormatFragment.this::getDefaultViewModelCreationExtras, null);

    public final kotlin.Lazy<PeFragmentTextFormatBinding> binding =
            new ViewBindingLazy<>(
                    Reflection.getOrCreateKotlinClass(PeFragmentTextFormatBinding.class),
                    TextFormatFragment.this,
                    kotlin.LazyKt.lazy(() -> getViewLifecycleOwner()));

    public TextFormatFragment(TextControls textAction) {
        super(textAction);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        // The first read of viewModel creates the view model, and the binding keeps that one
        // instance.
        binding.getValue().setViewModel(viewModel.getValue());
        return binding.getValue().getRoot();
    }
}
