/*
 * Spinner that ignores touch: onTouchEvent returns false without calling super, so tapping the
 * view does not open it and the selection is changed from code.
 */
package com.bravolia.module.edit_uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * A Spinner shall not be selectable manually
 */
public class NotTouchableSpinner extends AppCompatSpinner {

    public NotTouchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
