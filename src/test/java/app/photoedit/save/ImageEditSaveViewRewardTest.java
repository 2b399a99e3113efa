package app.photoedit.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;
import ads.reward.RewardDialog;
import androidx.fragment.app.FragmentActivity;
import app.util2.PrefsUtil;
import com.galnemex.screen.video.recorder.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The photo editor's save view: a locked size opens the reward dialog, and a no-fill reward ad still grants the size. */
@RunWith(RobolectricTestRunner.class)
public class ImageEditSaveViewRewardTest {
  @Test
  public void lockedSizeOpensRewardDialogAndFailedAdLoadGrantsIt() {
    // the framework's own selection callback only; Robolectric's legacy shadow would call the listener a second time
    System.setProperty("robolectric.useRealSpinnerSelection", "true");
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    ImageEditSaveView view = new ImageEditSaveView(activity);
    activity.setContentView(view);
    Spinner sizes = view.getBinding().peSizeSpinner;
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(0L, PrefsUtil.getLong3("ImageEdit_es_last_reward_time", 0L));

    // 2048P: on a screen narrower than 2048px the first locked size; the dropdown selects it like this
    sizes.setSelection(5);
    shadowOf(Looper.getMainLooper()).idle();
    RewardDialog dialog = (RewardDialog) activity.getSupportFragmentManager().findFragmentByTag(RewardDialog.class.getName());
    assertTrue(dialog != null && dialog.isAdded());
    assertTrue(view.lockerAdapter(sizes).isLocked(5));

    // "free (AD)": the rewarded request fails on the no-fill stand-in; RewardDialog.onLoadFailed rewards anyway
    dialog.requireView().findViewById(R.id.edit_reward_free).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(activity.getSupportFragmentManager().findFragmentByTag(RewardDialog.class.getName()));
    assertTrue(PrefsUtil.getLong3("ImageEdit_es_last_reward_time", 0L) > 0L);
    assertFalse(view.lockerAdapter(sizes).isLocked(5));
    assertEquals(5, sizes.getSelectedItemPosition());
    assertEquals(2048, view.getSaveSize());
  }
}
