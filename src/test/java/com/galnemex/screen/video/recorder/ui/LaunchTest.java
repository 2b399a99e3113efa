package com.galnemex.screen.video.recorder.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import app.audio.internal.SettingsFragment;
import app.screenshot.ScreenshotListFragment;
import app.video.list.RecordListFragment;
import com.galnemex.screen.video.recorder.R;
import com.galnemex.screen.video.recorder.ui.main.MainActivity;
import com.karumi.dexter.DexterActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
  @Test
  public void splashOpensMainWhosePagesAppearAfterTheStorageGrant() {
    // the splash keeps itself on screen until it finishes, so frames wait while it shows
    ShadowChoreographer.setPaused(true);
    ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
    Intent next = null;
    for (int i = 0; i < 20 && next == null; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
      next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
    assertNotNull("splash opened nothing", next);
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(splash.get().isFinishing());
    splash.pause().stop().destroy();
    ShadowChoreographer.setPaused(false);

    MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(0, main.getSupportFragmentManager().getFragments().size());
    // Dexter asks through its own activity; the user grants
    Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(DexterActivity.class.getName(), ask.getComponent().getClassName());
    DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, ask).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
    int[] granted = new int[request.requestedPermissions.length];
    Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
    dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    shadowOf(Looper.getMainLooper()).idle();

    ViewPager pager = main.findViewById(R.id.main_view_pager);
    List<Class<?>> pages = new ArrayList<>();
    for (int page = 0; page < 3; page++) {
      pager.setCurrentItem(page, false);
      shadowOf(Looper.getMainLooper()).idle();
    }
    for (Fragment f : main.getSupportFragmentManager().getFragments()) pages.add(f.getClass());
    assertTrue(pages.toString(), pages.containsAll(
        Arrays.asList(RecordListFragment.class, ScreenshotListFragment.class, SettingsFragment.class)));
  }
}
