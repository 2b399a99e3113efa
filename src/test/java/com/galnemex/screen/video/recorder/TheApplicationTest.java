/*
 * Checks that Robolectric's start of the manifest application leaves its singleton, service
 * registrations, remote-config defaults, database and WorkManager in place, all read after
 * onCreate has run.
 */
package com.galnemex.screen.video.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.work.WorkManager;
import java.util.Arrays;
import app.ads.background.BackgroundAdService;
import app.common.component.AppComponent;
import app.common.config.RemoteConfigApi;
import app.service.AppConfigService;
import app.service.ServiceLocator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TheApplicationTest {
  @Test
  public void onCreateAppliesEveryRegistryAndStartsTheCore() throws InterruptedException {
    TheApplication app = (TheApplication) RuntimeEnvironment.getApplication();
    assertSame(app, TheApplication.getInstance());
    // one service from each registry: AppRegistry, app.remote.ModuleRegistrar, AdModuleProvider
    assertNotNull(ServiceLocator.get(AppComponent.class));
    assertNotNull(ServiceLocator.get(AppConfigService.class));
    RemoteConfigApi remoteConfig = ServiceLocator.get(RemoteConfigApi.class);
    assertNotNull(ServiceLocator.get(BackgroundAdService.class));
    // remote-config defaults come from AdUnitConfig through DefaultConfigProvider
    assertTrue(remoteConfig.containsKey("ad_splash_interval"));
    assertFalse(remoteConfig.containsKey("no_such_key"));
    // the Room database "ScreenRecorder" answers through the MediaDao
    int[] rows = {-1};
    // The query runs on its own thread, as Room refuses main-thread queries by default. The
    // one-slot array carries the count out of the lambda, and a query that throws leaves -1 there,
    // so the assertion below fails.
    Thread query = new Thread(() -> rows[0] = app.getMediaDaoService().queryByMimeTypes(Arrays.asList("video/mp4")).size());
    query.start();
    query.join();
    assertEquals(0, rows[0]);
    assertNotNull(WorkManager.getInstance(app));
  }
}
