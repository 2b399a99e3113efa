/*
 * Factory for activity and fragment lifecycle delegates that is also a BillingEventListener; both
 * base fragments get it from ServiceLocator.
 */
package app.activity;

import app.common.service.BillingEventListener;

import androidx.fragment.app.Fragment;

public interface FragmentDelegateProvider extends BillingEventListener {
    ActivityDelegate createActivityDelegate(BaseActivity activity);
    FragmentDelegate createFragmentDelegate(Fragment fragment);
}
