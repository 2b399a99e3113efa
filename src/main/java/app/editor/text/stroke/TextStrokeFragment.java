/*
 * Builds the text-stroke options panel: it inflates its binding lazily, gives the binding a
 * TextStrokeViewModel, and makes that view model the stroke slider's change listener, so moving
 * the slider updates the text action. The binding is tied to the view lifecycle owner, so it
 * exists only while the fragment has a view. The view model comes from this fragment's own
 * ViewModelStore, so it lasts as long as the fragment rather than its view.
 */
package app.editor.text.stroke;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.edit.callback.TextControls;

import com.bravolia.module.kernel.viewbind.ViewBindingLazy;
import com.bravolia.module.photoedit.databinding.PeFragmentTextStrokeBinding;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.internal.Reflection;

public final class TextStrokeFragment extends TextOptionFragment {

    /**
     * The owner supplier calls getViewLifecycleOwner, which throws when no view exists, so the
     * binding must only be read between view creation and destruction.
     */
    public final kotlin.Lazy binding = new ViewBindingLazy<>(Reflection.getOrCreateKotlinClass(PeFragmentTextStrokeBinding.class), this, kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0() {
        @Override
        public Object invoke() {
            androidx.lifecycle.LifecycleOwner owner = TextStrokeFragment.this.getViewLifecycleOwner();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(owner, "viewLifecycleOwner");
            return owner;
        }
    }));
    public final kotlin.Lazy viewModel;

    public TextStrokeFragment(TextControls textAction) {
        super(textAction);

        final kotlin.jvm.functions.Function0 fragmentProvider = new kotlin.jvm.functions.Function0() {
            @Override
            public Object invoke() {
                return TextStrokeFragment.this;
            }
        };
        // The store lambda returns this fragment's own store, so the view model is scoped to the
        // fragment and is not shared with the activity; default creation extras are passed and no
        // factory producer is given.
        viewModel = androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(TextStrokeViewModel.class), new kotlin.jvm.functions.Function0() {
            @Override
            public Object invoke() {
                ViewModelStore store = ((ViewModelStoreOwner) fragmentProvider.invoke()).getViewModelStore();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(store, "ownerProducer().viewModelStore");
                return store;
            }
        }, this::getDefaultViewModelCreationExtras, null);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");

        // First access to viewModel creates it here through the store lambda, and the same
        // instance is reused for the slider below.
        getBinding().setViewModel((TextStrokeViewModel) viewModel.getValue());

        com.google.android.material.slider.Slider slider = getBinding().strokeSlider;
        TextStrokeViewModel value = (TextStrokeViewModel) viewModel.getValue();
        // Each slider change calls the view model's onValueChange, which writes the width to the
        // text action and to its LiveData; the listener is added each time a content view is
        // created.
        slider.addOnChangeListener(value);

        return getBinding().getRoot();
    }

    public final PeFragmentTextStrokeBinding getBinding() {
        return (PeFragmentTextStrokeBinding) binding.getValue();
    }
}
