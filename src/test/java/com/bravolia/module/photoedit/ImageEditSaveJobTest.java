package com.bravolia.module.photoedit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import app.ads2.AppServices;
import app.common.media.MediaType;
import app.draw.DrawView;
import app.editor.text.stroke.TextInputFragment;
import app.event.MediaItem;
import app.media.db.MediaRecord;
import app.photoedit.main.MainEditFragment;
import app.photoedit.save.ImageEditSaveView;
import app.service.ServiceLocator;
import app.sticker.StickerView;
import app.util2.FileUtil;
import com.bravolia.module.photoedit.databinding.PeFragmentTextInputBinding;
import com.bravolia.module.photoedit.widget.ImageEditView;
import com.galnemex.screen.video.recorder.R;
import com.galnemex.screen.video.recorder.provider.AppShareProvider;
import com.galnemex.screen.video.recorder.ui.DeviceMediaStore;
import com.galnemex.screen.video.recorder.ui.preview.CapturePreviewActivity;
import com.galnemex.screen.video.recorder.ui.save.SaveActivity;
import com.google.android.material.slider.Slider;
import com.google.android.material.tabs.TabLayout;
import e.e.a.i.tab.SelectableItem;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The photo editor from the screenshot popup's Edit: 1:1 crop, a text, an arrow undone from the menu, saved as PNG
 * into the gallery, shown on the save screen and shared from it as a content uri. An untouched text field offers no
 * Done, the text panel's tabs draw and its size slider sizes the text, and the draw panel opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditSaveJobTest {
  void idle(long ms) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  /** Lets the main looper run while background work (decoding, encoding, copying) finishes. */
  void waitFor(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
      idle(20);
      Thread.sleep(20);
    }
    assertTrue(done.getAsBoolean());
  }

  static List<View> all(View root) {
    List<View> out = new ArrayList<>();
    out.add(root);
    for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
      out.addAll(all(((ViewGroup) root).getChildAt(i)));
    }
    return out;
  }

  /** The shown item view of a tool list bound to the SelectableItem with this id: what the user taps. */
  static View tool(View root, int itemId) throws ReflectiveOperationException {
    for (View v : all(root)) {
      ViewDataBinding b = DataBindingUtil.getBinding(v);
      try {
        Object model = b == null ? null : b.getClass().getField("model").get(b);
        if (model instanceof SelectableItem && ((SelectableItem) model).itemId == itemId && v.isShown()) return v;
      } catch (NoSuchFieldException notAToolItem) {
        // another bound view
      }
    }
    throw new AssertionError("no tool item shown for " + itemId);
  }

  static <T> T find(View root, Class<T> type) {
    for (View v : all(root)) if (type.isInstance(v)) return type.cast(v);
    return null;
  }

  PeFragmentTextInputBinding textInput(ImageEditActivity editor) throws ReflectiveOperationException {
    tool(editor.getWindow().getDecorView(), R.id.pe_tool_text).performClick();
    idle(300);
    return ((TextInputFragment) editor.getSupportFragmentManager().findFragmentByTag(TextInputFragment.class.getName())).getViewBind();
  }

  /** The frame a device draws next: a slider out of its range throws here. */
  static void draw(View decor) {
    decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
  }

  static int red(Bitmap b, int x0, int y0, int x1, int y1) {
    int n = 0;
    for (int y = y0; y < y1; y++) for (int x = x0; x < x1; x++) if (Color.red(b.getPixel(x, y)) > 150) n++;
    return n;
  }

  @Test
  public void croppedTextWithUndoneArrowSavesAsSquarePngInTheGallery() throws Exception {
    System.setProperty("robolectric.useRealSpinnerSelection", "true");
    Application app = RuntimeEnvironment.getApplication();
    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    Robolectric.buildContentProvider(DeviceMediaStore.class).create("media");
    // a device creates the manifest's share provider at process start
    Robolectric.setupContentProvider(AppShareProvider.class);
    // a 400x300 blue screenshot where the capture leaves it
    File shot = FileUtil.createSaveFile("png");
    Bitmap blue = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
    blue.eraseColor(Color.BLUE);
    try (FileOutputStream out = new FileOutputStream(shot)) {
      blue.compress(Bitmap.CompressFormat.PNG, 100, out);
    }

    // the screenshot popup's Edit opens the editor
    Intent capture = new Intent(app, CapturePreviewActivity.class).putExtra("data", new MediaItem(Uri.fromFile(shot), MediaType.JPEG));
    CapturePreviewActivity popup = Robolectric.buildActivity(CapturePreviewActivity.class, capture).setup().get();
    idle(300);
    ((DialogFragment) popup.getSupportFragmentManager().findFragmentByTag(e.m.a.n.capturepreview.CapturePreviewDialogFragment.class.getName()))
        .requireView().findViewById(R.id.button_edit).performClick();
    Intent edit = shadowOf(app).getNextStartedActivity();
    ImageEditActivity editor = Robolectric.buildActivity(ImageEditActivity.class, edit).setup().get();
    waitFor(() -> editor.getViewModel().getResult() != null);
    idle(200);
    View decor = editor.getWindow().getDecorView();
    ImageEditView image = editor.getEditView();

    // crop 1:1
    tool(decor, R.id.pe_tool_crop).performClick();
    idle(500);
    tool(decor, R.id.pe_tool_crop_ratio_aspect_square).performClick();
    idle(300);
    decor.findViewById(R.id.pe_edit_done).performClick();
    idle(500);
    // back on the main panel, its tool list follows its new view, not the dead one the crop panel replaced
    MainEditFragment main = (MainEditFragment) editor.getSupportFragmentManager().findFragmentByTag(MainEditFragment.class.getName());
    assertSame("main panel bound to a dead view's owner", main.getViewLifecycleOwner(), main.binding.getValue().getLifecycleOwner());

    // an untouched text field offers no Done; cancelling adds nothing
    PeFragmentTextInputBinding input = textInput(editor);
    assertEquals(View.INVISIBLE, input.rightButton.getVisibility());
    input.leftButton.performClick();
    idle(300);
    assertEquals(1, image.history.size());

    // "HELLO", each of the text panel's tabs, Done
    input = textInput(editor);
    input.peTextEdit.setText("HELLO");
    input.rightButton.performClick();
    idle(500);
    assertEquals("HELLO", find(decor, StickerView.class).items.get(0).textPrimary);
    // the new text's zoom has a limit: an infinite line scale lets a pinch blow it up without end
    float lineScale = find(decor, StickerView.class).items.get(0).lineScale;
    assertTrue("lineScale " + lineScale, Float.isFinite(lineScale));
    // the panel opens on its size tab; moving the size slider sizes the text
    draw(decor);
    ((Slider) decor.findViewById(R.id.pe_fragment_text_size_slider)).setValue(40);
    assertEquals(40, find(decor, StickerView.class).getTextSize());
    TabLayout tabs = find(decor, TabLayout.class);
    assertEquals(6, tabs.getTabCount());
    for (int i = 0; i < tabs.getTabCount(); i++) {
      tabs.getTabAt(i).view.performClick();
      idle(300);
      draw(decor);
    }
    decor.findViewById(R.id.pe_edit_done).performClick();
    idle(500);

    // an arrow across the top of the image in the draw panel, Done
    tool(decor, R.id.pe_tool_skitch).performClick();
    idle(500);
    tool(decor, R.id.pe_tool_skitch_arrow).performClick();
    idle(100);
    RectF r = new RectF(image.getImageRect());
    int[] at = new int[2];
    image.getLocationInWindow(at);
    r.offset(at[0], at[1]);
    long t = SystemClock.uptimeMillis();
    float y = r.top + 0.2f * r.height();
    editor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.left + 0.1f * r.width(), y, 0));
    for (int i = 1; i <= 8; i++) {
      editor.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, r.left + (0.1f + 0.1f * i) * r.width(), y, 0));
    }
    editor.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, r.left + 0.9f * r.width(), y, 0));
    idle(100);
    assertEquals(1, find(decor, DrawView.class).getChildCount());
    decor.findViewById(R.id.pe_edit_done).performClick();
    idle(500);
    assertEquals(3, image.history.size());

    // the menu's Undo takes the arrow back
    decor.findViewById(R.id.pe_edit_undo).performClick();
    idle(200);
    assertEquals(1, image.historyIndex);

    // save as PNG at the first size
    decor.findViewById(R.id.pe_edit_save).performClick();
    idle(300);
    ImageEditSaveView saveView = find(editor.getSaveDialog().getWindow().getDecorView(), ImageEditSaveView.class);
    Spinner formats = saveView.getBinding().peFormatSpinner;
    formats.setSelection(1);
    idle(100);
    assertEquals("png", saveView.getSaveFormat());
    editor.getSaveDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle(100);
    Intent next = shadowOf(app).getNextStartedActivity();
    assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
    SaveActivity saveScreen = Robolectric.buildActivity(SaveActivity.class, next).setup().get();
    waitFor(() -> saveScreen.getViewModel().saveState.getValue() != null && saveScreen.getViewModel().saveState.getValue().state == 2);
    idle(300);

    // a square PNG with the red text and without the red arrow, in the gallery as image/png, on the save screen
    Uri saved = saveScreen.getViewModel().saveState.getValue().result;
    assertTrue(saved.getPath().endsWith(".png"));
    Bitmap out = BitmapFactory.decodeFile(saved.getPath());
    assertEquals(out.getWidth(), out.getHeight());
    int w = out.getWidth();
    assertTrue(red(out, 0, w * 3 / 10, w, w) > 20);
    assertEquals(0, red(out, 0, 0, w, w * 3 / 10));
    List<MediaRecord> gallery = new ArrayList<>();
    Thread query = new Thread(() -> gallery.addAll(ServiceLocator.get(AppServices.class).getMediaDaoService().queryByMimeTypes(List.of("image/png"))));
    query.start();
    query.join();
    assertEquals(1, gallery.size());
    assertEquals(saved.toString(), gallery.get(0).uri);
    assertTrue(saveScreen.binding.image.isShown());
    assertNotNull(saveScreen.binding.image.getDrawable());

    // the save screen's Share starts a chooser whose ACTION_SEND carries the saved file as AppShareProvider's content uri
    saveScreen.binding.subtitleText.performClick();
    idle(100);
    Intent chooser = shadowOf(app).getNextStartedActivity();
    assertNotNull("nothing started by Share", chooser);
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
    assertEquals("content", shared.getScheme());
    assertEquals("com.galnemex.screen.video.recorder.share", shared.getAuthority());
    try (InputStream in = app.getContentResolver().openInputStream(shared)) {
      assertArrayEquals(Files.readAllBytes(new File(saved.getPath()).toPath()), in.readAllBytes());
    }
  }
}
