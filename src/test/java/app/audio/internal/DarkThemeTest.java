/*
 * Checks under Robolectric that choosing the dark entry of the theme preference switches the main
 * screen to night mode. The choice is made in the list dialog that tapping the theme row opens.
 * The test reads the theme's colorBackground before and after the change, 0xFFFAFAFA first and
 * 0xFF121212 afterwards, and also checks the night bits of the configuration's uiMode.
 */
package app.audio.internal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.res.Configuration;
import android.os.Looper;
import android.util.TypedValue;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import com.galnemex.screen.video.recorder.R;
import com.galnemex.screen.video.recorder.ui.ProgramStartToMain;
import com.galnemex.screen.video.recorder.ui.main.MainActivity;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DarkThemeTest {
  @Test
  public void choosingDarkRedrawsTheMainScreenDark() {
    Application app = RuntimeEnvironment.getApplication();
    // A controller rather than a plain activity, so the main screen can be fetched again after the
    // change.
    ActivityController<MainActivity> controller = ProgramStartToMain.startMainController();
    SettingsFragment settings = ProgramStartToMain.openPage(controller.get(), 2, SettingsFragment.class);
    assertEquals(0xFFFAFAFA, background(controller.get()));

    String key = app.getString(R.string.key_theme);
    ProgramStartToMain.tapRow(settings, key);
    ListPreference theme = settings.findPreference(key);
    // The dark entry's position is found by its label, so the test does not depend on entry order;
    // it serves as both the position and the id of the click.
    int dark = Arrays.asList(theme.getEntries()).indexOf(app.getString(R.string.theme_dark));
    ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, dark, dark);
    // Runs the queued work from the click before anything is checked.
    shadowOf(Looper.getMainLooper()).idle();

    // AppCompat recreates the main screen in night mode
    MainActivity main = controller.get();
    // UI_MODE_NIGHT_MASK isolates the night bits of uiMode.
    assertEquals(Configuration.UI_MODE_NIGHT_YES,
        main.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    assertEquals(0xFF121212, background(main));
  }

  static int background(MainActivity main) {
    TypedValue value = new TypedValue();
    // With resolveRefs true, references are followed, so data holds the final color value.
    main.getTheme().resolveAttribute(android.R.attr.colorBackground, value, true);
    return value.data;
  }
}
