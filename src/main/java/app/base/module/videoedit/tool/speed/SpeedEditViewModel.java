package app.base.module.videoedit.tool.speed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.videoedit.VideoEditor;
import app.videoedit.VideoPlayController;

/**
 * Speed panel state. The play controller keeps the speed under its volume names (setVolume and
 * the engine's volume field), so that is where it is read and written.
 */
public final class SpeedEditViewModel extends ViewModel {
    public final VideoEditor videoEditor;
    public final MutableLiveData<Float> speedLiveData;

    public SpeedEditViewModel(VideoEditor videoEditor) {
        this.videoEditor = videoEditor;
        VideoPlayController controller = videoEditor.getPlayController();
        this.speedLiveData = new MutableLiveData<>(controller == null ? 1.0f : controller.player.volume);
    }

    public void setSpeed(float speed) {
        speedLiveData.setValue(speed);
        VideoPlayController controller = videoEditor.getPlayController();
        if (controller != null) {
            controller.setVolume(speed);
        }
    }
}
