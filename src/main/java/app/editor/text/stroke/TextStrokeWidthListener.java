/*
 * Slider listener that drives the action's text size: it starts from the action's current size,
 * and each slider value is truncated to an int, set on the action, then published in strokeWidth.
 */
package app.editor.text.stroke;

import app.edit.callback.TextControls;

import androidx.lifecycle.MutableLiveData;

import com.google.android.material.slider.Slider;

public final class TextStrokeWidthListener extends TextActionViewModel implements Slider.OnChangeListener {

    public final MutableLiveData<Integer> strokeWidth;

    public TextStrokeWidthListener(final TextControls textAction) {
        super(textAction);
        strokeWidth = new MutableLiveData<>(Integer.valueOf(textAction.getTextSize()));
    }

    @Override
    public void onValueChange(Slider slider, float value, boolean fromUser) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Slider) slider, "slider");
        // The cast drops the fraction, so a slider value of 12.9 becomes 12.
        int size = (int) value;
        action.setTextSize(size);
        strokeWidth.setValue(size);
    }
}
