package com.bravolia.module.firebase;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.common.config.RemoteConfigApi;
import app.service.DiagnosticInfo;
import app.service.ServiceLocator;
import app.util2.PrefsUtil;
import com.google.firebase.messaging.RemoteMessage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// One test: TheApplication.onCreate (WorkManager) runs only once per process.
@RunWith(RobolectricTestRunner.class)
public class FbMessagingServiceTest {
  @Test
  public void messagesAndNewTokenAreLoggedAndAStaleNoticeMakesTheNextFetchForced() {
    // let the start's forced fetch (which clears CONFIG_STATE) finish first
    shadowOf(Looper.getMainLooper()).idle();
    FbMessagingService service = Robolectric.setupService(FbMessagingService.class);

    service.onMessageReceived(message("other"));
    assertFalse(PrefsUtil.getBoolean3("CONFIG_STATE", false));

    service.onMessageReceived(message("CONFIG_STATE"));
    service.onNewToken("token-1");
    String log = ServiceLocator.get(DiagnosticInfo.class).collectInfo();
    assertTrue(log, log.contains("[FbMessagingService]onMessageReceived {CONFIG_STATE=1}"));
    // ConfigStaleListener, the MessageListener extension that ModuleRegistrar registers
    assertTrue(log, log.contains("[FbRemoteConfig]on message receive config stale"));
    assertTrue(PrefsUtil.getBoolean3("CONFIG_STATE", false));
    assertTrue(log, log.contains("[FbMessagingService]onNewToken token-1"));

    // the next fetch consumes the flag; with no server it fails, and the callback still runs
    boolean[] ran = {false};
    ServiceLocator.get(RemoteConfigApi.class).fetchConfig(false, true, () -> ran[0] = true);
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(PrefsUtil.getBoolean3("CONFIG_STATE", true));
    assertTrue(ran[0]);
  }

  private static RemoteMessage message(String key) {
    return new RemoteMessage.Builder("100000000000@fcm.googleapis.com").addData(key, "1").build();
  }
}
