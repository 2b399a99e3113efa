/*
 * Shows the text shadow panel for shadow color and blur radius. The one TextShadowViewModel
 * instance serves as the layout's binding variable and as the slider's change listener, so slider
 * moves and color picks both end up in the view model's live data and the text controls.
 */
package app.editor.text.stroke;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelStoreOwner;

import app.edit.callback.TextControls;
import com.bravolia.module.kernel.viewbind.ViewBindingLazy;
import com.bravolia.module.photoedit.databinding.PeFragmentTextShadowBinding;

import kotlin.jvm.internal.Reflection;

public final class TextShadowFragment extends TextOptionFragment {

    /**
     * The view model is kept in this fragment's store and built by the default factory from
     * TextOptionFragment, since no factory producer is given. That factory passes in the text
     * controls.
     */
    public final kotlin.Lazy<TextShadowViewModel> viewModel =
            androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(
                    TextShadowFragment.this,
                    Reflection.getOrCreateKotlinClass(TextShadowViewModel.class),
                    () -> ((ViewModelStoreOwner) ((kotlin.jvm.functions.Function0) () -> TextShadowFragment.this).invoke()).getViewModelStore(),
                    TextShadowFragment.this::getDefaultViewModelCreationExtras, null);

    public final kotlin.Lazy<PeFragmentTextShadowBinding> binding =
            new ViewBindingLazy<>(
                    Reflection.getOrCreateKotlinClass(PeFragmentTextShadowBinding.class),
                    TextShadowFragment.this,
                    kotlin.LazyKt.lazy(() -> getViewLifecycleOwner()));

    public TextShadowFragment(TextControls textAction) {
        super(textAction);
    }

    public final PeFragmentTextShadowBinding getBinding() {
        return binding.getValue();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        getBinding().setViewModel(viewModel.getValue());
        // The slider gets this same view model as its listener, so each value change writes the
        // shadow radius straight to the controls.
        getBinding().slider.addOnChangeListener(viewModel.getValue());
        return getBinding().getRoot();
    }
}
