package app.editor.text.stroke;

import c.t.v;

import app.edit.callback.TextControls;
import com.bravolia.module.kernel.widget.colorpicker.ColorPickListView;
import com.google.android.material.slider.Slider;

public final class TextShadowViewModel
        extends TextActionViewModel
        implements ColorPickListView.OnColorPickedListener, Slider.a {

    public final v<Float> blurData;
    public final v<Integer> colorData;

    public TextShadowViewModel(TextControls action) {
        super(action);
        blurData = new v<Float>(action.getTextShadowRadius2());
        colorData = new v<Integer>(action.getTextShadowColor2());
    }

    @Override
    public void onColorPicked(int color, boolean end) {
        // Stored as picked, alpha included, unlike the text and background pickers, which force
        // the color opaque.
        action.setTextShadowColor2(color);
        // At zero blur, the live value is refreshed from the radius held by the controls.
        if (blurData.getValue() != null && blurData.getValue() == 0) {
            blurData.setValue(action.getTextShadowRadius2());
        } else if (blurData.getValue() != null) {
            action.setTextStrokeWidth2(blurData.getValue());
        }
        colorData.setValue(color);
    }

    @Override
    public void u(Object slider, float floatValue, boolean bool) {
        action.setTextShadowRadius2(floatValue);
        blurData.setValue(floatValue);
    }
}
