/*
 * Drives the video editor end to end under Robolectric. Two generated recordings are scanned into
 * the media store, the program starts on its records page, and one recording's row menu opens the
 * editor. The test plays and pauses, trims to the second half, opens and cancels Speed, sets a 1:1
 * fit and a red background, and saves at 720p, checking the exporter's settings, the stored
 * gallery record and the output's length. The static helpers share the main looper: waitFor and
 * settle let the app's threads run in real time while it turns, and RecordingExtractor stands in
 * for the demuxer on the files TestRecording writes.
 */
package com.bravolia.module.videoedit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.ads2.AppServices;
import app.core.modules.videoedit.tool.main.MainEditFragment;
import app.edit.tool.background.BackgroundEditFragment;
import app.edit.tool.fit.FitEditFragment;
import app.event.EditSaveEvent;
import app.media.db.MediaRecord;
import app.service.ServiceLocator;
import app.video.scale.ScaleType;
import app.videoedit.VideoEditViewModel;
import app.videoedit.media.MediaLoader;
import app.videoedit.ui.speed.SpeedFragment;
import app.common.base.kernel.widget.colorpicker.SaveDialogProperty;
import com.bravolia.module.videoedit.ui.trim.TrimEditFragment;
import com.bravolia.module.videoedit.widget.rangebar.RangeView;
import com.galnemex.screen.video.recorder.R;
import com.galnemex.screen.video.recorder.ui.DeviceMediaStore;
import com.galnemex.screen.video.recorder.ui.ProgramStartToMain;
import com.galnemex.screen.video.recorder.ui.save.SaveActivity;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * The video editor's job from the program's start: records page, a row's menu, Edit; each tool's panel opens and
 * closes; the second half, 1:1 on red, saved at 720p reaches the exporter and the save screen stores the result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VideoEditSaveTest.RecordingExtractor.class)
public class VideoEditSaveTest {
  /**
   * Matches the hex typed into the colour dialog; its channels divided by 255 are the exporter's
   * expected clear colour.
   */
  static final int RED = 0xFFF44336;

