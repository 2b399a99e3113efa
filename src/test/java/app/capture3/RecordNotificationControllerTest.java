/*
 * Starts the program to its main screen, captures the RecordService start that follows, and runs
 * that service by hand so that it posts its foreground notification. The notification's
 * RemoteViews are then inflated to check which buttons an idle recorder shows.
 */
package app.capture3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import com.bravolia.module.recorder.RecordService;
import com.galnemex.screen.video.recorder.R;
import com.galnemex.screen.video.recorder.ui.ProgramStartToMain;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecordNotificationControllerTest {
  @Test
  public void idleNotificationOffersHomeRecordScreenshotAndExitWithoutPauseOrStop() {
    Application app = RuntimeEnvironment.getApplication();
    ProgramStartToMain.start();
    // the main screen starts the record service once storage is granted; it goes foreground at once
    Intent start = shadowOf(app).getNextStartedService();
    assertEquals(RecordService.class.getName(), start.getComponent().getClassName());
    // Runs onCreate and then onStartCommand with flags 0 and startId 1 on the exact intent the app
    // sent.
    RecordService service = Robolectric.buildService(RecordService.class, start).create().startCommand(0, 1).get();
    FrameLayout bar = new FrameLayout(app);
    // Applies the RemoteViews into a throwaway FrameLayout so that its children can be looked up
    // by id.
    View shown = shadowOf(service).getLastForegroundNotification().contentView.apply(app, bar);

    // Home, record, screenshot and exit must all be visible while nothing records.
    for (int id : new int[] {R.id.notify_home, R.id.notify_record, R.id.notify_screenshot, R.id.notify_exit}) {
      assertEquals(View.VISIBLE, shown.findViewById(id).getVisibility());
    }
    // The pause/resume toggle and the stop button stay hidden until a recording runs.
    assertEquals(View.GONE, shown.findViewById(R.id.notify_record_toggle).getVisibility());
    assertEquals(View.GONE, shown.findViewById(R.id.notify_record_stop).getVisibility());
  }
}
