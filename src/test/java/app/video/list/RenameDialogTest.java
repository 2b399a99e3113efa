/*
 * Places one recording, starts to the records page and waits for it to be listed. It opens the
 * row's popup menu and picks Rename by id. The rename dialog's field and positive button are then
 * driven through empty, stripped, refused and valid names. A valid name renames the file on disk,
 * reloads the view model and updates the row.
 */
package app.video.list;

import static app.video.list.RecordsPageHost.placeRecording;
import static app.video.list.RecordsPageHost.records;
import static app.video.list.RecordsPageHost.rowNames;
import static app.video.list.RecordsPageHost.startToRecordsPage;
import static app.video.list.RecordsPageHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import com.galnemex.screen.video.recorder.R;
import com.galnemex.screen.video.recorder.databinding.ItemRecordVideoBinding;
import java.io.File;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The records page's rename dialog: Rename stays disabled for a name the file name validator refuses. */
@RunWith(RobolectricTestRunner.class)
public class RenameDialogTest {
  @Test
  public void renameRefusesBadNamesAndRenamesFileRowAndList() throws Exception {
    // Placed before the page starts, so the first load already lists it.
    File recording = placeRecording();
    String oldName = recording.getName().substring(0, recording.getName().lastIndexOf('.'));
    RecordListFragment page = records(startToRecordsPage());
    VideoListViewModel viewModel = page.getViewModel();
    // Exactly one entry, the placed file.
    assertTrue(waitFor(() -> viewModel.mimeList != null && viewModel.mimeList.size() == 1));
    assertEquals(Collections.singletonList(oldName), rowNames(page));

    // the row's menu, then Rename in its popup
    View row = page.getBinding().filesRecyclerview.getChildAt(1);
    ((ItemRecordVideoBinding) DataBindingUtil.getBinding(row)).menuIcon.performClick();
    // Lets the popup window show before it is read.
    shadowOf(Looper.getMainLooper()).idle();
    // The popup's content is a ListView whose items are MenuItems.
    ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    ListAdapter items = menu.getAdapter();
    // Rename is matched by id, so the order of the menu's items does not matter.
    for (int i = 0; i < items.getCount(); i++) {
      if (((MenuItem) items.getItem(i)).getItemId() == R.id.records_rename) {
        menu.performItemClick(items.getView(i, null, menu), i, items.getItemId(i));
      }
    }
    shadowOf(Looper.getMainLooper()).idle();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    // The field comes from the page, the button from the dialog; both must refer to the same open
    // dialog.
    EditText name = page.getDialogEditText();
    View rename = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
    assertEquals(oldName, name.getText().toString());
    // The prefilled old name alone leaves Rename disabled.
    assertFalse(rename.isEnabled());

    // Clearing the text runs the dialog's text check, just as typing would.
    name.getText().clear();
    assertFalse("an empty name enables Rename", rename.isEnabled());
    // the keyboard's Done key keeps to the button's rule
    name.onEditorAction(EditorInfo.IME_ACTION_DONE);
    shadowOf(Looper.getMainLooper()).idle();
    // The file still existing proves that Done did nothing with an empty name.
    assertTrue("Done renamed the file to an empty name", recording.exists());
    // characters not allowed in a file name are cut out of pasted text, wherever they stand
    name.setText("a/b:c");
    // "/" and ":" are dropped wherever they stand, and the remaining letters keep their order.
    assertEquals("abc", name.getText().toString());
    // refused by the validator, and the old name itself
    for (String refused : new String[] {".", "..", oldName}) {
      // "ok" first shows the button enabled just before, so the disable that follows comes from
      // the refused name itself.
      name.setText("ok");
      assertTrue(rename.isEnabled());
      name.setText(refused);
      assertFalse(refused + " enables Rename", rename.isEnabled());
    }

    name.setText("Holiday clip");
    assertTrue(rename.isEnabled());
    // Clicking Rename starts the rename and the list reload, which the wait below lets finish.
    rename.performClick();
    // The new file keeps the .mp4 extension in the same folder.
    File renamed = new File(recording.getParentFile(), "Holiday clip.mp4");
    // Waits until the reloaded list holds one entry under the new name.
    assertTrue("list not reloaded", waitFor(() -> viewModel.mimeList.size() == 1
        && "Holiday clip".equals(viewModel.mimeList.get(0).name)));
    assertTrue(renamed.exists());
    assertFalse(recording.exists());
    // The row shows the new name after layout.
    assertEquals(Collections.singletonList("Holiday clip"), rowNames(page));
  }
}
