/*
 * Keeps the stroke width and color of a text action in LiveData and writes user edits back to the
 * action. Both values start from the action's current settings. Color picks come from a color
 * list, and width changes come from a slider.
 */
package app.editor.text.stroke;

import app.edit.callback.TextControls;

import androidx.lifecycle.MutableLiveData;

import com.bravolia.module.kernel.widget.colorpicker.ColorPickListView;
import com.google.android.material.slider.Slider;

public final class TextStrokeViewModel extends TextActionViewModel implements ColorPickListView.OnColorPickedListener, Slider.OnChangeListener {

    public final MutableLiveData<Float> strokeWidth;
    public final MutableLiveData<Integer> color;

    public TextStrokeViewModel(final TextControls textAction) {
        super(textAction);
        strokeWidth = new MutableLiveData<>(Float.valueOf(textAction.getTextStrokeWidth()));
        color = new MutableLiveData<>(Integer.valueOf(textAction.getTextStrokeColor()));
    }

    /**
     * Sets the action's color first, then syncs the width, and only then publishes the new color,
     * so observers see the color after the action already holds it.
     */
    @Override
    public void onColorPicked(int value, boolean isInProgress) {
        action.setTextStrokeColor(value);
        Float width = strokeWidth.getValue();
        // A zero width is replaced by the action's width; any other width is pushed to the action
        if (width != null && width.floatValue() == 0.0f) {
            // E.g. LiveData width 0 and action width 3: LiveData becomes 3 and the action is not
            // written; with LiveData width 5, the action width is set to 5.
            strokeWidth.setValue(Float.valueOf(action.getTextStrokeWidth()));
        } else {
            Float value1 = strokeWidth.getValue();
            if (value1 != null) {
                action.setTextStrokeWidth(value1.floatValue());
            }
        }
        color.setValue(Integer.valueOf(value));
    }

    @Override
    public void onValueChange(Slider slider, float value, boolean fromUser) {
        // Throws if the slider is null, before the action or LiveData is touched.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Slider) slider, "slider");
        action.setTextStrokeWidth(value);
        strokeWidth.setValue(Float.valueOf(value));
    }
}
