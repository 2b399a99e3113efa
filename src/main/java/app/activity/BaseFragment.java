/*
 * Fragment base that forwards lifecycle callbacks to a FragmentDelegate from the registered
 * FragmentDelegateProvider, and keeps the container from onCreateView until onDestroyView.
 * onCreate stores the current orientation; onConfigurationChanged compares each new configuration
 * with it and calls onOrientationChanged only when it differs. Subclasses supply their view
 * through createContentView and can turn on swipe-back by overriding isSwipeEnabled.
 */
package app.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.binding.ContainerProvider;
import app.service.ServiceLocator;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public class BaseFragment extends Fragment implements SwipeBackOptions, ContainerProvider {

    public ViewGroup containerView;
    /**
     * Landscape only until onCreate overwrites it with the orientation from the current resources.
     */
    public int orientation = Configuration.ORIENTATION_LANDSCAPE;
    public final FragmentDelegate delegate = ServiceLocator.get(FragmentDelegateProvider.class).createFragmentDelegate(this);

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return null;
    }

    /**
     * Final so every subclass records the container before its own createContentView runs.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        containerView = container;
        return createContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentDelegate delegate1 = delegate;
        super.onCreate(savedInstanceState);
        delegate1 = delegate;
        if(delegate1 != null)
            delegate1.onCreate(savedInstanceState);
        // Read after super.onCreate, so later configuration changes are compared against the
        // orientation the fragment was created in.
        orientation = getResources().getConfiguration().orientation;
    }

    /**
     * Empty hook, called only when the orientation actually changes.
     */
    public void onOrientationChanged() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        int orientation1 = newConfig.orientation;
        // Example: stored landscape (2) and new portrait (1) sets the field to 1 and runs the hook
        // once; a second portrait configuration then does nothing.
        if(orientation1 != orientation) {
            orientation = orientation1;
            onOrientationChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        FragmentDelegate delegate1 = delegate;
        if(delegate1 != null)
            delegate1.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentDelegate delegate1 = delegate;
        if(delegate1 != null)
            delegate1.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        FragmentDelegate delegate1 = delegate;
        if(delegate1 != null)
            delegate1.onStop();
    }

    @Override
    public ViewGroup getContainer() {
        return containerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        FragmentDelegate delegate1 = delegate;
        if(delegate1 != null)
            delegate1.onViewCreated();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FragmentDelegate delegate1 = delegate;
        if(delegate1 != null)
            delegate1.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment no longer holds the parent view once its own view is gone.
        containerView = null;
        FragmentDelegate delegate1 = delegate;
        if(delegate1 != null)
            delegate1.onDestroyView();
    }
}
