/*
 * Holds the background colour of the editor's media display and applies each colour picked in the
 * colour list to the display.
 */
package app.edit.tool.background;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.videoedit.VideoEditor;
import app.videoedit.VideoPlayController;
import app.video.MediaDisplay;

import com.bravolia.module.kernel.widget.colorpicker.ColorPickListView;

import kotlin.jvm.internal.Intrinsics;

public final class BackgroundEditViewModel extends ViewModel
    implements ColorPickListView.OnColorPickedListener {
  public final VideoEditor videoEditor;
  public final MutableLiveData<Integer> renderColor;

  public BackgroundEditViewModel(VideoEditor videoEditor) {
    Intrinsics.checkNotNullParameter(videoEditor, "videoEditor");
    this.videoEditor = videoEditor;
    renderColor = new MutableLiveData<>(videoEditor.getMediaDisplay().getRenderColor());
  }

  @Override
  public void onColorPicked(int color, boolean fromUser) {
    // The new colour is published first, and LiveData.setValue must be called on the main thread.
    renderColor.setValue(color);
    VideoPlayController playController = videoEditor.getPlayController();
    // The scale mode changes only when a play controller exists; the colour is applied to the
    // display either way, and refresh then redraws it.
    if (playController != null) playController.setScaleMode(2);
    MediaDisplay mediaDisplay = videoEditor.getMediaDisplay();
    mediaDisplay.setRenderColor(color);
    mediaDisplay.refresh();
  }
}