  final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void editedRecordingIsSavedWithTrimFitAndBackground() throws Exception {
    Robolectric.setupContentProvider(DeviceMediaStore.class, "media");
    long now = System.currentTimeMillis();
    // The recording to edit is 8000 ms, portrait and two minutes old; the other is 5000 ms,
    // landscape and ten minutes old, so the list shows two distinct names.
    File edited = DeviceMediaStore.scanned(TestRecording.place(new Date(now - 120_000), 720, 1280, 8000));
    DeviceMediaStore.scanned(TestRecording.place(new Date(now - 600_000), 1280, 720, 5000));

    // splash, main, the storage grant: the records page lists both recordings
    Activity main = ProgramStartToMain.start();
    RecyclerView list = main.findViewById(R.id.files_recyclerview);
    String name = edited.getName().replace(".mp4", "");
    // The row shows the file name without its extension; listing may lag the scan, so up to ten
    // seconds of real time are allowed.
    assertTrue(waitFor(() -> find(list, v -> v instanceof TextView && name.contentEquals(((TextView) v).getText())) != null,
        10_000));
    // Climbs from the name's TextView to the list's direct child, so the menu button is looked up
    // only inside that row.
    View row = text(list, name);
    while (row.getParent() != list) row = (View) row.getParent();
    find(row.findViewById(R.id.record_menu), View::hasOnClickListeners).performClick();
    idle();
    ListView menu = null;
    // The popup menu lives in its own window, outside the activity's view tree, so every root view
    // held by WindowManagerGlobal is searched and the first ListView found is kept.
    List<View> windows = ReflectionHelpers.getField(ReflectionHelpers.callStaticMethod(WindowManagerGlobal.class,
        "getInstance"), "mViews");
    for (View window : windows) menu = menu != null ? menu : find(window, ListView.class::isInstance);
    // Index of the Edit entry in the menu's adapter; if there is no such entry, the loop runs past
    // the adapter's end and throws.
    int edit = 0;
    while (((android.view.MenuItem) menu.getAdapter().getItem(edit)).getItemId() != R.id.records_edit) edit++;
    menu.performItemClick(menu.getChildAt(edit), edit, menu.getAdapter().getItemId(edit));
    idle();
    Intent editIntent = shadowOf(app).getNextStartedActivity();
    // The editor receives the file's uri under the extra vd_pa.
    assertEquals(Uri.fromFile(edited), editIntent.getParcelableExtra("vd_pa"));

    VideoEditActivity editor = Robolectric.buildActivity(VideoEditActivity.class, editIntent).setup().get();
    idle();
    VideoEditViewModel vm = editor.getViewModel();
    // Before any trim, the pending segment ends at the full 8000 ms.
    assertEquals(8000, vm.pendingSegment.endOffset);
    surfaceCreated(editor);
    // play, then pause: the side panels show again, each with its placeholder
    editor.getViewBinding().bottomPanel.performClick();
    assertTrue(waitFor(() -> vm.player.state == 3, 10_000));
    editor.getViewBinding().bottomPanel.performClick();
    idle();
    assertEquals(View.VISIBLE, editor.getViewBinding().leftPanel.getVisibility());
    assertNotNull(editor.getViewBinding().leftPanel.getBackground());
    assertNotNull(editor.getViewBinding().rightPanel.getBackground());

    // Trim: the left handle to the middle keeps the second half
    TrimEditFragment trim = openTool(editor, "Trim", TrimEditFragment.class);
    RangeView range = trim.getBinding().rangeView;
    // Drags the left pin from its own x to the x of the middle index, so the 8000 ms range starts
    // at 4000, as asserted below.
    drag(range, range.indexToX(range.leftPin.index), range.indexToX(range.maxIndex / 2));
    closeTool(editor, R.id.ve_edit_done);
    assertEquals(4000, vm.pendingSegment.startTime);
    assertEquals(8000, vm.pendingSegment.endOffset);

    // Speed: opened and cancelled
    openTool(editor, "Speed", SpeedFragment.class);
    closeTool(editor, R.id.ve_edit_cancel);

    // Fit: 1:1
    FitEditFragment fit = openTool(editor, "Original", FitEditFragment.class);
    // The label text may not take clicks itself, so the nearest ancestor with a listener is
    // clicked.
    clickable(text(fit.getView(), "1:1")).performClick();
    settle(200);
    closeTool(editor, R.id.ve_edit_done);
    assertEquals(1.0f, editor.getViewBinding().glMediaView.getRenderRatio(), 0f);

    // Background: red
    BackgroundEditFragment background = openTool(editor, "Background", BackgroundEditFragment.class);
    // the swatch row is empty in this build (README, known gaps: the colour array's attribute), so red is typed into
    // the colour dialog that the panel's add button opens
    background.getView().findViewById(R.id.cpv_colorize_pick).performClick();
    idle();
    DialogFragment picker = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag(
        SaveDialogProperty.class.getName());
    EditText hex = picker.getDialog().findViewById(R.id.cpv_hex);
    hex.requestFocus();
    hex.setText("FFF44336");
    ((AlertDialog) picker.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    closeTool(editor, R.id.ve_edit_done);
    // Done applies the picked colour as the preview's render colour.
    assertEquals(RED, editor.getViewBinding().glMediaView.getRenderColor());

    // Save at 720p
    shadowOf(editor).clickMenuItem(R.id.ve_edit_save);
    AlertDialog dialog = editor.getSaveDialog();
    idle();
    // Finds the 720p option by its label; together with the 1:1 fit it leads to the 720 by 720
    // output checked below.
    View size720 = text(dialog.getWindow().getDecorView(), "720p");
    clickable(size720).performClick();
    idle();
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    // The exporter is read right after the dialog's positive button, before the save screen is
    // built.
    MediaLoader exporter = vm.playbackController.exporter;
    assertEquals(Uri.fromFile(edited), exporter.src);
    assertEquals(4000, exporter.trimStart);
    assertEquals(8000, exporter.trimEnd);
    assertEquals(720, exporter.outputSize.getWidth());
    assertEquals(720, exporter.outputSize.getHeight());
    assertEquals(ScaleType.PRESERVE_ASPECT_FIT, exporter.fillMode);
    // 0xF4, 0x43 and 0x36 are RED's channels, scaled to 0..1, with full alpha.
    assertArrayEquals(new float[] {0xF4 / 255f, 0x43 / 255f, 0x36 / 255f, 1f}, exporter.filter.clearColor, 0f);

    // The save screen shows the result, which is in the gallery and stored as a row
    Intent saveIntent = shadowOf(app).getNextStartedActivity();
    assertEquals(SaveActivity.class.getName(), saveIntent.getComponent().getClassName());
    SaveActivity save = Robolectric.buildActivity(SaveActivity.class, saveIntent).setup().get();
    assertTrue(waitFor(() -> Boolean.TRUE.equals(save.getViewModel().saveFinished.getValue()), 15_000));
    EditSaveEvent saved = save.getViewModel().saveState.getValue();
    // The two scanned recordings plus the saved result.
    assertEquals(3, DeviceMediaStore.rows.size());
    List<MediaRecord> stored = new ArrayList<>();
    // Storing may lag the save, so the query is repeated for up to five seconds; each run clears
    // the list, runs the query on its own thread and joins it before checking.
    assertTrue(waitFor(() -> {
      stored.clear();
      Thread query = new Thread(() -> stored.addAll(ServiceLocator.get(AppServices.class).getMediaDaoService()
          .queryByMimeTypes(Arrays.asList("video/mp4"))));
      query.start();
      try {
        query.join();
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
      return stored.contains(new MediaRecord(saved.result.toString(), "", 0, 0, 0, 0, "", 0));
    }, 5000));
    // the samples of the second half, as the exporter stand-in copies them
    File inGallery = new File(DeviceMediaStore.rows.get(DeviceMediaStore.rows.size() - 1).getAsString("_data"));
    // The trim keeps frames 40 to 79: 4000 / 100 = 40 frames of 200 bytes each, 8000 bytes in all.
    assertEquals(4000 / TestRecording.FRAME_MS * TestRecording.SAMPLE, inGallery.length());
  }

  /**
   * Opens a tool by the label shown in the tools container and returns its panel, found by its
   * class-name tag; it asserts the panel is resumed and shown, and a failure carries the label as
   * its message.
   */
  static <T extends Fragment> T openTool(VideoEditActivity editor, String label, Class<T> panel) throws Exception {
    clickable(text(editor.getViewBinding().editToolsContainer, label)).performClick();
    settle(600);
    Fragment shown = editor.getSupportFragmentManager().findFragmentByTag(panel.getName());
    assertTrue(label, shown != null && shown.isResumed() && shown.getView().isShown());
    return panel.cast(shown);
  }

  /**
   * Clicks Done or Cancel and asserts that the tools container holds the main panel again,
   * whichever button was used.
   */
  static void closeTool(VideoEditActivity editor, int button) throws Exception {
    editor.findViewById(button).performClick();
    settle(600);
    assertTrue(editor.getSupportFragmentManager().findFragmentById(R.id.ve_edit_tools_container)
        instanceof MainEditFragment);
  }

  // ----------------------------------------------------------------------------------------------- host
  /**
   * The host has no EGL, so GLSurfaceView's GL thread never starts: the renderer is called as that thread calls it once
   * the preview's surface exists, and the editor prepares its player on it.
   */
  static void surfaceCreated(VideoEditActivity editor) throws InterruptedException {
    editor.getViewBinding().glMediaView.getRender().onSurfaceCreated(null, null);
    // Player preparation runs off the main thread, so this polls for state 2 for up to ten
    // seconds.
    assertTrue(waitFor(() -> editor.getViewModel().player.state == 2, 10_000));
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Lets the app's own threads (IO dispatcher, Room, the player, the export) run while the main looper turns. */
  static boolean waitFor(BooleanSupplier done, long realMs) throws InterruptedException {
    // Each turn advances the main looper by 50 ms of virtual time, checks the condition, then
    // sleeps 20 ms of real time; on timeout it returns false instead of failing, so callers assert
    // the result.
    for (long end = System.currentTimeMillis() + realMs; System.currentTimeMillis() < end; Thread.sleep(20)) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      if (done.getAsBoolean()) return true;
    }
    return false;
  }

  static void settle(long ms) throws InterruptedException {
    // A condition that is never true makes waitFor spend all of ms / 5 real milliseconds (120 for
    // settle(600)) before the looper advances a further ms of virtual time.
    waitFor(() -> false, ms / 5);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  static void drag(View view, float fromX, float toX) {
    // All three events share one timestamp and the view's vertical middle; only DOWN uses fromX,
    // while MOVE and UP land on toX.
    float y = view.getHeight() / 2f;
    long t = SystemClock.uptimeMillis();
    for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
      MotionEvent e = MotionEvent.obtain(t, t, action, action == MotionEvent.ACTION_DOWN ? fromX : toX, y, 0);
      view.dispatchTouchEvent(e);
      e.recycle();
    }
    idle();
  }

  @SuppressWarnings("unchecked")
  static <V extends View> V find(View root, Predicate<View> which) {
    // Searches depth first, the root before its children, and returns the first match; the
    // unchecked cast means a caller expecting the wrong type gets a ClassCastException where it
    // assigns the result.
    if (which.test(root)) return (V) root;
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        V found = find(((ViewGroup) root).getChildAt(i), which);
        if (found != null) return found;
      }
    }
    return null;
  }

