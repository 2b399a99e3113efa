package app.editor.text.stroke;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import c.t.i0;

import app.edit.callback.TextControls;
import com.bravolia.module.kernel.viewbind.ViewBindingLazy;
import com.bravolia.module.photoedit.databinding.PeFragmentTextBgColorBinding;

import g.p.c.q;

public final class TextBgColorFragment extends TextOptionFragment {

    public final g.d_2<PeFragmentTextBgColorBinding> binding =
            new ViewBindingLazy<>(
                    q.a(PeFragmentTextBgColorBinding.class),
                    TextBgColorFragment.this,
                    e.i.b.e.a.b0(() -> U()));

    /**
     * The view model is read through getValue() only in createContentView, after the constructor
     * has set action.
     */
    public final g.d_2<TextBgColorViewModel> viewModel =
            c.r.a.a(
                    TextBgColorFragment.this,
                    q.a(TextBgColorViewModel.class),
                    () -> ((i0) ((g.p.b.a) () -> TextBgColorFragment.this).d()).Y(),
                    null);

    public TextBgColorFragment(TextControls textAction) {
        super(textAction);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        // The binding gets its view model before the root view is returned, so the layout is bound
        // from the first time it is shown.
        binding.getValue().setViewModel(viewModel.getValue());
        return binding.getValue().y;
    }
}
