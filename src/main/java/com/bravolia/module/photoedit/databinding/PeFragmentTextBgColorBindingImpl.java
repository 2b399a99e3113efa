/*
 * Concrete binding for the text background color fragment: it connects one ColorPickLayout to a
 * TextBgColorViewModel, observing the model's alpha and color LiveData and resetting the
 * background color when the picker's reset control is clicked. Dirty bits are 1 for alpha, 2 for
 * color, 4 for the view model and 8 for a full invalidate. Setters and LiveData callbacks set bits
 * and request a rebind, and executeBindings applies only what those bits select.
 */
package com.bravolia.module.photoedit.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;

import com.bravolia.module.kernel.widget.colorpicker.ColorPickLayout;
import com.galnemex.screen.video.recorder.R;

import app.editor.text.stroke.TextBgColorViewModel;

import e.e.a.i.s.click.ClickListener;

public class PeFragmentTextBgColorBindingImpl extends PeFragmentTextBgColorBinding implements ClickListener.ItemClickCallback {
    public long mDirtyFlags = -1;
    /**
     * The picker at index 1, found by its layout tag since no id map is passed.
     */
    public final ColorPickLayout mboundView1;
    public final FrameLayout mboundView0;
    /**
     * Created with callback id 1 and routed to onItemClick; installed as the picker's reset
     * listener only when the invalidate bit is set.
     */
    public final android.view.View.OnClickListener mCallback6;

    public PeFragmentTextBgColorBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 2 slots: the root FrameLayout at index 0 and the picker at index 1.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, (ViewDataBinding.IncludedLayouts) null, null));
    }

    private PeFragmentTextBgColorBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Two observer slots: 0 for alphaData and 1 for colorData, as used in onFieldChange() and executeBindings().
        super(bindingComponent, view, 2);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.mboundView1 = (ColorPickLayout) bindings[1];
        this.mboundView1.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        this.mCallback6 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 is the invalidate bit, included in every mask executeBindings tests, so everything
            // is rebound and both observers registered.
            this.mDirtyFlags = 8;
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
        if (i == 0) {
            MutableLiveData alphaLiveData = (MutableLiveData) obj;
            return onChangeAlpha(i2);
        }
        if (i != 1) {
            return false;
        }
        MutableLiveData colorLiveData = (MutableLiveData) obj;
        return onChangeColor(i2);
    }

    /**
     * Only property id 0 marks alpha dirty; returning true lets the library schedule a rebind.
     */
    public final boolean onChangeAlpha(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    public final boolean onChangeColor(int i) {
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
        // 6 is the only variable id this binding accepts.
        if (6 != i) {
            return false;
        }
        setViewModel((TextBgColorViewModel) obj);
        return true;
    }

    @Override
    public void setViewModel(TextBgColorViewModel textBgColorViewModel) {
        this.mViewModel = textBgColorViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    /**
     * Resets the background color to 0 on both the action and colorData, then reloads alphaData
     * from the action so the picker shows the alpha the action now reports. Both LiveData writes
     * fire the observers in slots 0 and 1, so the picker is updated on the next rebind. Does
     * nothing before a view model is set.
     */
    @Override
    public final void onItemClick(int i, View view) {
        TextBgColorViewModel textBgColorViewModel = this.mViewModel;
        if (textBgColorViewModel != null) {
            textBgColorViewModel.action.setTextBgColor(0);
            textBgColorViewModel.colorData.setValue(0);
            textBgColorViewModel.alphaData.setValue(textBgColorViewModel.action.getTextBgAlpha());
        }
    }

    @Override
    protected void executeBindings() {
        long j;
        int i;
        int i2;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        TextBgColorViewModel textBgColorViewModel = this.mViewModel;
        int i3 = 0;
        // 15 means any bit; when none is set every later mask fails too, so the zero defaults are
        // never applied.
        if ((j & 15) != 0) {
            if ((j & 13) != 0) {
                LiveData<Integer> mutableLiveData = textBgColorViewModel != null ? textBgColorViewModel.alphaData : null;
                updateLiveDataRegistration(0, mutableLiveData);
                i2 = ViewDataBinding.safeUnbox(mutableLiveData != null ? mutableLiveData.getValue() : null);
            } else {
                i2 = 0;
            }
            if ((j & 14) != 0) {
                LiveData<Integer> mutableLiveData2 = textBgColorViewModel != null ? textBgColorViewModel.colorData : null;
                updateLiveDataRegistration(1, mutableLiveData2);
                i3 = ViewDataBinding.safeUnbox(mutableLiveData2 != null ? mutableLiveData2.getValue() : null);
                // i keeps the color, because i3 is reused just below to hold the alpha.
                i = i3;
            } else {
                i = 0;
            }
            // From here i3 holds the alpha read above, or 0 when mask 13 did not match, in which
            // case setSelectedAlpha is skipped anyway.
            i3 = i2;
        } else {
            i = 0;
        }
        if ((j & 13) != 0) {
            this.mboundView1.setSelectedAlpha(i3);
        }
        if ((j & 14) != 0) {
            this.mboundView1.setSelectedColor(i);
        }
        // 12 is view model or invalidate: the view model itself becomes the picker's listener.
        if ((j & 12) != 0) {
            this.mboundView1.setColorPickedListener(textBgColorViewModel);
        }
        if ((j & 8) != 0) {
            this.mboundView1.setColorResetClickListener(this.mCallback6);
        }
    }
}
