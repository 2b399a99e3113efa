package app.ui.widget.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.reflect.Field;

/**
 * BottomNavigationView with access to its item views, per-item icon sizes, label text sizes, the
 * shifting animation switch and a ViewPager link. The setters return this for chaining.
 */
public class BaseBottomNavigationView extends BottomNavigationView {
    public OnNavigationItemSelectedListener navigationItemSelectedListener;
    private boolean linkedToViewPager;

    public BaseBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The value of the named field, declared by clazz or one of its superclasses, or null.
     */
    public static Object getField(Class<?> clazz, Object obj, String fieldName) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(obj);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }

    public int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public BaseBottomNavigationView removeIconTint() {
        setItemIconTintList(null);
        return this;
    }

    /**
     * Disabled: every label stays visible and items do not shift when selected.
     */
    public BaseBottomNavigationView setAnimationEnabled(boolean isEnabled) {
        setLabelVisibilityMode(isEnabled ? LABEL_VISIBILITY_AUTO : LABEL_VISIBILITY_LABELED);
        setItemHorizontalTranslationEnabled(isEnabled);
        return this;
    }

    public BottomNavigationMenuView getBottomNavigationMenuView() {
        return (BottomNavigationMenuView) getMenuView();
    }

    public BottomNavigationItemView[] getBottomNavigationItemViews() {
        BottomNavigationMenuView menuView = getBottomNavigationMenuView();
        BottomNavigationItemView[] views = new BottomNavigationItemView[menuView.getChildCount()];
        for (int i = 0; i < views.length; i++) {
            views[i] = (BottomNavigationItemView) menuView.getChildAt(i);
        }
        return views;
    }

    public BottomNavigationItemView getBottomNavigationItemView(int pos) {
        return getBottomNavigationItemViews()[pos];
    }

    public ImageView getIconView(int pos) {
        return (ImageView) getField(BottomNavigationItemView.class, getBottomNavigationItemView(pos), "icon");
    }

    public TextView getLargeLabelView(int pos) {
        return (TextView) getField(BottomNavigationItemView.class, getBottomNavigationItemView(pos), "largeLabel");
    }

    public TextView getSmallLabelView(int pos) {
        return (TextView) getField(BottomNavigationItemView.class, getBottomNavigationItemView(pos), "smallLabel");
    }

    /**
     * The position of the selected item, or -1.
     */
    public int getCurrentItem() {
        for (int i = 0; i < getMenu().size(); i++) {
            if (getMenu().getItem(i).getItemId() == getSelectedItemId()) {
                return i;
            }
        }
        return -1;
    }

    public int getItemCount() {
        return getMenu().size();
    }

    public int getItemHeight() {
        return getBottomNavigationMenuView().getHeight();
    }

    public OnNavigationItemSelectedListener getOnNavigationItemSelectedListener() {
        return navigationItemSelectedListener;
    }

    @Override
    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        navigationItemSelectedListener = listener;
        if (!linkedToViewPager) {
            super.setOnNavigationItemSelectedListener(listener);
        }
    }

    public BaseBottomNavigationView setCurrentItem(int position) {
        setSelectedItemId(getMenu().getItem(position).getItemId());
        return this;
    }

    /**
     * width and height in dp.
     */
    public BaseBottomNavigationView setIconSizeAt(int pos, float width, float height) {
        ImageView icon = getIconView(pos);
        ViewGroup.LayoutParams params = icon.getLayoutParams();
        params.width = dpToPx(width);
        params.height = dpToPx(height);
        icon.setLayoutParams(params);
        return this;
    }

    /**
     * size in dp, for every item.
     */
    public BaseBottomNavigationView setIconSize(float size) {
        setItemIconSize(dpToPx(size));
        return this;
    }

    /**
     * Text size in sp of the label of the selected item.
     */
    public BaseBottomNavigationView setLargeTextSize(float size) {
        for (int i = 0; i < getItemCount(); i++) {
            getLargeLabelView(i).setTextSize(size);
        }
        return this;
    }

    /**
     * Text size in sp of the labels of the other items.
     */
    public BaseBottomNavigationView setSmallTextSize(float size) {
        for (int i = 0; i < getItemCount(); i++) {
            getSmallLabelView(i).setTextSize(size);
        }
        return this;
    }

    public BaseBottomNavigationView setTextSize(float size) {
        setLargeTextSize(size);
        setSmallTextSize(size);
        return this;
    }

    /**
     * Selecting an item shows the page at its position; showing a page selects its item. A
     * listener set through setOnNavigationItemSelectedListener is still called.
     */
    public BaseBottomNavigationView setupWithViewPager(final ViewPager viewPager, final boolean smoothScroll) {
        // A menu inflated straight into getMenu() (as the Iconics menu inflater does) can leave its
        // last item uncheckable, and then that item stays selected whatever else is selected.
        for (int i = 0; i < getMenu().size(); i++) {
            getMenu().getItem(i).setCheckable(true);
        }
        linkedToViewPager = true;
        super.setOnNavigationItemSelectedListener(new OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                for (int i = 0; i < getMenu().size(); i++) {
                    if (getMenu().getItem(i) == item) {
                        viewPager.setCurrentItem(i, smoothScroll);
                    }
                }
                return navigationItemSelectedListener == null
                        || navigationItemSelectedListener.onNavigationItemSelected(item);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentItem(position);
            }
        });
        return this;
    }
}
