package app.activity;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import app.ui.binding.ContainerProvider;
import app.common.service.ServiceLocator;
import ads.reward.RewardDialog;

import c.r.c.p;

import g.p.c.j_2;

/**
 * Dialog base that forwards lifecycle callbacks to a delegate and keeps the container passed to l0
 * until the view is destroyed.
 */
public class BaseDialogFragment extends p implements ContainerProvider {

    /**
     * Resolved during field initialization, so the provider must be registered before any instance
     * is constructed.
     */
    public final FragmentDelegate delegate = ServiceLocator.service(FragmentDelegateProvider.class).createFragmentDelegate(this);
    public ViewGroup containerView;

    public void dismissOnBack() {
        Y0();
    }

    @Override // c.r.c.p
    public Dialog a1(Bundle bundle) {
        return new BackHandlingDialog(this, L0(), this.q0);
    }

    @Override
    public ViewGroup getContainer() {
        return containerView;
    }

    @Override
    public void C0() {
        super.C0();
        FragmentDelegate delegate1 = delegate;
        if(delegate1 != null)
            delegate1.onStart();
    }

    @Override
    public void A0() {
        T = true;
        FragmentDelegate delegate1 = delegate;
        if(delegate1 != null)
            delegate1.onResume();
    }

    @Override
    public void D0() {
        super.D0();
        FragmentDelegate delegate1 = delegate;
        if(delegate1 != null)
            delegate1.onStop();
    }

    @Override
    public void E0(View view, Bundle savedInstanceState) {
        j_2.e(view, "view");
        FragmentDelegate delegate1 = delegate;
        if(delegate1 != null)
            delegate1.onViewCreated();
        // Full-screen dialogs get a transparent background, match-parent size (-1, -1) and the dim
        // from getDimAmount.
        if(usesFullScreenStyle()) {
            Dialog dialog = this.w0;
            if(dialog != null) {
                Window window = dialog.getWindow();
                if(window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(0));
                    window.setLayout(-1, -1);
                    window.setDimAmount(getDimAmount());
                }
            }
        }
    }

    /**
     * Override to change the dim behind full-screen dialogs.
     */
    public float getDimAmount() {
        return 0.4f;
    }

    @Override
    public void h0(Bundle savedInstanceState) {
        FragmentDelegate delegate1 = delegate;
        if(delegate1 != null)
            delegate1.onCreate(savedInstanceState);
        super.h0(savedInstanceState);
        delegate1 = delegate;
        if(delegate1 != null)
            delegate1.onCreate(savedInstanceState);
    }

    @Override
    public void m0() {
        T = true;
        FragmentDelegate delegate1 = delegate;
        if(delegate1 != null)
            delegate1.onDestroy();
    }

    @Override
    public void n0() {
        super.n0();
        // Cleared so the container is not held after the view is gone.
        containerView = null;
        FragmentDelegate delegate1 = delegate;
        if(delegate1 != null)
            delegate1.onDestroyView();
    }

    @Override
    public final View l0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        j_2.e(inflater, "inflater");
        // Window features must be requested before content is set, which is why this happens here
        // rather than in E0.
        if(usesFullScreenStyle()) {
            Dialog dialog = this.w0;
            if(dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    window.requestFeature(1);
                    window.addFlags(1024);
                }
            }
        }
        containerView = container;
        return createContentView(inflater, container, savedInstanceState);
    }

    /**
     * Only RewardDialog gets the full-screen window treatment unless overridden.
     */
    public boolean usesFullScreenStyle() {
        return this instanceof RewardDialog;
    }

    /**
     * Subclasses supply the content view. The default returns null.
     */
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        j_2.e(inflater, "inflater");
        return null;
    }

}
