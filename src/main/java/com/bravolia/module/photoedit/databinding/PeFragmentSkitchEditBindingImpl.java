/*
 * Concrete binding for the sketch-edit fragment: it keeps a dirty mask, observes the view model's
 * width and color LiveData, and pushes the variables and those values into the item selector,
 * color picker and paint-size view. Setters and LiveData callbacks only set bits and request a
 * rebind; executeBindings later copies and clears the mask under the lock and updates just the
 * views whose bits are set. Bits are 1 for width, 2 for color, 4 for items, 8 for the selected
 * item, 16 for the view model and 32 for a full invalidate. Clicks on the paint-size view come
 * back through onItemClick to step the stroke width.
 */
package com.bravolia.module.photoedit.databinding;

import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;

import com.bravolia.module.kernel.widget.HorizontalSelectLayout;
import com.bravolia.module.kernel.widget.colorpicker.ColorPickLayout;
import com.bravolia.module.photoedit.widget.PaintSizeView;
import com.galnemex.screen.video.recorder.R;

import app.photoedit.skitch.SkitchViewModel;

import e.e.a.i.s.click.ClickListener;
import e.e.a.i.tab.SelectableItem;

import java.util.List;

public class PeFragmentSkitchEditBindingImpl extends PeFragmentSkitchEditBinding implements ClickListener.ItemClickCallback {
    public long mDirtyFlags = -1;
    public final ConstraintLayout mboundView0;
    /**
     * Click listener created with callback id 1 and routed to onItemClick; attached to
     * paintSizeView only when the invalidate bit is set.
     */
    public final android.view.View.OnClickListener mCallback3;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Only the two dividers need an id map; the other views are found by the tags the layout
        // gives them, at indexes 1 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pe_skitch_color_picker_divider, 4);
        sViewsWithIds.put(R.id.pe_skitch_divider, 5);
    }

    public PeFragmentSkitchEditBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, (ViewDataBinding.IncludedLayouts) null, sViewsWithIds));
    }

    private PeFragmentSkitchEditBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 2,
                (HorizontalSelectLayout) bindings[3],
                (ColorPickLayout) bindings[1],
                (View) bindings[4],
                (View) bindings[5],
                (PaintSizeView) bindings[2]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        // Clears the tags used to find these views during mapping; the dividers are found by id,
        // so they need no clearing.
        this.itemsLayout.setTag((Object) null);
        this.colorPicker.setTag((Object) null);
        this.paintSizeView.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        this.mCallback3 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 32 is the invalidate bit, which is part of every mask tested in executeBindings, so
            // the next pass rebinds all views and re-registers both observers.
            this.mDirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // Slot 0 is the size data and slot 1 the color data, matching the indexes used in executeBindings().
        if (i == 0) {
            MutableLiveData sizeData = (MutableLiveData) obj;
            return onChangeViewModelSize(i2);
        }
        if (i != 1) {
            return false;
        }
        MutableLiveData colorData = (MutableLiveData) obj;
        return onChangeViewModelColor(i2);
    }

    /**
     * Only property id 0, a new LiveData value, marks bit 1; returning true tells the library to
     * schedule a rebind.
     */
    public final boolean onChangeViewModelSize(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    public final boolean onChangeViewModelColor(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Variable ids: 3 is the item list, 1 the selected item and 6 the view model; any other id
        // returns false to report it as unknown.
        if (3 == i) {
            setItems((List) obj);
        } else if (1 == i) {
            setSelectedItem((SelectableItem) obj);
        } else if (6 != i) {
            return false;
        } else {
            setViewModel((SkitchViewModel) obj);
        }
        return true;
    }

    @Override
    public void setItems(List<SelectableItem> list) {
        this.mItems = list;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        // notifyPropertyChanged tells observers of this binding about the variable, then
        // requestRebind schedules the view update.
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public void setSelectedItem(SelectableItem selectableItem) {
        this.mSelectedItem = selectableItem;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void setViewModel(SkitchViewModel skitchViewModel) {
        this.mViewModel = skitchViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    /**
     * Steps the stroke width by 4 and wraps past 20 back to 1: 16 becomes 20, 20 becomes 24 and so
     * 1, and 1 becomes 5. A width above 20, a null width or a null view model leaves everything
     * unchanged. The width goes to skitchAction first, then to widthLiveData, whose observer in
     * slot 0 triggers the rebind that resizes paintSizeView.
     */
    @Override
    public final void onItemClick(int i, View view) {
        SkitchViewModel skitchViewModel = this.mViewModel;
        if (skitchViewModel != null) {
            Float f = skitchViewModel.widthLiveData.getValue();
            if (f != null) {
                float value = f;
                if (value <= 20.0f) {
                    float value2 = value + 4.0f;
                    if (value2 > 20.0f) {
                        value2 = 1.0f;
                    }
                    skitchViewModel.skitchAction.setStrokeWidth(value2);
                    skitchViewModel.widthLiveData.setValue(value2);
                }
            }
        }
    }

    @Override
    protected void executeBindings() {
        long j;
        List<SelectableItem> list;
        SelectableItem selectableItem;
        SkitchViewModel skitchViewModel;
        float f;
        int i;
        int i2;
        // Copies and clears the mask under the lock so setters running during this pass mark the
        // next one instead of being lost.
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        List<SelectableItem> list2 = this.mItems;
        SelectableItem selectableItem2 = this.mSelectedItem;
        SkitchViewModel skitchViewModel2 = this.mViewModel;
        // 36 is items or invalidate; 40 is the selected item or invalidate.
        long j2 = j & 36;
        long j3 = j & 40;
        int i3 = 0;
        // 51 covers width, color, view model and invalidate; when only items or selection changed,
        // the LiveData reads are skipped and f and i stay 0, but the views that use them are then
        // not touched.
        if ((j & 51) != 0) {
            if ((j & 49) != 0) {
                LiveData<Float> mutableLiveData = skitchViewModel2 != null ? skitchViewModel2.widthLiveData : null;
                // Observes the current view model's width data in slot 0, replacing any earlier
                // registration; with no view model the registration is cleared and safeUnbox
                // yields 0.
                updateLiveDataRegistration(0, mutableLiveData);
                f = ViewDataBinding.safeUnbox(mutableLiveData != null ? mutableLiveData.getValue() : null);
            } else {
                f = 0.0f;
            }
            if ((j & 50) != 0) {
                LiveData<Integer> mutableLiveData2 = skitchViewModel2 != null ? skitchViewModel2.colorLiveData : null;
                updateLiveDataRegistration(1, mutableLiveData2);
                int w = ViewDataBinding.safeUnbox(mutableLiveData2 != null ? mutableLiveData2.getValue() : null);
                i = w;
                // Alpha is the top byte of the packed color, so 0x80FF0000 gives an alpha of 128.
                i2 = Color.alpha(w);
            } else {
                i2 = 0;
                i = 0;
            }
            list = list2;
            i3 = i2;
            selectableItem = selectableItem2;
            skitchViewModel = skitchViewModel2;
        } else {
            f = 0.0f;
            i = 0;
            list = list2;
            selectableItem = selectableItem2;
            skitchViewModel = skitchViewModel2;
        }
        if (j2 != 0) {
            this.itemsLayout.setItems(list);
        }
        if (j3 != 0) {
            this.itemsLayout.setSelectedItem(selectableItem);
        }
        // 48 is view model or invalidate: the view model itself is the picker's listener, so a new
        // view model replaces it.
        if ((j & 48) != 0) {
            this.colorPicker.setColorPickedListener(skitchViewModel);
        }
        if ((j & 50) != 0) {
            // A color change reaches both the picker and the preview, using the alpha and color
            // read above.
            this.colorPicker.setSelectedAlpha(i3);
            this.colorPicker.setSelectedColor(i);
            this.paintSizeView.setColor(i);
        }
        if ((j & 32) != 0) {
            this.paintSizeView.setOnClickListener(this.mCallback3);
        }
        // 49 is the same mask that read f, so the size set here is the width data's value, or 0
        // only when there is no view model or no value.
        if ((j & 49) != 0) {
            this.paintSizeView.setSize(f);
        }
    }
}
