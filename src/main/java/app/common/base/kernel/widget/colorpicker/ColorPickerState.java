package app.common.base.kernel.widget.colorpicker;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

import app.ui.binding.ItemBinder;

/**
 * One swatch of a color pick list: its color and whether it is the selected one.
 */
public class ColorPickerState implements ItemBinder {
    public final ObservableInt color;
    public final ObservableBoolean checked;

    /**
     * Bit 2 of defaults leaves the swatch unchecked whatever checked says.
     */
    public ColorPickerState(int color, boolean checked, int defaults) {
        if ((defaults & 2) != 0) {
            checked = false;
        }
        this.color = new ObservableInt(color);
        this.checked = new ObservableBoolean(checked);
    }

    /**
     * Sets this state as the row's pickViewModel variable (id 2).
     */
    @Override
    public void bind(ViewDataBinding binding, @Nullable ViewModel vs, @Nullable LifecycleOwner lifecycleOwner) {
        binding.setVariable(2, this);
    }
}
