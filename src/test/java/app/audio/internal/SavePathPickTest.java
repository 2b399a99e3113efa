/*
 * Checks under Robolectric that choosing a folder in the file picker stores it as the save path.
 * The test creates MyRecordings in external storage, clicks the save path row in settings and
 * builds the FilePickerActivity from the intent that click started. It then clicks the folder's
 * list entry and the button, and hands the picker's result back to the main activity. It ends by
 * comparing the stored preference value and the row's summary with the folder's canonical path.
 */
package app.audio.internal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import app.util2.PrefsUtil;
import com.bravolia.module.filepicker.FilePickerActivity;
import com.galnemex.screen.video.recorder.R;
import com.galnemex.screen.video.recorder.ui.ProgramStartToMain;
import com.galnemex.screen.video.recorder.ui.main.MainActivity;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SavePathPickTest {
  @Test
  public void theFolderPickedInThePickerIsStoredAsTheSavePath() throws Exception {
    File folder = new File(Environment.getExternalStorageDirectory(), "MyRecordings");
    // The folder must exist so that the picker can list it.
    folder.mkdirs();
    MainActivity main = ProgramStartToMain.start();
    SettingsFragment settings = ProgramStartToMain.openPage(main, 2, SettingsFragment.class);
    // the row is shown below API 30 only, and this host runs API 35: the row's own click is sent
    Preference row = settings.findPreference(main.getString(R.string.key_savepath));
    row.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The picker is started for a result, so its intent comes from the main activity's
    // started-for-result record.
    Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
    assertEquals(FilePickerActivity.class.getName(), request.getComponent().getClassName());

    // the user walks into the folder and presses OK
    FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, request).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    ProgramStartToMain.layout(picker);
    ListView list = ProgramStartToMain.find(picker.getWindow().getDecorView(), ListView.class);
    // Directory entries are matched by name with a trailing slash; every matching entry is
    // clicked.
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      if ("MyRecordings/".equals(list.getAdapter().getItem(i))) list.performItemClick(null, i, i);
    }
    // The Button found in the picker's views is pressed as OK.
    ProgramStartToMain.find(picker.getWindow().getDecorView(), Button.class).performClick();
    ShadowActivity result = shadowOf(picker);
    assertEquals(Activity.RESULT_OK, result.getResultCode());
    // Delivers the picker's result code and intent to the main activity as the answer to the
    // original request.
    shadowOf(main).receiveResult(request, result.getResultCode(), result.getResultIntent());
    shadowOf(Looper.getMainLooper()).idle();

    // Compared with the canonical path, which has symlinks and dot segments resolved, under the
    // preference key read straight from the shared preferences.
    assertEquals(folder.getCanonicalPath(), PrefsUtil.getSharedPrefs().getString("cf_s_p", null));
    assertEquals(folder.getCanonicalPath(), row.getSummary().toString());
  }
}