  static View text(View root, String text) {
    View found = find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    // Fails with the searched text as its message when no TextView shows it.
    assertNotNull(text, found);
    return found;
  }

  static View clickable(View view) {
    // Walks up through parents until one has a click listener; if none does, the cast of a
    // non-View root or a null parent makes the walk throw.
    View v = view;
    while (!v.hasOnClickListeners()) v = (View) v.getParent();
    return v;
  }

  /**
   * The device's demuxer for the recordings TestRecording writes: one video track whose key frames are the last
   * samples of the file, FRAME_MS apart, SAMPLE bytes each, read from the file it is given.
   */
  @Implements(MediaExtractor.class)
  public static class RecordingExtractor {
    /**
     * The whole file, read by setDataSource; samples are sliced from its end.
     */
    byte[] file;
    int frames;
    /**
     * Index of the current sample, from 0 up to frames, where frames means past the end.
     */
    int cursor;

    @Implementation
    protected void setDataSource(FileDescriptor fd) throws IOException {
      file = new FileInputStream(fd).readAllBytes();
      frames = countFrames(file);
    }

    static int countFrames(byte[] file) {
      // the mdat box closes the file: its size less its 8-byte header, in samples
      for (int i = file.length - 8; i >= 0; i--) {
        if (file[i + 4] == 'm' && file[i + 5] == 'd' && file[i + 6] == 'a' && file[i + 7] == 't'
            && ByteBuffer.wrap(file, i, 4).getInt() == file.length - i) {
          return (file.length - i - 8) / TestRecording.SAMPLE;
        }
      }
      return 0;
    }

