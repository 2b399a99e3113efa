/*
 * Holds the text controls that the text option view models read from and write their changes to.
 */
package app.editor.text.stroke;

import androidx.lifecycle.ViewModel;

import app.edit.callback.TextControls;

public abstract class TextActionViewModel extends ViewModel {

    public final TextControls action;

    public TextActionViewModel(TextControls textAction) {
        this.action = textAction;
    }
}
