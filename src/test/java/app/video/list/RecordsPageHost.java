package app.video.list;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.common.media.MediaType;
import app.util2.FileUtil;
import com.galnemex.screen.video.recorder.databinding.ItemRecordVideoBinding;
import com.galnemex.screen.video.recorder.ui.DeviceMediaStore;
import com.galnemex.screen.video.recorder.ui.ProgramStartToMain;
import com.galnemex.screen.video.recorder.ui.main.MainActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/**
 * Test set-up for the records page: the program started as a user starts it (splash, main, the storage grant), with the
 * device's MediaStore that Robolectric lacks, and recordings placed where the recorder leaves them.
 */
public final class RecordsPageHost {
  private RecordsPageHost() {}

  /** Installs the MediaStore, starts the splash and grants what MainActivity asks; returns it with its records page. */
  public static MainActivity startToRecordsPage() {
    Robolectric.setupContentProvider(DeviceMediaStore.class, "media");
    return ProgramStartToMain.start();
  }

  public static RecordListFragment records(MainActivity main) {
    for (Fragment f : main.getSupportFragmentManager().getFragments()) {
      if (f instanceof RecordListFragment) return (RecordListFragment) f;
    }
    throw new AssertionError("no records page");
  }

  /** A recording as the recorder leaves it: named and placed by FileUtil.createSaveFile, with its MediaStore row. */
  public static File placeRecording() throws IOException {
    File file = FileUtil.createSaveFile(MediaType.MP4.getExtension());
    try (FileOutputStream out = new FileOutputStream(file)) {
      // the page drops videos under 10 KB
      out.write(new byte[16 * 1024]);
    }
    DeviceMediaStore.scanned(file);
    DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file));
    ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
    return file;
  }

  /** Lets the loads on Dispatchers.IO and the app's background threads run, with the main looper, until cond holds. */
  public static boolean waitFor(BooleanSupplier cond) throws InterruptedException {
    for (int i = 0; i < 200; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      if (cond.getAsBoolean()) return true;
      Thread.sleep(40);
    }
    return false;
  }

  /** The names the records page's rows show, after laying the screen out. */
  public static List<String> rowNames(RecordListFragment page) {
    View root = page.requireActivity().getWindow().getDecorView();
    DisplayMetrics screen = root.getResources().getDisplayMetrics();
    root.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, screen.widthPixels, screen.heightPixels);
    RecyclerView list = page.getBinding().filesRecyclerview;
    List<String> names = new ArrayList<>();
    for (int i = 0; i < list.getChildCount(); i++) {
      ViewDataBinding row = DataBindingUtil.getBinding(list.getChildAt(i));
      if (row instanceof ItemRecordVideoBinding) names.add(((ItemRecordVideoBinding) row).videoName.getText().toString());
    }
    return names;
  }
}
