/*
 * Holds the drawing color and width for the options panel as LiveData seeded from DrawControls,
 * and writes picked colors back to the controls.
 */
package app.photoedit.skitch;

import android.graphics.Color;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.edit.callback.DrawControls;

import com.bravolia.module.kernel.widget.colorpicker.ColorPickListView;

public final class SkitchViewModel extends ViewModel implements ColorPickListView.OnColorPickedListener {
    public final DrawControls skitchAction;

    public final MutableLiveData<Integer> colorLiveData;

    public final MutableLiveData<Float> widthLiveData;

    public SkitchViewModel(DrawControls skitchAction) {
        this.skitchAction = skitchAction;
        colorLiveData = new MutableLiveData<>(Integer.valueOf(skitchAction.getDrawColor()));
        widthLiveData = new MutableLiveData<>(Float.valueOf(skitchAction.getDrawWidth()));
    }

    @Override
    public void onColorPicked(int color, boolean newColor) {
        skitchAction.setDrawColor(color);
        // The alpha is taken from the packed ARGB color and set on its own; for example 0x80FF0000
        // gives alpha 128.
        skitchAction.setDrawAlpha(Color.alpha(color));
        colorLiveData.setValue(color);
    }
}
