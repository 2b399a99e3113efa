/*
 * Opens the media preview and then the photo editor from a main activity, and asserts that each
 * toolbar's control tint, the preview's edit icon and the editor's save action all have a
 * luminance above 0.5. Under Robolectric the launch helpers only record their intents. open()
 * pulls those intents off the recorded queue and builds the matching activity, and assertLight
 * holds the brightness rule.
 */
package com.galnemex.screen.video.recorder.ui.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import app.common.media.MediaType;
import app.event.MediaItem;
import com.bravolia.module.photoedit.ImageEditActivity;
import com.galnemex.screen.video.recorder.R;
import com.galnemex.screen.video.recorder.ui.main.MainActivity;
import com.google.android.material.color.MaterialColors;
import com.mikepenz.iconics.IconicsDrawable;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The preview's and the photo editor's toolbars sit on dark screens: their icons and text draw light. */
@RunWith(RobolectricTestRunner.class)
public class ToolbarReadabilityTest {
  @Test
  public void previewAndPhotoEditorToolbarsDrawLightOnTheirDarkBars() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Creating a real file in the cache directory gives the preview a file URI that exists.
    Uri clip = Uri.fromFile(File.createTempFile("clip", ".mp4", app.getCacheDir()));
    MediaPreviewActivity.Companion.start(MediaPreviewActivity.Companion, main, new MediaItem(clip, MediaType.MP4),
        false, true, 0);
    MediaPreviewActivity preview = (MediaPreviewActivity) open(app, MediaPreviewActivity.class);
    Toolbar bar = preview.findViewById(R.id.preview_toolbar);
    // the up arrow and the overflow button are tinted with colorControlNormal
    assertLight(MaterialColors.getColor(bar, androidx.appcompat.R.attr.colorControlNormal));
    // The edit item's icon is cast to IconicsDrawable so that its colour can be read directly; any
    // other drawable type throws ClassCastException here.
    assertLight(((IconicsDrawable) bar.getMenu().findItem(R.id.action_edit).getIcon()).getColor());

    ImageEditActivity.launch(main, Uri.fromFile(File.createTempFile("shot", ".png", app.getCacheDir())));
    ImageEditActivity editor = (ImageEditActivity) open(app, ImageEditActivity.class);
    Toolbar editBar = editor.findViewById(R.id.pe_edit_toolbar);
    assertLight(MaterialColors.getColor(editBar, androidx.appcompat.R.attr.colorControlNormal));
    ActionMenuView actions = null;
    // The action menu view is found by scanning the toolbar's children. If there is none, actions
    // stays null and reading its last child throws NullPointerException.
    for (int i = 0; i < editBar.getChildCount(); i++) {
      if (editBar.getChildAt(i) instanceof ActionMenuView) actions = (ActionMenuView) editBar.getChildAt(i);
    }
    // The save action is taken to be the menu's last child, shown as text rather than as an icon.
    TextView save = (TextView) actions.getChildAt(actions.getChildCount() - 1);
    // Both sides are upper-cased because a button may display its label in capitals.
    assertEquals(app.getString(R.string.kn_save).toUpperCase(), save.getText().toString().toUpperCase());
    assertLight(save.getCurrentTextColor());
  }

  /**
   * Drains the recorded activity starts in order and builds the first one whose component is type.
   * Non-matching intents that come before it are discarded and are gone for later calls. When the
   * queue runs out, it throws AssertionError.
   */
  static Activity open(Application app, Class<? extends Activity> type) {
    for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
      if (i.getComponent().getClassName().equals(type.getName())) {
        Activity a = Robolectric.buildActivity(type, i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
      }
    }
    throw new AssertionError(type.getSimpleName() + " was not started");
  }

  static void assertLight(int color) {
    // Color.luminance gives 0 for black and 1 for white, so 0xFFFFFFFF passes and 0xFF000000
    // fails; the hex string becomes the failure message.
    assertTrue(Integer.toHexString(color), Color.luminance(color) > 0.5f);
  }
}
