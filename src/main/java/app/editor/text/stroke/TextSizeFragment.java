package app.editor.text.stroke;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import c.t.i0;

import app.edit.callback.TextControls;
import com.bravolia.module.kernel.viewbind.ViewBindingLazy;
import com.bravolia.module.photoedit.databinding.PeFragmentTextSizeBinding;

import g.p.c.q;

/**
 * Binds a view model built for this fragment to the layout and to the slider.
 */
public final class TextSizeFragment extends TextOptionFragment {

    public final g.d_2<PeFragmentTextSizeBinding> binding =
            new ViewBindingLazy<>(
                    q.a(PeFragmentTextSizeBinding.class),
                    TextSizeFragment.this,
                    e.i.b.e.a.b0(() -> U()));

    /**
     * Read only in createContentView, after the constructor has set action.
     */
    public final g.d_2<TextStrokeWidthListener> viewModel =
            c.r.a.a(
                    TextSizeFragment.this,
                    q.a(TextStrokeWidthListener.class),
                    () -> ((i0) ((g.p.b.a) () -> TextSizeFragment.this).d()).Y(),
                    null);

    public TextSizeFragment(TextControls textAction) {
        super(textAction);
    }

    public final PeFragmentTextSizeBinding getBinding() {
        return binding.getValue();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        // The same view model object goes to the binding and to the slider's z_2 list. It is not
        // removed from that list here.
        getBinding().setViewModel(viewModel.getValue());
        ((e.i.b.e.y.c_2) getBinding().slider).z_2.add(viewModel.getValue());
        return getBinding().y;
    }
}
