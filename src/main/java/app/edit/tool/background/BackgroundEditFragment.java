package app.edit.tool.background;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import c.t.h0;
import c.t.i0;

import app.edit.tool.base.BaseEditFragment;

import com.bravolia.module.kernel.viewbind.ViewBindingLazy;
import com.bravolia.module.videoedit.databinding.VeFragmentBgEditBinding;

import g.p.c.j_2;
import g.p.c.q;

/**
 * Background colour panel bound to a BackgroundEditViewModel.
 */
public final class BackgroundEditFragment extends BaseEditFragment {

  public final g.d_2 binding =
      new ViewBindingLazy<>(q.a(VeFragmentBgEditBinding.class), this, e.i.b.e.a.b0(() -> U()));

  public final g.d_2 viewModel;

  public BackgroundEditFragment() {
    // The store comes from this fragment itself, so the view model is kept per fragment.
    g.p.b.a fragmentGetter = () -> this;
    viewModel = c.r.a.a(this, q.a(BackgroundEditViewModel.class), () -> {
      h0 viewModelStore = ((i0) fragmentGetter.d()).Y();
      j_2.d(viewModelStore, "ownerProducer().viewModelStore");
      return viewModelStore;
    }, null);
  }

  @Override
  public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
    j_2.e(inflater, "inflater");
    ((VeFragmentBgEditBinding) this.binding.getValue()).setViewModel((BackgroundEditViewModel) viewModel.getValue());
    return ((VeFragmentBgEditBinding) this.binding.getValue()).getRoot();
  }
}
