/*
 * Applies color picks to the text background, storing color and alpha separately in the controls
 * and copying both into live data for the layout.
 */
package app.editor.text.stroke;

import android.graphics.Color;

import androidx.lifecycle.MutableLiveData;

import app.edit.callback.TextControls;
import com.bravolia.module.kernel.widget.colorpicker.ColorPickListView;

public final class TextBgColorViewModel extends TextActionViewModel implements ColorPickListView.OnColorPickedListener {

    public final MutableLiveData<Integer> colorData = new MutableLiveData<>(action.getTextBgColor());
    public final MutableLiveData<Integer> alphaData = new MutableLiveData<>(action.getTextBgAlpha());

    public TextBgColorViewModel(TextControls textAction) {
        super(textAction);
    }

    @Override
    public void onColorPicked(int color, boolean end) {
        // When end is set, the alpha already in the controls is kept, and a stored 0 becomes 255.
        // Otherwise the alpha comes from the picked color.
        int alpha = end
                ? (action.getTextBgAlpha() == 0 ? 255 : action.getTextBgAlpha())
                : Color.alpha(color);
        // The color is forced opaque because alpha is stored on its own. For example, 0x80FF0000
        // gives alpha 128 and color 0xFFFF0000.
        color = (color | 0xFF000000);
        action.setTextBgColor(color);
        action.setTextBgAlpha(alpha);
        colorData.setValue(color);
        alphaData.setValue(alpha);
    }
}