    @Implementation
    protected int getTrackCount() {
      return 1;
    }

    @Implementation
    protected MediaFormat getTrackFormat(int index) {
      // The format is fixed at 720 by 1280 whatever the file holds; the max input size lets
      // readers size their buffers for one sample.
      MediaFormat format = MediaFormat.createVideoFormat("video/3gpp", 720, 1280);
      format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, TestRecording.SAMPLE);
      return format;
    }

    @Implementation
    protected void selectTrack(int index) {}

    @Implementation
    protected void seekTo(long timeUs, int mode) {
      // Converts microseconds to a frame index, rounding down and capping at frames: 4000000 us
      // gives 40. The seek mode is ignored.
      cursor = (int) Math.min(frames, timeUs / 1000 / TestRecording.FRAME_MS);
    }

    @Implementation
    protected int readSampleData(ByteBuffer buffer, int offset) {
      if (cursor >= frames) return -1;
      buffer.clear();
      buffer.position(offset);
      // The sample at cursor starts (frames - cursor) samples before the end of the file: cursor
      // 40 of 80 starts 8000 bytes from the end.
      buffer.put(file, file.length - (frames - cursor) * TestRecording.SAMPLE, TestRecording.SAMPLE);
      buffer.flip();
      // After flip, the position goes back to offset, so the reader sees exactly the SAMPLE bytes
      // written there.
      buffer.position(offset);
      return TestRecording.SAMPLE;
    }

    @Implementation
    protected long getSampleTime() {
      // Sample times are in microseconds, 100 ms apart, and -1 once past the last sample.
      return cursor < frames ? cursor * TestRecording.FRAME_MS * 1000L : -1;
    }

    @Implementation
    protected int getSampleTrackIndex() {
      return cursor < frames ? 0 : -1;
    }

    @Implementation
    protected int getSampleFlags() {
      // Every sample is a key frame, so each one is reported as a sync sample.
      return MediaExtractor.SAMPLE_FLAG_SYNC;
    }

    @Implementation
    protected boolean advance() {
      // Moves on and reports whether a sample remains; the cursor can go past frames, which the
      // other methods treat as the end.
      return ++cursor < frames;
    }

    @Implementation
    protected void release() {}
  }
}
