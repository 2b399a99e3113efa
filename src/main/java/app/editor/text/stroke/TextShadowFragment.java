package app.editor.text.stroke;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import c.t.i0;

import app.edit.callback.TextControls;
import com.bravolia.module.kernel.viewbind.ViewBindingLazy;
import com.bravolia.module.photoedit.databinding.PeFragmentTextShadowBinding;

import g.p.c.q;

public final class TextShadowFragment extends TextOptionFragment {

    public final g.d_2<TextShadowViewModel> viewModel =
            c.r.a.a(
                    TextShadowFragment.this,
                    q.a(TextShadowViewModel.class),
                    () -> ((i0) ((g.p.b.a) () -> TextShadowFragment.this).d()).Y(),
                    null);

    public final g.d_2<PeFragmentTextShadowBinding> binding =
            new ViewBindingLazy<>(
                    q.a(PeFragmentTextShadowBinding.class),
                    TextShadowFragment.this,
                    e.i.b.e.a.b0(() -> U()));

    public TextShadowFragment(TextControls textAction) {
        super(textAction);
    }

    public final PeFragmentTextShadowBinding getBinding() {
        return binding.getValue();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        // The view model, which implements Slider.a, is both set on the binding and added to the
        // slider's z_2 list. It is not removed from that list here.
        getBinding().setViewModel(viewModel.getValue());
        ((e.i.b.e.y.c_2) getBinding().slider).z_2.add(viewModel.getValue());
        return getBinding().y;
    }
}
