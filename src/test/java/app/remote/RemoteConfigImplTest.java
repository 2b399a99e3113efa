/*
 * Checks that the app's start has initialised Firebase and RemoteConfigApi. Known keys answer the
 * defaults set during application start, and unknown keys answer Remote Config's static defaults
 * unchanged.
 */
package app.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.common.config.RemoteConfigApi;
import app.service.ServiceLocator;
import com.google.firebase.FirebaseApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigImplTest {
  @Test
  public void startInitialisesFirebaseAndAnswersDefaultsOrFallback() {
    // The default FirebaseApp carries this project id, so initialisation ran with the app's
    // options.
    assertEquals("screen-recorder-local",
        FirebaseApp.getInstance().getOptions().getProjectId());
    // At least one FirebaseApp exists for this application.
    assertFalse(FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty());
    RemoteConfigApi config = ServiceLocator.get(RemoteConfigApi.class);
    // AdUnitConfig's defaults, set by RemoteConfigImpl.init during TheApplication.onCreate
    assertEquals("abb:ids=<AD_UNIT_ID_MAIN_PAGE_BANNER>", config.getString("ad_main_page_banner"));
    // 1800000 ms is 30 minutes.
    assertEquals(1800000L, config.getLong("ad_splash_interval"));
    assertTrue(config.getBoolean("enable_external_sd_card"));
    // unknown key: Remote Config's static defaults pass through RemoteConfigImpl
    assertEquals("", config.getString("no_such_key"));
    assertEquals(0L, config.getLong("no_such_key"));
    assertFalse(config.getBoolean("no_such_key"));
  }
}
