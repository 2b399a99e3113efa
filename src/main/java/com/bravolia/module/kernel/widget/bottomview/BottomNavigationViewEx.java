/*
 * Extends BaseBottomNavigationView, wrapping most base calls in try/catch so that a failure gives
 * a fallback instead of an exception: setters return this for chaining and getters return null or
 * 0. Item views come from the getBottomNavigationItemViews array by position, and the icon and
 * label views are read from a BottomNavigationItemView through getField by the names "icon",
 * "largeLabel" and "smallLabel". setCurrentItem turns a position into a menu item id before
 * selecting it.
 */
package com.bravolia.module.kernel.widget.bottomview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.ui.widget.navigation.BaseBottomNavigationView;

public class BottomNavigationViewEx extends BaseBottomNavigationView {

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public BaseBottomNavigationView removeIconTint() {
        // Clearing the tint list lets icons keep their own colours; any exception is ignored and
        // this is still returned.
        try {
            this.getBottomNavigationMenuView().setIconTintList(null);
        } catch (Exception e) {
        }
        return this;
    }

    @Override
    public BaseBottomNavigationView setAnimationEnabled(boolean isEnabled) {
        try {
            super.setAnimationEnabled(isEnabled);
        } catch (Exception e) {
        }

        return this;
    }

    @Override
    public BottomNavigationItemView getBottomNavigationItemView(int pos) {
        // An out-of-range position or a null array throws here, and the result is null.
        try {
            return this.getBottomNavigationItemViews()[pos];
        } catch (Exception e) {
            return null;
        }

    }

    @Override
    public ImageView getIconView(int pos) {
        try {
            // A null item view or a failed field read or cast makes this return null; the two
            // label getters below work the same way.
            Object field = getField(BottomNavigationItemView.class,
                    getBottomNavigationItemView(pos), "icon");
            return (ImageView) field;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public TextView getLargeLabelView(int pos) {
        try {
            Object field = getField(BottomNavigationItemView.class,
                    getBottomNavigationItemView(pos), "largeLabel");
            return (TextView) field;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public TextView getSmallLabelView(int pos) {
        try {
            Object field = getField(BottomNavigationItemView.class,
                    getBottomNavigationItemView(pos), "smallLabel");
            return (TextView) field;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public BottomNavigationItemView[] getBottomNavigationItemViews() {
        try {
            // Returns null instead of throwing, which makes getBottomNavigationItemView fail into
            // its own null result.
            return super.getBottomNavigationItemViews();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public BottomNavigationMenuView getBottomNavigationMenuView() {
        // Not wrapped, so exceptions from the base class reach the caller unless the caller
        // catches them, as removeIconTint does.
        return super.getBottomNavigationMenuView();
    }

    @Override
    public int getCurrentItem() {
        try {
            // On failure this gives 0, the same as the first item.
            return super.getCurrentItem();
        } catch (Exception e) {
        }

        return 0;
    }

    @Override
    public int getItemCount() {
        try {
            return super.getItemCount();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int getItemHeight() {
        try {
            // 0 on failure, so callers cannot tell a failure from a zero height.
            return super.getItemHeight();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public BottomNavigationView.OnNavigationItemSelectedListener getOnNavigationItemSelectedListener() {
        try {
            return super.getOnNavigationItemSelectedListener();
        } catch (Exception e) {
        }

        // Reached only when the base getter throws.
        return null;
    }

    @Override
    public BaseBottomNavigationView setCurrentItem(int position) {
        try {
            // Turns the position into that menu item's id; an out-of-range position is ignored and
            // nothing changes.
            this.setSelectedItemId(this.getMenu().getItem(position).getItemId());
        } catch (Exception e) {
        }
        return this;
    }

    @Override
    public BaseBottomNavigationView setIconSizeAt(int pos, float width, float height) {
        try {
            super.setIconSizeAt(pos, width, height);
        } catch (Exception e) {
        }
        return this;
    }

    @Override
    public BaseBottomNavigationView setIconSize(float size) {
        try {
            super.setIconSize(size);
        } catch (Exception e) {
        }
        return this;
    }

    @Override
    public BaseBottomNavigationView setTextSize(float size) {
        try {
            super.setTextSize(size);
        } catch (Exception e) {
        }
        return this;
    }

    @Override
    public BaseBottomNavigationView setupWithViewPager(ViewPager viewPager, boolean smoothScroll) {
        try {
            // A failure here leaves the pager and the navigation unlinked without any signal to
            // the caller.
            super.setupWithViewPager(viewPager, smoothScroll);
        } catch (Exception e) {
        }
        return this;
    }

    @Override
    public void setOnNavigationItemSelectedListener(BottomNavigationView.OnNavigationItemSelectedListener listener) {
        try {
            // If setting the listener throws, the previous listener stays in place.
            super.setOnNavigationItemSelectedListener(listener);
        } catch (Exception e) {
        }
    }
}
