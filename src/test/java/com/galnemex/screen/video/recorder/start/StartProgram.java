package com.galnemex.screen.video.recorder.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The program's start as its host does it, with Robolectric as the host: the application from the manifest, the
 * manifest's launcher activity, then each activity the app itself starts, granting what a user would grant when asked.
 * Each screen that shows is saved as target/screens/N-Activity.png. Run: see the README ("Start").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {
  private int shots;
  private ShadowActivity.PermissionsRequest answered;

  @Test
  public void start() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // The splash keeps itself on screen until the activity finishes: until then frames are drawn when a screen is saved.
    ShadowChoreographer.setPaused(true);
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    java.util.ArrayDeque<ActivityController<? extends Activity>> shown = new java.util.ArrayDeque<>();
    shown.push(show(Robolectric.buildActivity(
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)));
    for (int step = 0; step < 40 && !shown.isEmpty(); step++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
      grantAsked(shown.peek().get());
      Intent next = shadowOf(app).getNextStartedActivity();
      if (next != null && next.getComponent() != null) {
        shown.push(show(Robolectric.buildActivity(
            Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)));
      }
      boolean topFinished = false;
      for (java.util.Iterator<ActivityController<? extends Activity>> it = shown.iterator(); it.hasNext(); ) {
        ActivityController<? extends Activity> c = it.next();
        if (c.get().isFinishing()) {
          topFinished |= c == shown.peek();
          it.remove();
          c.pause().stop().destroy();   // as the host does with a finished activity
          // The splash keeps itself on screen until it finishes; from then on frames run as usual.
          ShadowChoreographer.setPaused(false);
        }
      }
      if (topFinished && !shown.isEmpty()) {
        shadowOf(Looper.getMainLooper()).idle();
        save(shown.peek().get());
      }
    }
  }

  /** Grants the permissions the activity asked for, as a user would, and hands it the result. */
  private void grantAsked(Activity activity) throws Exception {
    ShadowActivity shadow = shadowOf(activity);
    ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
    if (request == null || request == answered) return;
    answered = request;
    shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
    int[] results = new int[request.requestedPermissions.length];
    java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    save(activity);
  }

  private ActivityController<? extends Activity> show(ActivityController<? extends Activity> controller)
      throws Exception {
    controller.setup();
    shadowOf(Looper.getMainLooper()).idle();
    save(controller.get());
    return controller;
  }

  private void save(Activity activity) throws Exception {
    View root = activity.getWindow().getDecorView();
    android.util.DisplayMetrics screen = activity.getResources().getDisplayMetrics();
    root.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, screen.widthPixels, screen.heightPixels);
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    File dir = new File("target/screens");
    dir.mkdirs();
    File file = new File(dir, (++shots) + "-" + activity.getClass().getSimpleName() + ".png");
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("screen " + shots + ": " + activity.getClass().getName() + " -> " + file);
  }
}
