package app.photoedit.skitch;

import android.graphics.Color;

import c.t.MutableLiveData;
import c.t.ViewModel;

import app.skitch.SkitchAction;

import com.bravolia.module.kernel.widget.colorpicker.ColorPickListView;

/**
 * Holds the skitch draw colour and width for data binding, and writes picked colours back to
 * skitchAction.
 */
public final class SkitchViewModel extends ViewModel implements ColorPickListView.OnColorPickedListener {
    public final SkitchAction skitchAction;

    public final MutableLiveData<Integer> colorLiveData;

    public final MutableLiveData<Float> widthLiveData;

    public SkitchViewModel(SkitchAction skitchAction) {
        this.skitchAction = skitchAction;
        // Both values are read from skitchAction only once, here.
        colorLiveData = new MutableLiveData<>(Integer.valueOf(skitchAction.getDrawColor2()));
        widthLiveData = new MutableLiveData<>(Float.valueOf(skitchAction.getDrawWidth2()));
    }

    @Override
    public void onColorPicked(int color, boolean newColor) {
        skitchAction.setDrawColor(color);
        // The alpha comes from the ARGB colour int, so 0x80FF0000 gives 128. newColor is not used.
        skitchAction.setDrawAlpha(Color.alpha(color));
        colorLiveData.setValue(color);
    }
}
