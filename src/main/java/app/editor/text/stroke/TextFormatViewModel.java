/*
 * Mirrors text alignment, style flags and the selected-background state from the text controls
 * into live data. It writes alignment and style changes back to the controls.
 */
package app.editor.text.stroke;

import android.text.Layout;

import androidx.lifecycle.MutableLiveData;

import app.edit.callback.TextControls;

public final class TextFormatViewModel extends TextActionViewModel {

    public final MutableLiveData<Layout.Alignment> alignmentData;
    public final MutableLiveData<Integer> styleFlagsData;
    public final MutableLiveData<Boolean> enabledData;

    public TextFormatViewModel(TextControls textAction) {
        super(textAction);
        alignmentData = new MutableLiveData<Layout.Alignment>(action.getTextAlignment());
        styleFlagsData = new MutableLiveData<Integer>(action.getTextStyle());
        // This value is only read at construction. No method here updates it.
        enabledData = new MutableLiveData<Boolean>(action.isSelectedBackground());
    }

    public final void setAlignment(Layout.Alignment alignment) {
        action.setTextAlignment(alignment);
        alignmentData.setValue(alignment);
    }

    // Flips the given style bit on or off.
    public final void toggleStyle(int styleFlag) {
        // The style bits are read fresh from the controls, so the toggle starts from the current
        // value and not from styleFlagsData.
        int styleFlags = action.getTextStyle();
        // The test passes if any bit of styleFlag is already set, and in that case all of its bits
        // are cleared. For example, flags 0b01 toggled with 0b10 gives 0b11, and toggling 0b10
        // again gives 0b01.
        if ((styleFlags & styleFlag) != 0) {
            action.setTextStyle(styleFlags & ~styleFlag);
        } else {
            action.setTextStyle(styleFlags | styleFlag);
        }
        // The live data is set from what the controls return after the write, not from the locally
        // computed value.
        styleFlagsData.setValue(action.getTextStyle());
    }
}
