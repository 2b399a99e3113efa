package com.bravolia.module.kernel.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The step number in front of a permission step (bb_dialog_for_overlay_permission).
 */
public class ArrowIndicateView extends AppCompatTextView {
    public ArrowIndicateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicateText(String text) {
        setText(text);
    }
}
