/*
 * Shows the text size panel. It binds a TextStrokeWidthListener instance into its layout and
 * registers that same instance as the slider's change listener, so slider moves reach it directly.
 */
package app.editor.text.stroke;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelStoreOwner;

import app.edit.callback.TextControls;
import com.bravolia.module.kernel.viewbind.ViewBindingLazy;
import com.bravolia.module.photoedit.databinding.PeFragmentTextSizeBinding;

import kotlin.jvm.internal.Reflection;

public final class TextSizeFragment extends TextOptionFragment {

    public final kotlin.Lazy<PeFragmentTextSizeBinding> binding =
            new ViewBindingLazy<>(
                    Reflection.getOrCreateKotlinClass(PeFragmentTextSizeBinding.class),
                    TextSizeFragment.this,
                    kotlin.LazyKt.lazy(() -> getViewLifecycleOwner()));

    /**
     * The instance lives in this fragment's store. With no factory producer, it is built by the
     * default factory from TextOptionFragment, which passes the text controls only when the class
     * extends TextActionViewModel.
     */
    public final kotlin.Lazy<TextStrokeWidthListener> viewModel =
            androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(
                    TextSizeFragment.this,
                    Reflection.getOrCreateKotlinClass(TextStrokeWidthListener.class),
                    () -> ((ViewModelStoreOwner) ((kotlin.jvm.functions.Function0) () -> TextSizeFragment.this).invoke()).getViewModelStore(),
                    TextSizeFragment.this::getDefaultViewModelCreationExtras, null);

    public TextSizeFragment(TextControls textAction) {
        super(textAction);
    }

    public final PeFragmentTextSizeBinding getBinding() {
        return binding.getValue();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        getBinding().setViewModel(viewModel.getValue());
        // The slider listener and the binding variable are the same object, so any state it
        // exposes to the layout follows the slider.
        getBinding().slider.addOnChangeListener(viewModel.getValue());
        return getBinding().getRoot();
    }
}
