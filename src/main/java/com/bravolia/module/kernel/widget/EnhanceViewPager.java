/*
 * Gates both touch entry points of ViewPager on isEnabled, so a disabled pager neither takes a
 * swipe from its pages nor scrolls itself.
 */
package com.bravolia.module.kernel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that does not swipe while disabled; setCurrentItem still changes the page.
 */
public class EnhanceViewPager extends ViewPager {

    public EnhanceViewPager(Context context) {
        super(context);
    }

    public EnhanceViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting leaves touches with the page's children, and a false onTouchEvent
        // likewise leaves the gesture unconsumed.
        return isEnabled() && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isEnabled() && super.onTouchEvent(ev);
    }
}
