package image.blank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Environment;
import android.os.IInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import app.ads2.AppServices;
import app.floating.overlay.FloatOverlayManager;
import app.media.db.MediaRecord;
import app.service.ServiceLocator;
import com.bravolia.module.recorder.RecordService;
import com.galnemex.screen.video.recorder.R;
import com.galnemex.screen.video.recorder.ui.DeviceMediaStore;
import com.galnemex.screen.video.recorder.ui.ProgramStartToMain;
import com.galnemex.screen.video.recorder.ui.permission.PermissionRequestActivity;
import com.galnemex.screen.video.recorder.ui.preview.CapturePreviewActivity;
import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNativeImageReader;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/**
 * The notification's screenshot button, with the capture consent granted: a blank frame (one colour all over, as the
 * first frame of a fresh virtual display) is refused on every try and the capture fails; a real frame is saved as
 * Pictures/ScreenRecorder/screenshot_*.jpg with its MediaStore and Room rows, the animation window comes and goes, and
 * the after-capture popup is started.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ScreenshotBlankCheckTest.DisplayFeed.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenshotBlankCheckTest {
  final Application app = RuntimeEnvironment.getApplication();
  ServiceController<RecordService> service;
  int startId;

  @Test
  public void notificationScreenshotRefusesBlankFrameAndSavesRealOne() throws Exception {
    startDevice();
    DisplayMetrics real = new DisplayMetrics();
    ((WindowManager) app.getSystemService(Application.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(real);

    // a black frame only: every read is refused, and after the last try the capture fails
    DisplayFeed.screen = Bitmap.createBitmap(real.widthPixels, real.heightPixels, Bitmap.Config.ARGB_8888);
    DisplayFeed.screen.eraseColor(Color.BLACK);
    ShadowToast.reset();
    tapNotificationScreenshot();
    answerConsent();
    for (int i = 0; i < 80 && ShadowToast.getTextOfLatestToast() == null; i++) pump(100);
    assertEquals(app.getString(R.string.screen_capture_fail), ShadowToast.getTextOfLatestToast());
    assertTrue("blank frames read: " + DisplayFeed.frames, DisplayFeed.frames > 1);
    assertTrue(shots().isEmpty());
    assertTrue(DeviceMediaStore.rows.isEmpty());
    ShadowToast.reset();
    pump(500);

    // a real frame; the consent given before is kept
    Bitmap frame = realFrame();
    tapNotificationScreenshot();
    assertSaved(frame);
  }

  /** The device's part, then the program's start. */
  void startDevice() throws Exception {
    // the device's part: normal permissions, storage mounted, overlay allowed, a MediaStore provider, and change
    // 269849258 (projection callback required) off as for this app's target SDK
    shadowOf(app).grantPermissions(Manifest.permission.FOREGROUND_SERVICE, Manifest.permission.INTERNET);
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    ShadowSettings.setCanDrawOverlays(true);
    Robolectric.setupContentProvider(DeviceMediaStore.class, "media");
    android.compat.Compatibility.setBehaviorChangeDelegate(new android.compat.Compatibility.BehaviorChangeDelegate() {
      @Override
      public boolean isChangeEnabled(long changeId) {
        return changeId != 269849258L;
      }
    });
    ProgramStartToMain.start();
    pump(1000);
  }

  /** A real frame, a blue screen with a yellow band, fed to the display from now on. */
  Bitmap realFrame() {
    DisplayMetrics real = new DisplayMetrics();
    ((WindowManager) app.getSystemService(Application.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(real);
    Bitmap frame = Bitmap.createBitmap(real.widthPixels, real.heightPixels, Bitmap.Config.ARGB_8888);
    frame.eraseColor(Color.rgb(20, 120, 200));
    Canvas canvas = new Canvas(frame);
    canvas.clipRect(0, real.heightPixels * 2 / 5, real.widthPixels, real.heightPixels * 3 / 5);
    canvas.drawColor(Color.YELLOW);
    DisplayFeed.screen = frame;
    // frames come one by one as time passes, so the after-capture animation is seen as it plays
    ShadowChoreographer.setPaused(true);
    return frame;
  }

  /** The frame is saved as Pictures/ScreenRecorder/screenshot_*.jpg with its rows; animation and popup are seen. */
  void assertSaved(Bitmap frame) throws Exception {
    for (int i = 0; i < 80 && shots().isEmpty(); i++) pump(100);
    pump(1000);
    assertNull(ShadowToast.getTextOfLatestToast());
    assertTrue(screenshotWindowShown);
    for (View v : WindowManagerGlobal.getInstance().getWindowViews()) assertTrue(v.getClass() != FrameLayout.class);
    List<File> shots = shots();
    assertEquals(1, shots.size());
    assertTrue(shots.get(0).getName(), shots.get(0).getName().matches("screenshot_.*\\.jpg"));
    Bitmap saved = BitmapFactory.decodeFile(shots.get(0).getPath());
    assertEquals(frame.getWidth(), saved.getWidth());
    assertEquals(frame.getHeight(), saved.getHeight());
    assertNear(Color.rgb(20, 120, 200), saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 10));
    assertNear(Color.YELLOW, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    ContentValues row = DeviceMediaStore.rows.get(0);
    assertEquals("Pictures/ScreenRecorder", row.getAsString("relative_path"));
    assertEquals(shots.get(0).getName(), row.getAsString("_display_name"));
    assertEquals(0, (int) row.getAsInteger("is_pending"));
    assertEquals(Uri.fromFile(shots.get(0)).getPath(), Uri.parse(roomRows().get(0).uri).getPath());
    Intent popup = shadowOf(app).getNextStartedActivity();
    assertEquals(CapturePreviewActivity.class.getName(), popup.getComponent().getClassName());
  }

  static void assertNear(int expected, int actual) {
    int d = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
        + Math.abs(Color.blue(expected) - Color.blue(actual));
    assertTrue(Integer.toHexString(actual) + " is not " + Integer.toHexString(expected), d < 30);
  }

  /** The status bar shows the notification's own view; the user taps its screenshot button. */
  void tapNotificationScreenshot() throws Exception {
    NotificationManager nm = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
    RemoteViews views = shadowOf(nm).getAllNotifications().get(0).contentView;
    FrameLayout parent = new FrameLayout(app);
    View shown = views.apply(app, parent);
    parent.addView(shown);
    assertTrue(shown.findViewById(R.id.notify_screenshot).performClick());
    pump(500);
  }

  /** The system's consent screen: the user taps "Start now". */
  void answerConsent() throws Exception {
    PermissionRequestActivity asker = (PermissionRequestActivity) lastShown;
    ShadowActivity.IntentForResult consent = shadowOf(asker).getNextStartedActivityForResult();
    assertEquals(1001, consent.requestCode);
    final Object[] projection = new Object[1];
    final Binder binder = new Binder() {
      @Override
      public IInterface queryLocalInterface(String descriptor) {
        return (IInterface) projection[0];
      }
    };
    projection[0] = Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(), new Class<?>[] {IMediaProjection.class},
        (p, m, a) -> {
          switch (m.getName()) {
            case "asBinder": return binder;
            case "applyVirtualDisplayFlags": return a[0];
            case "hashCode": return System.identityHashCode(p);
            case "equals": return p == a[0];
            default: break;
          }
          Class<?> r = m.getReturnType();
          if (r == boolean.class) return true;
          if (r == int.class) return -1;
          return r == long.class ? (Object) 0L : null;
        });
    Bundle extras = new Bundle();
    extras.putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, binder);
    shadowOf(asker).receiveResult(consent.intent, Activity.RESULT_OK, new Intent().putExtras(extras));
    pump(200);
  }

  Activity lastShown;
  /** Whether the after-capture animation's window, a plain FrameLayout over the other apps, was seen. */
  boolean screenshotWindowShown;

  /** Taps the floating bubble as a user does, which opens its arc menu. */
  void tapBubble() throws Exception {
    View bubble = (View) FloatOverlayManager.overlayView.bubbleView.getParent();
    long down = SystemClock.uptimeMillis();
    bubble.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 20, 20, 0));
    pump(50);
    bubble.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 20, 20, 0));
    pump(600);
  }

  /**
   * Lets time pass on the main looper and the capture thread, and plays the system: each service intent goes to
   * RecordService, each screen of the app that the app starts is shown (the popup is left for the test).
   */
  void pump(long ms) throws Exception {
    for (long t = 0; t < ms; t += 50) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      Thread.sleep(5);
      for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
        if (v.getClass() == FrameLayout.class) screenshotWindowShown = true;
      }
      Intent next;
      while ((next = shadowOf(app).getNextStartedService()) != null) {
        if (service == null) service = Robolectric.buildService(RecordService.class, next).create();
        service.withIntent(next).startCommand(0, ++startId);
      }
      while ((next = shadowOf(app).peekNextStartedActivity()) != null
          && !new Intent(app, CapturePreviewActivity.class).getComponent().equals(next.getComponent())) {
        shadowOf(app).getNextStartedActivity();
        // the system's own screens (the consent screen, the permission dialog) are answered through the asker
        if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
          lastShown = Robolectric.buildActivity(
              Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
      }
    }
  }

  List<File> shots() {
    File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
        "ScreenRecorder").listFiles();
    return files == null ? new ArrayList<>() : Arrays.asList(files);
  }

  List<MediaRecord> roomRows() throws Exception {
    List<MediaRecord> rows = new ArrayList<>();
    // Room refuses the main thread
    Thread reader = new Thread(() -> rows.addAll(ServiceLocator.get(AppServices.class).getMediaDaoService()
        .queryByMimeTypes(Arrays.asList("image/jpeg"))));
    reader.start();
    reader.join(5000);
    return rows;
  }

  /**
   * The display side of the virtual display: when the app reads the ImageReader, the current screen is drawn into
   * the reader's surface (at most every 100 ms); with no frame queued the read answers "no buffer", as on a device
   * (Robolectric's native reader would wait forever).
   */
  @Implements(value = ImageReader.class, minSdk = 28, isInAndroidSdk = false, callNativeMethodsByDefault = true)
  public static class DisplayFeed extends ShadowNativeImageReader {
    static volatile Bitmap screen;
    static int frames;
    static int queued;
    static long lastFrameAt = -1000;
    @RealObject ImageReader reader;

    @Override
    @Implementation(minSdk = 35)
    protected int nativeImageSetup(Image image) {
      synchronized (DisplayFeed.class) {
        long now = SystemClock.uptimeMillis();
        if (screen != null && now - lastFrameAt >= 100) {
          lastFrameAt = now;
          Surface surface = reader.getSurface();
          // Robolectric's host surface carries pixels only through the hardware canvas, as a compositor draws
          Canvas canvas = surface.lockHardwareCanvas();
          canvas.drawBitmap(screen, 0, 0, null);
          surface.unlockCanvasAndPost(canvas);
          queued++;
          frames++;
        }
        if (queued <= 0) return 1; // ACQUIRE_NO_BUFS
        queued--;
      }
      try {
        Method acquire = ImageReader.class.getDeclaredMethod("$$robo$$nativeImageSetup$nativeBinding", Image.class);
        acquire.setAccessible(true);
        return (Integer) acquire.invoke(reader, image);
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
    }
  }
}
