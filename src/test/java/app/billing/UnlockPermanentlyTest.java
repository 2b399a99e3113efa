/*
 * Checks the permanent-unlock path of a locked save size in ImageEditSaveView. Selecting the size
 * opens the RewardDialog, and its permanent button presents the purchase through the
 * PurchasePresentable in ServiceLocator. With no purchase made, the dialog stays shown, the app
 * stays unpaid and the size stays locked.
 */
package app.billing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;
import ads.reward.RewardDialog;
import androidx.fragment.app.FragmentActivity;
import app.common.component.AppComponent;
import app.photoedit.save.ImageEditSaveView;
import app.service.ServiceLocator;
import com.galnemex.screen.video.recorder.R;
import com.galnemex.screen.video.recorder.TheApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** "Unlock permanently" on a locked save size presents the purchase through the app's BillingManager; unpaid, it stays locked. */
@RunWith(RobolectricTestRunner.class)
public class UnlockPermanentlyTest {
  @Test
  public void unlockPermanentlyPresentsThePurchaseAndTheSizeStaysLocked() {
    // Set before any spinner exists, so that the selection listener fires once per setSelection.
    System.setProperty("robolectric.useRealSpinnerSelection", "true");
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    ImageEditSaveView view = new ImageEditSaveView(activity);
    activity.setContentView(view);
    Spinner sizes = view.getBinding().peSizeSpinner;
    shadowOf(Looper.getMainLooper()).idle();
    // Position 5 is a locked size, so selecting it opens the RewardDialog that is looked up below
    // by its class name.
    sizes.setSelection(5);
    shadowOf(Looper.getMainLooper()).idle();
    RewardDialog dialog = (RewardDialog) activity.getSupportFragmentManager().findFragmentByTag(RewardDialog.class.getName());

    dialog.requireView().findViewById(R.id.edit_reward_permanently).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // assertSame asserts that the service handed out is the app's own billingManager instance
    // itself, not merely an equal object.
    assertSame(TheApplication.getInstance().billingManager, ServiceLocator.get(PurchasePresentable.class));
    assertTrue(dialog.isAdded());
    assertFalse(ServiceLocator.get(AppComponent.class).isProVersion());
    // The adapter still reports position 5 locked, so nothing was granted.
    assertTrue(view.lockerAdapter(sizes).isLocked(5));
  }
}
