/*
 * Drives the app's background ad service under Robolectric and checks two outcomes. Without the
 * pro flag, a banner and a splash request both start, and each ends with a failed load and no
 * success once the main looper has run. After the pro flag's preference is set, new requests are
 * refused and report nothing at all. Events records each listener callback by name, so the outcome
 * can be read from the list.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.ads.background.BackgroundAdService;
import app.common.CommonUtilsKt;
import app.service.ServiceLocator;
import app.util2.PrefsUtil;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's ad service on the never-filling SDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdPipelineTest {

  /** Records what the ad pipeline reports to its caller. */
  static final class Events implements AdLoader.AdEventListener {
    /**
     * Names kept in arrival order; the last entry is the request's final outcome.
     */
    final List<String> seen = new ArrayList<>();
    @Override public void onLoadStart(AdLoader<?> loader) { seen.add("start"); }
    @Override public void onLoadSuccess(AdLoader<?> loader) { seen.add("success"); }
    @Override public void onLoadFailed(AdLoader<?> loader) { seen.add("failed"); }
    @Override public void onAdShowed() { seen.add("showed"); }
    @Override public void onAdClosed() { seen.add("closed"); }
    @Override public void onAdClicked() { seen.add("clicked"); }
    @Override public void onAdReward(Object reward) { seen.add("reward"); }
  }

  /**
   * Returns whatever loadAdWithDefaults returns, which the test expects to be true for a started
   * request and false for a refused one; the other arguments are the same for every call.
   */
  private static boolean load(String placement, AdSize size, Events events) {
    return AdUtils.loadAdWithDefaults(ServiceLocator.get(BackgroundAdService.class), placement, size, events, null, null, 16, null);
  }

  /** One test only: a second TheApplication.onCreate in this JVM would initialise WorkManager twice. */
  @Test
  public void requestsEndInLoadFailedOnNoFillAndTheProFlagStopsThem() {
    Events banner = new Events();
    Events splash = new Events();
    // The pro flag must be off at the start for the requests to go out.
    assertFalse(CommonUtilsKt.isProVersion());
    assertTrue(load("ad_main_page_banner", AdSize.SMALL, banner));
    assertTrue(load("ad_splash_full", AdSize.FULL, splash));
    // Runs the tasks queued on the main looper so that the load results arrive before the
    // assertions.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("failed", banner.seen.get(banner.seen.size() - 1));
    assertEquals("failed", splash.seen.get(splash.seen.size() - 1));
    assertFalse(banner.seen.contains("success") || splash.seen.contains("success"));

    // Sets the preference key behind the pro flag; both requests that follow are expected to be
    // refused.
    PrefsUtil.putBoolean("cs_is_p_u", true);
    Events pro = new Events();
    assertFalse(load("ad_main_page_banner", AdSize.SMALL, pro));
    assertFalse(load("ad_bg_full", AdSize.OPEN, pro));
    shadowOf(Looper.getMainLooper()).idle();
    // The shared listener received no callback, not even a start.
    assertTrue(pro.seen.isEmpty());
  }
}
