/*
 * Applies shadow color picks and blur slider changes to the text controls and mirrors both in live
 * data for the layout.
 */
package app.editor.text.stroke;

import androidx.lifecycle.MutableLiveData;

import app.edit.callback.TextControls;
import com.bravolia.module.kernel.widget.colorpicker.ColorPickListView;
import com.google.android.material.slider.Slider;

public final class TextShadowViewModel
        extends TextActionViewModel
        implements ColorPickListView.OnColorPickedListener, Slider.OnChangeListener {

    public final MutableLiveData<Float> blurData;
    public final MutableLiveData<Integer> colorData;

    public TextShadowViewModel(TextControls action) {
        super(action);
        blurData = new MutableLiveData<Float>(action.getTextShadowRadius());
        colorData = new MutableLiveData<Integer>(action.getTextShadowColor());
    }

    @Override
    public void onColorPicked(int color, boolean end) {
        // The end flag is not used, so every pick, final or not, sets the shadow color.
        action.setTextShadowColor(color);
        // A blur of 0 is replaced by the radius the controls now report. Any other non-null blur
        // is written back to the controls. When blurData is null, neither branch runs.
        if (blurData.getValue() != null && blurData.getValue() == 0) {
            blurData.setValue(action.getTextShadowRadius());
        } else if (blurData.getValue() != null) {
            action.setTextShadowRadius(blurData.getValue());
        }
        colorData.setValue(color);
    }

    @Override
    public void onValueChange(Slider slider, float floatValue, boolean bool) {
        // Every slider change updates the radius, whether the user made it or not, because the
        // from-user flag is ignored.
        action.setTextShadowRadius(floatValue);
        blurData.setValue(floatValue);
    }
}
