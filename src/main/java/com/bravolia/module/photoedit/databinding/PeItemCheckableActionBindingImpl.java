/*
 * Shows one checkable action as a square cell, where an IconicsCheckableTextView takes the item's
 * label and icon, its alpha from enabledState and its checked mark from checkedState. Observer
 * slots 0 (enabledState) and 1 (checkedState) and the two setVariable ids (2 for the model, 5 for
 * the listener) each set a bit in mDirtyFlags. executeBindings takes and clears those bits and
 * updates only the affected properties. Clicks land on the root cell, because the inner view is
 * made non-clickable, and go to the listener if one is set, otherwise to the item's editAbility.
 */
package com.bravolia.module.photoedit.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.common.CommonUtilsKt;
import app.ui.binding.ItemClickListener;
import e.e.a.i.s.click.ClickListener;
import e.e.a.i.tab.SelectableItem;

import com.bravolia.module.kernel.widget.SquareFrameLayout;
import com.mikepenz.iconics.view.IconicsCheckableTextView;
import com.galnemex.screen.video.recorder.R;

public class PeItemCheckableActionBindingImpl extends PeItemCheckableActionBinding implements ClickListener.ItemClickCallback {

    public final SquareFrameLayout rootLayout;
    public final IconicsCheckableTextView checkable;
    public final View.OnClickListener clickListener;

    public PeItemCheckableActionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Two tagged views: index 0 is the root layout and 1 the checkable text view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }
    private PeItemCheckableActionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local field slots, one for enabledState and one for checkedState.
        super(bindingComponent, root, 2
            );
        this.rootLayout = (SquareFrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.checkable = (IconicsCheckableTextView) bindings[1];
        this.checkable.setTag(null);
        root.setTag(R.id.dataBinding, this);
        clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 4 is in every mask below, so a full rebind refreshes every property and
                // installs the click handling.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        if (2 == variableId) {
            this.model = (SelectableItem) variable;
            synchronized(this) {
                // Bit 2 makes the next pass re-read the label, icon, order and both LiveData, and
                // move both registrations to the new model.
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(2);
            requestRebind();
        }
        else {
            if (5 != variableId) {
                return false;
            }
            this.listener = (ItemClickListener) variable;
            synchronized(this) {
                // No mask in executeBindings contains bit 3, so this rebind changes no views;
                // clicks read the field directly.
                mDirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(5);
            requestRebind();
        }
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 1 is checkedState and slot 0 is enabledState; other slots report no change.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            androidx.lifecycle.MutableLiveData checkedState = (androidx.lifecycle.MutableLiveData) object;
            return onCheckedChanged(fieldId);
        }
        androidx.lifecycle.MutableLiveData enabledState = (androidx.lifecycle.MutableLiveData) object;
        return onEnabledChanged(fieldId);
    }
    public final boolean onCheckedChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }
    public final boolean onEnabledChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SelectableItem viewModel = model;
        String viewModelLabel;
        String viewModelIcon;
        int viewModelOrder;
        boolean viewModelCheckedStateGetValue;
        float checkableViewViewAttrAlpha;

        // 0x17 is bits 0, 1, 2 and 4, so a listener-only change (bit 3) skips the whole block.
        if ((dirtyFlags & 0x17L) != 0) {
                // 0x14 is bits 2 and 4, so label, icon and order are read only for a new model or
                // a full rebind.
                if ((dirtyFlags & 0x14L) != 0 && viewModel != null) {
                    viewModelLabel = viewModel.label;
                    viewModelIcon = viewModel.icon;
                    viewModelOrder = viewModel.order;
                } else {
                    viewModelLabel = null;
                    viewModelIcon = null;
                    viewModelOrder = 0;
                }
            // 0x15 is bits 0, 2 and 4, so a checkedState-only change leaves the alpha untouched.
            long enabledDirtyFlags = dirtyFlags & 0x15L;
            if (enabledDirtyFlags != 0) {
                LiveData<Boolean> viewModelEnabledState;
                if (viewModel != null) {
                    viewModelEnabledState = viewModel.enabledState;
                } else {
                    viewModelEnabledState = null;
                }
                updateLiveDataRegistration(0, viewModelEnabledState);
                Boolean viewModelEnabledStateValue = viewModelEnabledState != null ? viewModelEnabledState.getValue() : null;
                // A null item or value unboxes to false and dims the view to 0.3; enabledState
                // true gives alpha 1.0.
                boolean viewModelEnabledStateGetValue = ViewDataBinding.safeUnbox(viewModelEnabledStateValue);
                if (enabledDirtyFlags != 0) {
                    if(viewModelEnabledStateGetValue) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // disabled actions are dimmed
                checkableViewViewAttrAlpha = viewModelEnabledStateGetValue ? 1.0F : 0.3F;
            } else {
                // This 0 is never applied, because the alpha update below uses the same 0x15 test.
                checkableViewViewAttrAlpha = 0f;
            }
            // 0x16 is bits 1, 2 and 4: a checked change, a new model or a full rebind.
            if ((dirtyFlags & 0x16L) != 0) {
                LiveData<Boolean> viewModelCheckedState;
                if (viewModel != null) {
                    viewModelCheckedState = viewModel.checkedState;
                } else {
                    viewModelCheckedState = null;
                }
                updateLiveDataRegistration(1, viewModelCheckedState);
                Boolean viewModelCheckedStateValue = viewModelCheckedState != null ? viewModelCheckedState.getValue() : null;
                // A missing value unboxes to false, so the view shows as unchecked.
                viewModelCheckedStateGetValue = ViewDataBinding.safeUnbox(viewModelCheckedStateValue);
            } else {
                viewModelCheckedStateGetValue = false;
            }
        } else {
            viewModelCheckedStateGetValue = false;
            viewModelLabel = null;
            viewModelIcon = null;
            viewModelOrder = 0;
            checkableViewViewAttrAlpha = 0f;
        }
        if ((dirtyFlags & 0x10L) != 0) {
            this.rootLayout.setOnClickListener(clickListener);
            // With the inner view neither clickable nor focusable, touches reach the root cell,
            // whose listener routes them to onItemClick.
            this.checkable.setClickable(false);
            this.checkable.setFocusable(false);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.checkable, viewModelLabel);
            CommonUtilsKt.setCheckedIconicsDrawableTop(this.checkable, viewModelIcon, viewModelIcon, viewModelOrder);
        }
        // Alpha is applied only on API level 11 and above.
        if ((dirtyFlags & 0x15L) != 0 && getBuildSdkInt() >= 11) {
            this.checkable.setAlpha(checkableViewViewAttrAlpha);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            this.checkable.setChecked(viewModelCheckedStateGetValue);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        SelectableItem viewModel = model;
        ItemClickListener listener = this.listener;
        boolean listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {
            // The listener receives the item, which may be null, and editAbility is not run in
            // this case.
            listener.onItemClick(callbackArg_0, viewModel);
        }
        else {
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.editAbility.execute();
            }
        }
    }

    // bit 0: model.enabledState, bit 1: model.checkedState, bit 2: model, bit 3: listener, bit 4: full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
