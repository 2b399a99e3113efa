/*
 * Applies color picks to the text fill, keeping color and alpha apart in the controls and in two
 * live data fields.
 */
package app.editor.text.stroke;

import android.graphics.Color;

import androidx.lifecycle.MutableLiveData;

import app.edit.callback.TextControls;
import com.bravolia.module.kernel.widget.colorpicker.ColorPickListView;

public final class TextColorViewModel extends TextActionViewModel implements ColorPickListView.OnColorPickedListener {

    public final MutableLiveData<Integer> colorData = new MutableLiveData<>(action.getTextColor());
    public final MutableLiveData<Integer> alphaData = new MutableLiveData<>(action.getTextAlpha());

    public TextColorViewModel(TextControls textAction) {
        super(textAction);
    }

    @Override
    public void onColorPicked(int color, boolean end) {
        // When end is set, the alpha stored in the controls is kept unchanged, even when it is 0.
        // Otherwise the picked color's alpha is used.
        int alpha = end
                ? action.getTextAlpha()
                : Color.alpha(color);
        // The color is made opaque because alpha is stored separately. For example, 0x40FFFFFF
        // gives alpha 64 and color 0xFFFFFFFF.
        color = (color | 0xFF000000);
        action.setTextColor(color);
        action.setTextAlpha(alpha);
        colorData.setValue(color);
        alphaData.setValue(alpha);
    }
}
