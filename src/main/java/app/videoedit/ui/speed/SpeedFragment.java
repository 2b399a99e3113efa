/*
 * Builds the speed panel's content view. The binding is created lazily against the view's
 * lifecycle owner, and the view model is scoped to this fragment. Slider moves the user makes are
 * written into that view model.
 */
package app.videoedit.ui.speed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.base.module.videoedit.tool.speed.SpeedEditViewModel;
import app.edit.tool.base.BaseEditFragment;

import com.bravolia.module.kernel.viewbind.ViewBindingLazy;
import com.bravolia.module.videoedit.databinding.VeFramgentSpeedEditBinding;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

/**
 * Speed panel: a slider whose value becomes the playback speed, shown beside it as "<speed>X".
 */
public final class SpeedFragment extends BaseEditFragment {
    public final kotlin.Lazy binding =
            new ViewBindingLazy<>(
                    Reflection.getOrCreateKotlinClass(VeFramgentSpeedEditBinding.class), this, kotlin.LazyKt.lazy(() -> getViewLifecycleOwner()));

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        VeFramgentSpeedEditBinding root = (VeFramgentSpeedEditBinding) binding.getValue();
        // The provider is keyed to this fragment, so the same view model comes back if the view is
        // recreated while the fragment lives.
        SpeedEditViewModel viewModel = new ViewModelProvider(this).get(SpeedEditViewModel.class);
        root.setViewModel(viewModel);
        // Only user drags are passed on, so a value set on the slider from code does not call
        // setSpeed again.
        root.mSpeedSlider.addOnChangeListener((slider, value, fromUser) -> {
            if (fromUser) {
                viewModel.setSpeed(value);
            }
        });
        return root.getRoot();
    }
}
