package app.editor.text.stroke;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.edit.callback.TextControls;

import com.bravolia.module.kernel.viewbind.ViewBindingLazy;
import com.bravolia.module.photoedit.databinding.PeFragmentTextStrokeBinding;

import c.t.h0;
import c.t.i0;

import g.p.c.q;

public final class TextStrokeFragment extends TextOptionFragment {

    /**
     * The binding is built lazily, against the owner that U() returns when the provider runs.
     */
    public final g.d_2 binding = new ViewBindingLazy<>(q.a(PeFragmentTextStrokeBinding.class), this, e.i.b.e.a.b0(new g.p.b.a() {
        @Override
        public Object d() {
            c.t.o owner = TextStrokeFragment.this.U();
            g.p.c.j_2.d(owner, "viewLifecycleOwner");
            return owner;
        }
    }));
    public final g.d_2 viewModel;

    public TextStrokeFragment(TextControls textAction) {
        super(textAction);

        final g.p.b.a fragmentProvider = new g.p.b.a() {
            @Override
            public Object d() {
                return TextStrokeFragment.this;
            }
        };
        // The view model comes from this fragment's own store via Y(), so only code using that
        // store sees the same instance.
        viewModel = c.r.a.a(this, q.a(TextStrokeViewModel.class), new g.p.b.a() {
            @Override
            public Object d() {
                h0 store = ((i0) fragmentProvider.d()).Y();
                g.p.c.j_2.d(store, "ownerProducer().viewModelStore");
                return store;
            }
        }, null);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        g.p.c.j_2.e(inflater, "inflater");

        // The view model is given to the layout first, and the same instance is then registered on
        // the slider so slider moves reach its u().
        getBinding().setViewModel((TextStrokeViewModel) viewModel.getValue());

        e.i.b.e.y.c_2 slider = getBinding().strokeSlider;
        TextStrokeViewModel value = (TextStrokeViewModel) viewModel.getValue();
        slider.z_2.add(value);

        // The root view of the binding is what the fragment shows.
        return getBinding().y;
    }

    public final PeFragmentTextStrokeBinding getBinding() {
        return (PeFragmentTextStrokeBinding) binding.getValue();
    }
}
