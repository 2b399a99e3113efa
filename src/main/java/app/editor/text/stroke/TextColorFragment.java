package app.editor.text.stroke;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import c.t.i0;

import app.edit.callback.TextControls;
import com.bravolia.module.kernel.viewbind.ViewBindingLazy;
import com.bravolia.module.photoedit.databinding.PeFragmentTextColorBinding;

import g.p.c.q;

public final class TextColorFragment extends TextOptionFragment {

    public final g.d_2<PeFragmentTextColorBinding> binding =
            new ViewBindingLazy<>(
                    q.a(PeFragmentTextColorBinding.class),
                    TextColorFragment.this,
                    e.i.b.e.a.b0(() -> U()));

    /**
     * Read only in createContentView, after the constructor has set action.
     */
    public final g.d_2<TextColorViewModel> viewModel =
            c.r.a.a(
                    TextColorFragment.this,
                    q.a(TextColorViewModel.class),
                    () -> ((i0) ((g.p.b.a) () -> TextColorFragment.this).d()).Y(),
                    null);

    public TextColorFragment(TextControls textAction) {
        super(textAction);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        // The binding gets its view model before the root view is returned, so the first layout is
        // already bound.
        binding.getValue().setViewModel(viewModel.getValue());
        return binding.getValue().y;
    }
}
