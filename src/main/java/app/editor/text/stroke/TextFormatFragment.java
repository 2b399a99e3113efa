package app.editor.text.stroke;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import c.t.i0;

import app.edit.callback.TextControls;
import com.bravolia.module.kernel.viewbind.ViewBindingLazy;
import com.bravolia.module.photoedit.databinding.PeFragmentTextFormatBinding;

import g.p.c.q;

public final class TextFormatFragment extends TextOptionFragment {

    /**
     * Both lazy values are first read in createContentView, after the constructor has set action.
     * Their field order here differs from the sibling fragments.
     */
    public final g.d_2<TextFormatViewModel> viewModel =
            c.r.a.a(
                    TextFormatFragment.this,
                    q.a(TextFormatViewModel.class),
                    () -> ((i0) ((g.p.b.a) () -> TextFormatFragment.this).d()).Y(),
                    null);

    public final g.d_2<PeFragmentTextFormatBinding> binding =
            new ViewBindingLazy<>(
                    q.a(PeFragmentTextFormatBinding.class),
                    TextFormatFragment.this,
                    e.i.b.e.a.b0(() -> U()));

    public TextFormatFragment(TextControls textAction) {
        super(textAction);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        // The view model is set before the root view is returned, so the first layout is already
        // bound.
        binding.getValue().setViewModel(viewModel.getValue());
        return binding.getValue().y;
    }
}
