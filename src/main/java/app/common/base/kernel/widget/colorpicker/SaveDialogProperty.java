package app.common.base.kernel.widget.colorpicker;

import android.app.Dialog;
import android.os.Bundle;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;

/**
 * The colour-picker dialog of ColorPickLayout: com.jaredrummler:colorpicker's ColorPickerDialog,
 * set up through its arguments ("id", "color", "presets", "alpha", ...). callback receives the
 * chosen colour and the dismissal.
 */
public class SaveDialogProperty extends ColorPickerDialog {
    public static final int[] PRESETS = MATERIAL_COLORS;

    public interface DialogCallback extends ColorPickerDialogListener {
    }

    public DialogCallback callback;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setColorPickerDialogListener(callback);
        return super.onCreateDialog(savedInstanceState);
    }
}
