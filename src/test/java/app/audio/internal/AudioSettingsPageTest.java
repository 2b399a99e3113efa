/*
 * Walks the settings screens under Robolectric from the main screen to the audio settings page,
 * and from there to the list of apps for internal audio. Each page is opened by taking the intent
 * the previous screen started, building an AppContainerActivity from it and reading the fragment
 * in its container. On the audio page the test selects the internal source, checks the volume
 * group row's reset button and the source row's apps link, then clicks the link and checks that
 * the new page holds AudioInternalAppsFragment with its app list view.
 */
package app.audio.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.galnemex.screen.video.recorder.R;
import com.galnemex.screen.video.recorder.ui.ProgramStartToMain;
import com.galnemex.screen.video.recorder.ui.base.AppContainerActivity;
import com.galnemex.screen.video.recorder.ui.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AudioSettingsPageTest {
  @Test
  public void audioPageShowsResetAndTheAppsLinkThatOpensTheInternalAudioAppsList() {
    Application app = RuntimeEnvironment.getApplication();
    MainActivity main = ProgramStartToMain.start();
    // Page index 2 of the main screen is expected to host SettingsFragment.
    SettingsFragment settings = ProgramStartToMain.openPage(main, 2, SettingsFragment.class);
    ProgramStartToMain.tapRow(settings, app.getString(R.string.key_audio_settings));
    // The audio settings row starts its page for a result, so the intent is read from the main
    // activity's started-for-result record.
    Intent audio = shadowOf(main).getNextStartedActivityForResult().intent;
    AppContainerActivity page = Robolectric.buildActivity(AppContainerActivity.class, audio).setup().get();
    AudioSettingsFragment af = (AudioSettingsFragment) page.getSupportFragmentManager()
        .findFragmentById(R.id.fragment_container);
    // Selects the internal source first; the checks below expect the apps link to show on that
    // row.
    ProgramStartToMain.tapRow(af, app.getString(R.string.key_audio_source_internal));

    // Rows are found by preference key, then the action view inside the row's layout.
    TextView reset = ProgramStartToMain.row(af, app.getString(R.string.key_audio_volume_group)).findViewById(R.id.kn_preference_action_button);
    assertEquals(View.VISIBLE, reset.getVisibility());
    assertEquals(app.getString(R.string.kn_reset), reset.getText().toString());
    TextView apps = ProgramStartToMain.row(af, app.getString(R.string.key_audio_source_internal))
        .findViewById(R.id.kn_preference_check_action_text);
    assertEquals(View.VISIBLE, apps.getVisibility());
    assertEquals(app.getString(R.string.record_audio_internal_apps_action), apps.getText().toString());
    apps.performClick();
    // Lets the work posted by the click run before the test looks for the started activity.
    shadowOf(Looper.getMainLooper()).idle();
    // This start is read from the application's shadow rather than the main activity's; null means
    // the link started nothing.
    Intent list = shadowOf(app).getNextStartedActivity();
    assertNotNull("the Apps link opened nothing", list);
    AppContainerActivity appsPage = Robolectric.buildActivity(AppContainerActivity.class, list).setup().get();
    assertTrue(appsPage.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
        instanceof AudioInternalAppsFragment);
    assertNotNull(appsPage.findViewById(R.id.record_audio_internal_app_list));
  }
}
