/*
 * Follows one recording from file to share: the recorder's output path, a media row for it, the
 * finish handler, the records list row, its popup menu's Share entry, and the content uri
 * AppShareProvider serves. Main-looper time is advanced by hand, so each idle or idleFor call is
 * what lets posted work land before the next check.
 */
package com.galnemex.screen.video.recorder.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.ListAdapter;
import android.widget.ListView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import app.capture3.CaptureEventHandler;
import app.core.base.recorder.api.RecordMediaInfo;
import app.video.list.RecordListFragment;
import com.galnemex.screen.video.recorder.R;
import com.galnemex.screen.video.recorder.databinding.ItemRecordVideoBinding;
import com.galnemex.screen.video.recorder.ui.DeviceMediaStore;
import com.galnemex.screen.video.recorder.ui.ProgramStartToMain;
import com.galnemex.screen.video.recorder.ui.main.MainActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AppShareProviderTest {
  final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void aFinishedRecordingIsFiledInMoviesListedAndSharedFromItsRowAsAContentUri() throws Exception {
    // a device creates the manifest's provider at process start and has a media provider
    Robolectric.setupContentProvider(AppShareProvider.class);
    // The authority "media" is the one MediaStore uris use, so the app's media queries reach
    // DeviceMediaStore.
    Robolectric.setupContentProvider(DeviceMediaStore.class, "media");
    MainActivity main = ProgramStartToMain.start();
    RecordListFragment records = ProgramStartToMain.page(main, RecordListFragment.class);

    // the recorder writes its file where RecordMediaInfo puts it, and its finish handler runs
    File file = RecordMediaInfo.Factory.create(main, false).getOutputFile();
    assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
        "ScreenRecorder"), file.getParentFile());
    assertTrue(file.getName(), file.getName().matches("record_.*\\.mp4"));
    try (FileOutputStream out = new FileOutputStream(file)) {
      // The content is never decoded; only its length is compared, at the end, with what the share
      // uri serves.
      out.write(new byte[20_000]);
    }
    // the device's media scanner gives the file its row
    DeviceMediaStore.scanned(file);
    // Robolectric's retriever reports only keys registered for this data source, so the 5000 ms
    // duration and 320x240 size are all it knows of the file.
    DataSource source = DataSource.toDataSource(app, Uri.fromFile(file));
    ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
    ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
    ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
    new CaptureEventHandler(app).onRecordFinish(Uri.fromFile(file), "stop");

    // the records page lists it; its row menu offers Share
    String name = file.getName().replace(".mp4", "");
    ItemRecordVideoBinding row = null;
    // Up to 100 rounds. Each round sleeps 50 ms of real time for background threads, then advances
    // the main looper 50 ms, giving the row about 5 s before assertNotNull fails.
    for (int i = 0; i < 100 && row == null; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      RecyclerView list = records.getBinding().filesRecyclerview;
      // A RecyclerView binds no children until its window is measured and laid out, so the layout
      // is redone each round.
      ProgramStartToMain.layout(main);
      for (int k = 0; k < list.getChildCount(); k++) {
        Object b = DataBindingUtil.getBinding(list.getChildAt(k));
        // Rows show the file name without ".mp4", which is why name was cut that way above.
        if (b instanceof ItemRecordVideoBinding && name.contentEquals(((ItemRecordVideoBinding) b).videoName.getText())) {
          row = (ItemRecordVideoBinding) b;
        }
      }
    }
    assertNotNull("the recording is not listed", row);
    // Empties the started-activity queue, so that the getNextStartedActivity after Share returns
    // the chooser and not the earlier preview.
    while (shadowOf(app).getNextStartedActivity() != null) {
      // the after-capture preview the finish handler opened
    }
    row.menuIcon.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ListView menu = ProgramStartToMain.find(shadowOf(app).getLatestPopupWindow().getContentView(), ListView.class);
    ListAdapter items = menu.getAdapter();
    for (int i = 0; i < items.getCount(); i++) {
      // Share is matched by its string resource, not by its position. If no entry matches, nothing
      // starts and the assertNotNull below fails.
      if (app.getString(R.string.kn_share).contentEquals(((MenuItem) items.getItem(i)).getTitle())) {
        menu.performItemClick(items.getView(i, null, menu), i, items.getItemId(i));
      }
    }
    shadowOf(Looper.getMainLooper()).idle();

    Intent chooser = shadowOf(app).getNextStartedActivity();
    assertNotNull("nothing started by Share", chooser);
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
    assertEquals("content", shared.getScheme());
    assertEquals("com.galnemex.screen.video.recorder.share", shared.getAuthority());
    // the provider serves the recording's own bytes under that uri
    try (java.io.InputStream in = app.getContentResolver().openInputStream(shared)) {
      // Equal lengths tie the served bytes to the 20 000-byte file written above.
      assertEquals(file.length(), in.readAllBytes().length);
    }
  }
}
