package app.audio.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.bravolia.module.kernel.widget.bottomview.BottomNavigationViewEx;
import com.galnemex.screen.video.recorder.R;
import com.galnemex.screen.video.recorder.ui.base.AppContainerActivity;
import com.galnemex.screen.video.recorder.ui.main.MainActivity;
import com.karumi.dexter.DexterActivity;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AudioSettingsPageTest {
  @Test
  public void audioPageShowsResetAndTheAppsLinkThatOpensTheInternalAudioAppsList() {
    Application app = RuntimeEnvironment.getApplication();
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    SettingsFragment settings = openSettings(main);
    row(settings, app.getString(R.string.key_audio_settings)).performClick();
    Intent audio = shadowOf(main).getNextStartedActivityForResult().intent;
    AppContainerActivity page = Robolectric.buildActivity(AppContainerActivity.class, audio).setup().get();
    AudioSettingsFragment af = (AudioSettingsFragment) page.getSupportFragmentManager()
        .findFragmentById(R.id.fragment_container);
    row(af, app.getString(R.string.key_audio_source_internal)).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    TextView reset = row(af, app.getString(R.string.key_audio_volume_group)).findViewById(R.id.kn_preference_action_button);
    assertEquals(View.VISIBLE, reset.getVisibility());
    assertEquals(app.getString(R.string.kn_reset), reset.getText().toString());
    TextView apps = row(af, app.getString(R.string.key_audio_source_internal))
        .findViewById(R.id.kn_preference_check_action_text);
    assertEquals(View.VISIBLE, apps.getVisibility());
    assertEquals(app.getString(R.string.record_audio_internal_apps_action), apps.getText().toString());
    apps.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Intent list = shadowOf(app).getNextStartedActivity();
    assertNotNull("the Apps link opened nothing", list);
    AppContainerActivity appsPage = Robolectric.buildActivity(AppContainerActivity.class, list).setup().get();
    assertTrue(appsPage.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
        instanceof AudioInternalAppsFragment);
    assertNotNull(appsPage.findViewById(R.id.record_audio_internal_app_list));
  }

  /** The settings page of a freshly started main screen, after the user grants storage. */
  public static SettingsFragment openSettings(MainActivity main) {
    grantStorage();
    BottomNavigationViewEx nav = main.findViewById(R.id.main_bottom);
    nav.getBottomNavigationItemView(2).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    for (Fragment f : main.getSupportFragmentManager().getFragments()) {
      if (f instanceof SettingsFragment) return (SettingsFragment) f;
    }
    throw new AssertionError("no settings page");
  }

  /** The main screen asks for storage through Dexter's own activity; the user grants. */
  public static void grantStorage() {
    Application app = RuntimeEnvironment.getApplication();
    shadowOf(Looper.getMainLooper()).idle();
    DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class,
        shadowOf(app).getNextStartedActivity()).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
    shadowOf(app).grantPermissions(request.requestedPermissions);
    int[] granted = new int[request.requestedPermissions.length];
    Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
    dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The row of a preference, laid out as on the screen. */
  public static View row(PreferenceFragmentCompat page, String key) {
    Preference p = page.findPreference(key);
    RecyclerView list = page.getListView();
    int position = ((PreferenceGroup.PreferencePositionCallback) list.getAdapter()).getPreferenceAdapterPosition(p);
    list.scrollToPosition(position);
    Activity activity = page.requireActivity();
    View root = activity.getWindow().getDecorView();
    DisplayMetrics screen = activity.getResources().getDisplayMetrics();
    root.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, screen.widthPixels, screen.heightPixels);
    return list.findViewHolderForAdapterPosition(position).itemView;
  }
}
