package app.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.binding.ContainerProvider;
import app.common.service.ServiceLocator;

import c.r.c.q;

import g.p.c.j_2;

/**
 * Fragment base that forwards lifecycle callbacks to a delegate and reports orientation changes
 * through onOrientationChanged.
 */
public class BaseFragment extends q implements SwipeBackOptions, ContainerProvider {

    public ViewGroup containerView;
    /**
     * Placeholder value until h0 reads the real orientation from resources.
     */
    public int orientation = Configuration.ORIENTATION_LANDSCAPE;
    public final FragmentDelegate delegate = ServiceLocator.service(FragmentDelegateProvider.class).createFragmentDelegate(this);

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        j_2.e(inflater, "inflater");
        return null;
    }

    @Override
    public final View l0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        j_2.e(inflater, "inflater");
        containerView = container;
        return createContentView(inflater, container, savedInstanceState);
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
        // Stores the orientation at creation, so only a later differing orientation fires the
        // hook.
        orientation = Q().getConfiguration().orientation;
    }

    /**
     * Called after orientation has been updated to the new value. Does nothing by default.
     */
    public void onOrientationChanged() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        j_2.e(newConfig, "newConfig");
        T = true;
        int orientation1 = newConfig.orientation;
        // Other configuration changes, such as locale, do not fire the hook.
        if(orientation1 != orientation) {
            orientation = orientation1;
            onOrientationChanged();
        }
    }

    @Override
    public void C0() {
        T = true;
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
        T = true;
        FragmentDelegate delegate1 = delegate;
        if(delegate1 != null)
            delegate1.onStop();
    }

    @Override
    public ViewGroup getContainer() {
        return containerView;
    }

    @Override
    public void E0(View view, Bundle savedInstanceState) {
        j_2.e(view, "view");
        FragmentDelegate delegate1 = delegate;
        if(delegate1 != null)
            delegate1.onViewCreated();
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
        T = true;
        // Dropped so the old container is not kept after view destruction.
        containerView = null;
        FragmentDelegate delegate1 = delegate;
        if(delegate1 != null)
            delegate1.onDestroyView();
    }
}
