package app.editor.text.stroke;

import app.edit.callback.TextControls;

import c.t.v;

import com.google.android.material.slider.Slider;

/**
 * Keeps the action's second text size and the observable strokeWidth in step with the slider.
 */
public final class TextStrokeWidthListener extends TextActionViewModel implements Slider.a {

    public final v<Integer> strokeWidth;

    public TextStrokeWidthListener(final TextControls textAction) {
        super(textAction);
        strokeWidth = new v<>(Integer.valueOf(textAction.getTextSize2()));
    }

    @Override
    public void u(Object slider, float value, boolean fromUser) {
        g.p.c.j_2.e((Slider) slider, "slider");
        // The cast truncates toward zero, so a slider value of 12.9 becomes 12.
        int size = (int) value;
        action.setTextSize2(size);
        strokeWidth.setValue(size);
    }
}
