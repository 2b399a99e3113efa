/*
 * Adds nothing to SwipeRefreshLayout: its two constructors hand code-built and XML-inflated
 * instances straight to the superclass, so all refresh behaviour is the library's.
 */
package com.bravolia.module.kernel.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The pull-to-refresh container of the file lists.
 */
public class EnhanceSwipeRefreshLayout extends SwipeRefreshLayout {

    public EnhanceSwipeRefreshLayout(Context context) {
        super(context);
    }

    public EnhanceSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
