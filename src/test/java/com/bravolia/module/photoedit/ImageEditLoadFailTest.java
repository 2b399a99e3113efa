package com.bravolia.module.photoedit;

import static app.video.list.RecordsPageHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.screenshot.ScreenshotListFragment;
import app.ui.widget.ImagePreviewView;
import com.bravolia.module.kernel.widget.StateView;
import com.galnemex.screen.video.recorder.R;
import com.galnemex.screen.video.recorder.ui.DeviceMediaStore;
import com.galnemex.screen.video.recorder.ui.ProgramStartToMain;
import com.galnemex.screen.video.recorder.ui.main.MainActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The screenshots page lists a screenshot_*.jpg that holds no image; its viewer's Edit opens the photo editor, which
 * decodes nothing and shows the retry view, with nothing escaping to the thread's handler.
 */
@RunWith(ImageEditLoadFailTest.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes as a device does: text is no image
public class ImageEditLoadFailTest {
  static final String ESCAPED = "test.uncaught";

  /** A default handler in place before the application starts, as the platform's on a device: Crashlytics wraps it. */
  public static class Runner extends RobolectricTestRunner {
    static {
      List<Throwable> escaped = Collections.synchronizedList(new ArrayList<>());
      System.getProperties().put(ESCAPED, escaped);
      Thread.setDefaultUncaughtExceptionHandler((thread, e) -> escaped.add(e));
    }

    public Runner(Class<?> testClass) throws InitializationError {
      super(testClass);
    }
  }

  @Test
  public void aScreenshotThatIsNoImageOpensTheEditorOnItsRetryView() throws Exception {
    Robolectric.setupContentProvider(DeviceMediaStore.class, "media");
    // where the screenshot's save leaves it, with its MediaStore row
    ContentValues values = new ContentValues();
    values.put(MediaStore.MediaColumns.DISPLAY_NAME, "screenshot_20261216_101500.jpg");
    values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
    values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/ScreenRecorder");
    RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    File notAnImage = new File(DeviceMediaStore.rows.get(0).getAsString("_data"));
    try (FileOutputStream out = new FileOutputStream(notAnImage)) {
      out.write("only some text".getBytes("UTF-8"));
    }
    MainActivity main = ProgramStartToMain.start();
    ScreenshotListFragment page = ProgramStartToMain.openPage(main, 1, ScreenshotListFragment.class);
    RecyclerView cells = page.requireView().findViewById(R.id.files_recyclerview);
    assertTrue("not listed", waitFor(() -> {
      ProgramStartToMain.layout(main);
      return cells.getChildCount() == 2; // the date header and the cell
    }));

    // the cell opens the viewer; its Edit starts the editor
    cells.getChildAt(1).performClick();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    View viewer = page.imageViewer.holder.dialog.getWindow().getDecorView();
    ProgramStartToMain.find(viewer, ImagePreviewView.class).findViewById(R.id.preview_edit).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(ImageEditActivity.class.getName(), edit.getComponent().getClassName());
    ImageEditActivity editor = Robolectric.buildActivity(ImageEditActivity.class, edit).setup().get();

    StateView state = editor.getViewBinding().stateView;
    assertTrue("no retry view", waitFor(() -> state.retryView != null));
    assertTrue(state.retryView.isShown());
    assertEquals(Collections.emptyList(), System.getProperties().get(ESCAPED));
    // the layout that the editor's StateView names for retry
    assertEquals(R.layout.kn_view_state_retry, state.retryResource);
  }
}
