/*
 * Creates the per-screen delegates: each BaseActivity gets a PurchaseReceiverHost and each
 * Fragment a ScreenTrackerHelper. Every call builds a new instance around the host it is given.
 */
package app.impl;

import androidx.fragment.app.Fragment;

import app.activity.ActivityDelegate;
import app.activity.BaseActivity;
import app.activity.FragmentDelegate;
import app.activity.FragmentDelegateProvider;
import app.splash.base.purchase.PurchaseReceiverHost;
import app.splash.base.purchase.ScreenTrackerHelper;

public final class UiDelegateFactory implements FragmentDelegateProvider {
    @Override
    public ActivityDelegate createActivityDelegate(BaseActivity baseActivity) {
        return new PurchaseReceiverHost(baseActivity);
    }

    @Override
    public FragmentDelegate createFragmentDelegate(Fragment fragment) {
        return new ScreenTrackerHelper(fragment);
    }
}
