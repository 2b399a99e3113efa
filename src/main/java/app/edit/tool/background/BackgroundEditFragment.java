/*
 * Shows the background colour tool with two lazily created objects: a layout binding tied to the
 * view lifecycle, and a BackgroundEditViewModel held in this fragment's own store. No factory
 * producer is passed, so the view model comes from the default factory that BaseEditFragment
 * supplies, and that factory hands it the editor.
 */
package app.edit.tool.background;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import app.edit.tool.base.BaseEditFragment;

import com.bravolia.module.kernel.viewbind.ViewBindingLazy;
import com.bravolia.module.videoedit.databinding.VeFragmentBgEditBinding;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class BackgroundEditFragment extends BaseEditFragment {

  public final kotlin.Lazy binding =
      new ViewBindingLazy<>(Reflection.getOrCreateKotlinClass(VeFragmentBgEditBinding.class), this, kotlin.LazyKt.lazy(() -> getViewLifecycleOwner()));

  public final kotlin.Lazy viewModel;

  public BackgroundEditFragment() {
    kotlin.jvm.functions.Function0 fragmentGetter = () -> this;
    // The owner producer returns this fragment, so the view model is kept and cleared with the
    // fragment rather than the activity.
    viewModel = androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BackgroundEditViewModel.class), () -> {
      ViewModelStore viewModelStore = ((ViewModelStoreOwner) fragmentGetter.invoke()).getViewModelStore();
      Intrinsics.checkNotNullExpressionValue(viewModelStore, "ownerProducer().viewModelStore");
      return viewModelStore;
    }, this::getDefaultViewModelCreationExtras, null);
  }

  @Override
  public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    ((VeFragmentBgEditBinding) this.binding.getValue()).setViewModel((BackgroundEditViewModel) viewModel.getValue());
    return ((VeFragmentBgEditBinding) this.binding.getValue()).getRoot();
  }
}
