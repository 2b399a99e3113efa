package com.galnemex.screen.video.recorder.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import com.galnemex.screen.video.recorder.ui.main.MainActivity;
import com.karumi.dexter.DexterActivity;
import java.time.Duration;
import java.util.Arrays;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

/** Test helper: the program's start as a user goes through it (splash, main, the storage grant), and views on it. */
public final class ProgramStartToMain {
  public static MainActivity start() {
    return startMainController().get();
  }

  /** The program's start, giving main's controller (for a test that sees main recreated). */
  public static ActivityController<MainActivity> startMainController() {
    Intent next = leaveSplash();
    ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
    shadowOf(Looper.getMainLooper()).idle();
    grantStorage();
    return main;
  }

  /** The splash keeps itself on screen until it finishes, so frames wait while it shows; gives what it opens. */
  public static Intent leaveSplash() {
    ShadowChoreographer.setPaused(true);
    ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
    Intent next = null;
    for (int i = 0; i < 20 && next == null; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
      next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
    assertNotNull("splash opened nothing", next);
    assertTrue(splash.get().isFinishing());
    splash.pause().stop().destroy();
    ShadowChoreographer.setPaused(false);
    return next;
  }

  /** The main screen asks for storage through Dexter's own activity; the user grants. */
  public static void grantStorage() {
    Application app = RuntimeEnvironment.getApplication();
    shadowOf(Looper.getMainLooper()).idle();
    Intent ask = shadowOf(app).getNextStartedActivity();
    assertEquals(DexterActivity.class.getName(), ask.getComponent().getClassName());
    DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, ask).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
    shadowOf(app).grantPermissions(request.requestedPermissions);
    int[] granted = new int[request.requestedPermissions.length];
    Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
    dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    shadowOf(Looper.getMainLooper()).idle();
  }

  public static <T extends Fragment> T page(MainActivity main, Class<T> type) {
    for (Fragment f : main.getSupportFragmentManager().getFragments()) {
      if (type.isInstance(f)) return type.cast(f);
    }
    return null;
  }

  /** Lays the window out at a phone's size, so lists bind their rows. */
  public static void layout(android.app.Activity activity) {
    View root = activity.getWindow().getDecorView();
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 1080, 1920);
  }

  /** Opens a page from the bottom bar (0 records, 1 screenshots, 2 settings). */
  public static <T extends Fragment> T openPage(MainActivity main, int index, Class<T> type) {
    com.bravolia.module.kernel.widget.bottomview.BottomNavigationViewEx nav =
        main.findViewById(com.galnemex.screen.video.recorder.R.id.main_bottom);
    layout(main);
    nav.getBottomNavigationItemView(index).performClick();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    layout(main);
    return page(main, type);
  }

  /** Taps a settings row, as laid out on screen. */
  public static void tapRow(androidx.preference.PreferenceFragmentCompat page, String key) {
    row(page, key).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The row of a settings entry, laid out as on the screen. */
  public static View row(androidx.preference.PreferenceFragmentCompat page, String key) {
    androidx.recyclerview.widget.RecyclerView list = page.getListView();
    int position = ((androidx.preference.PreferenceGroup.PreferencePositionCallback) list.getAdapter())
        .getPreferenceAdapterPosition(page.findPreference(key));
    list.scrollToPosition(position);
    layout(page.requireActivity());
    shadowOf(Looper.getMainLooper()).idle();
    layout(page.requireActivity());
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  public static <T extends View> T find(View v, Class<T> type) {
    if (type.isInstance(v)) return type.cast(v);
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        T found = find(((ViewGroup) v).getChildAt(i), type);
        if (found != null) return found;
      }
    }
    return null;
  }
}
