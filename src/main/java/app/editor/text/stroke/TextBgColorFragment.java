/*
 * Shows the text background color panel. It inflates its layout through data binding and gives the
 * layout TextBgColorViewModel, so picker events reach the view model and its live data drives the
 * layout.
 */
package app.editor.text.stroke;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelStoreOwner;

import app.edit.callback.TextControls;
import com.bravolia.module.kernel.viewbind.ViewBindingLazy;
import com.bravolia.module.photoedit.databinding.PeFragmentTextBgColorBinding;

import kotlin.jvm.internal.Reflection;

public final class TextBgColorFragment extends TextOptionFragment {

    public final kotlin.Lazy<PeFragmentTextBgColorBinding> binding =
            new ViewBindingLazy<>(
                    Reflection.getOrCreateKotlinClass(PeFragmentTextBgColorBinding.class),
                    TextBgColorFragment.this,
                    kotlin.LazyKt.lazy(() -> getViewLifecycleOwner()));

    /**
     * The store owner is this fragment. The null factory producer makes the lazy use this
     * fragment's default factory, the one defined in TextOptionFragment, which builds the view
     * model with the fragment's text controls.
     */
    public final kotlin.Lazy<TextBgColorViewModel> viewModel =
            androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(
                    TextBgColorFragment.this,
                    Reflection.getOrCreateKotlinClass(TextBgColorViewModel.class),
                    () -> ((ViewModelStoreOwner) ((kotlin.jvm.functions.Function0) () -> TextBgColorFragment.this).invoke()).getViewModelStore(),
                    TextBgColorFragment.this::getDefaultViewModelCreationExtras, null);

    public TextBgColorFragment(TextControls textAction) {
        super(textAction);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        // Reading the view model here creates it on first use, before the binding root is
        // returned.
        binding.getValue().setViewModel(viewModel.getValue());
        return binding.getValue().getRoot();
    }
}
