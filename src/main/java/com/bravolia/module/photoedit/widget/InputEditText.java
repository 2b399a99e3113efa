/*
 * Lets an optional listener see key events before the input method does. dispatchKeyEventPreIme
 * asks the listener first; if it returns true the event is consumed, otherwise the usual EditText
 * handling runs.
 */
package com.bravolia.module.photoedit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

public final class InputEditText extends AppCompatEditText {
    public OnKeyEventPreImeListener onKeyEventPreImeListener;

    public interface OnKeyEventPreImeListener {
        boolean onKeyEventPreIme(View view, KeyEvent keyEvent);
    }

    public InputEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent keyEvent) {
        OnKeyEventPreImeListener listener = this.onKeyEventPreImeListener;
        boolean handled = false;
        if (listener != null && listener.onKeyEventPreIme(this, keyEvent)) {
            handled = true;
        }
        // The super call runs only when no listener claimed the event, so a claimed key skips the
        // default pre-IME handling.
        return handled || super.dispatchKeyEventPreIme(keyEvent);
    }

    public final OnKeyEventPreImeListener getOnKeyEventPreImeListener() {
        return this.onKeyEventPreImeListener;
    }

    public final void setOnKeyEventPreImeListener(OnKeyEventPreImeListener listener) {
        this.onKeyEventPreImeListener = listener;
    }
}
