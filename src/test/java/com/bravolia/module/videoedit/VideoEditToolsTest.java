/*
 * Drives the video editor on Robolectric: it launches the editor on a placed recording, waits for
 * its player, then opens the Trim tool to check that RangeView refuses a range shorter than its
 * minimum, and the Speed tool to check that its slider moves both the label and the player value
 * to either side of 1.0X. The helpers come from VideoEditSaveTest. Order matters here: the surface
 * and player must be ready before any tool opens, and Trim is closed with its done button before
 * Speed is opened.
 */
package com.bravolia.module.videoedit;

import static com.bravolia.module.videoedit.VideoEditSaveTest.drag;
import static com.bravolia.module.videoedit.VideoEditSaveTest.find;
import static com.bravolia.module.videoedit.VideoEditSaveTest.idle;
import static com.bravolia.module.videoedit.VideoEditSaveTest.openTool;
import static com.bravolia.module.videoedit.VideoEditSaveTest.closeTool;
import static com.bravolia.module.videoedit.VideoEditSaveTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.widget.TextView;
import app.videoedit.VideoEditViewModel;
import app.videoedit.ui.speed.SpeedFragment;
import com.bravolia.module.videoedit.ui.trim.TrimEditFragment;
import com.bravolia.module.videoedit.widget.rangebar.RangeView;
import com.galnemex.screen.video.recorder.R;
import com.google.android.material.slider.Slider;
import java.io.File;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The editor's trim and speed panels: the shortest trim RangeView keeps, and the speed slider's range. */
@RunWith(RobolectricTestRunner.class)
public class VideoEditToolsTest {
  @Test
  public void trimKeepsItsMinimumAndSpeedGoesBothWaysFromOne() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    File recording = TestRecording.place(new Date(), 720, 1280, 8000);
    VideoEditActivity.launch(app, Uri.fromFile(recording));
    // launch only records a start intent on the shadow application. Building the activity from
    // getNextStartedActivity hands it the Uri exactly as launch packed it, and also takes that
    // intent off the queue.
    VideoEditActivity editor = Robolectric.buildActivity(VideoEditActivity.class,
        shadowOf(app).getNextStartedActivity()).setup().get();
    idle();
    VideoEditViewModel vm = editor.getViewModel();
    VideoEditSaveTest.surfaceCreated(editor);
    editor.getViewBinding().bottomPanel.performClick();
    // No tool is opened before this wait. If the player's state never reaches 3, the assertion
    // fails after 10 000 ms rather than letting the test hang.
    assertTrue(waitFor(() -> vm.player.state == 3, 10_000));
    editor.getViewBinding().bottomPanel.performClick();
    idle();

    // the end handle dragged to 0.3 s after the start stops 1 s after it (minTickInterval 1000 ms)
    TrimEditFragment trim = openTool(editor, "Trim", TrimEditFragment.class);
    RangeView range = trim.getBinding().rangeView;
    drag(range, range.indexToX(range.rightPin.index), range.indexToX(range.leftPin.index + 3));
    // Ten ticks for 1000 ms means 100 ms per tick. So the drag to leftPin.index + 3 (0.3 s) is
    // pushed out to leftPin.index + 10.
    assertEquals(10, range.rightPin.index - range.leftPin.index);
    assertEquals(1000, vm.pendingSegment.endOffset - vm.pendingSegment.startTime);
    closeTool(editor, R.id.ve_edit_done);

    // the speed panel starts at 1.0X; its slider's far end plays twice as fast
    SpeedFragment speed = openTool(editor, "Speed", SpeedFragment.class);
    Slider slider = find(speed.getView(), Slider.class::isInstance);
    TextView label = find(speed.getView(), TextView.class::isInstance);
    assertEquals("1.0X", label.getText().toString());
    // Each drag starts at the slider's middle. The right end yields 2.0X and the left end 0.5X,
    // twice and half the 1.0X the panel opened at.
    drag(slider, slider.getWidth() / 2f, slider.getWidth());
    assertEquals("2.0X", label.getText().toString());
    assertEquals(2.0f, vm.player.player.volume, 0f);
    drag(slider, slider.getWidth() / 2f, 0);
    assertEquals("0.5X", label.getText().toString());
    assertEquals(0.5f, vm.player.player.volume, 0f);
  }
}
