/*
 * Sends feedback from the settings page with the device-information box left ticked, and checks
 * that the resulting ACTION_SEND intent attaches the log through the share provider. The provider
 * is set up first so that its content URI can be opened afterwards. The test then polls, letting
 * both real time and main-looper time pass, until the e-mail intent appears among started
 * activities.
 */
package app.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import app.audio.internal.SettingsFragment;
import com.galnemex.screen.video.recorder.R;
import com.galnemex.screen.video.recorder.provider.AppShareProvider;
import com.galnemex.screen.video.recorder.ui.ProgramStartToMain;
import com.galnemex.screen.video.recorder.ui.main.MainActivity;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FeedbackLogTest {
  @Test
  public void feedbackWithDeviceInformationTickedSendsTheLogAsAnAttachment() throws Exception {
    // a device creates the manifest's provider at process start
    Robolectric.setupContentProvider(AppShareProvider.class);
    // ProgramStartToMain.start runs the program's own start path up to MainActivity.
    MainActivity main = ProgramStartToMain.start();
    // Opens page index 2 and expects it to be the SettingsFragment.
    SettingsFragment settings = ProgramStartToMain.openPage(main, 2, SettingsFragment.class);
    // The row is found by its preference key string.
    ProgramStartToMain.tapRow(settings, main.getString(R.string.key_feedback));
    AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
    ((EditText) form.findViewById(R.id.kn_feedback_edit)).setText("No sound in my recording.");
    // The box is ticked by default; the test depends on that and does not tick it.
    assertTrue(((CheckBox) form.findViewById(R.id.kn_feedback_info_check)).isChecked());
    // The positive button sends the form.
    form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

    Intent mail = null;
    // Up to 100 rounds of a 50 ms real sleep plus 10 ms of main-looper time, about five seconds,
    // so that work off the main thread can finish.
    for (int i = 0; i < 100 && mail == null; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
      mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      // the main screen's own permission requests may start in between
      if (mail != null && !Intent.ACTION_SEND.equals(mail.getAction())) mail = null;
    }
    assertNotNull("no e-mail intent", mail);
    assertEquals(Intent.ACTION_SEND, mail.getAction());
    // The log travels as EXTRA_STREAM, not in the text.
    Uri log = mail.getParcelableExtra(Intent.EXTRA_STREAM);
    assertNotNull("no log attached", log);
    // This authority is resolved through the provider set up at the start, which openInputStream
    // below relies on.
    assertEquals("com.galnemex.screen.video.recorder.share", log.getAuthority());
    try (InputStream in = main.getContentResolver().openInputStream(log)) {
      // The attached file begins with "Log:".
      assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).startsWith("Log:"));
    }
  }
}
