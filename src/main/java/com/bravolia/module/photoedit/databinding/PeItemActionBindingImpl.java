/*
 * Shows one action as a square cell with an icon-topped label, dimmed when the item is disabled.
 * The model and the listener are set through setVariable with ids 2 and 5, and the model's
 * enabledState LiveData is watched through observer slot 0. Each of these sets a dirty bit, which
 * executeBindings reads and clears. A click goes to the listener if one is set, and otherwise
 * straight to the item's editAbility.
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
import com.mikepenz.iconics.view.IconicsTextView;
import com.galnemex.screen.video.recorder.R;

public class PeItemActionBindingImpl extends PeItemActionBinding implements ClickListener.ItemClickCallback {

    public final SquareFrameLayout rootLayout;
    public final IconicsTextView label;
    public final View.OnClickListener clickListener;

    public PeItemActionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Two tagged views: index 0 is the SquareFrameLayout root and 1 is the label.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }
    private PeItemActionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        this.rootLayout = (SquareFrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.label = (IconicsTextView) bindings[1];
        this.label.setTag(null);
        root.setTag(R.id.dataBinding, this);
        clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 3 alone satisfies every mask below (0x8, 0xa and 0xb), so a full rebind sets
                // the click listener, label, icon and alpha.
                mDirtyFlags = 0x8L;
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
        // Id 2 is the model and id 5 the listener; unknown ids return false and change nothing.
        if (2 == variableId) {
            this.model = (SelectableItem) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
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
                // No mask in executeBindings includes bit 2, so this rebind changes no views;
                // clicks read the field directly.
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(5);
            requestRebind();
        }
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        androidx.lifecycle.MutableLiveData enabledState = (androidx.lifecycle.MutableLiveData) object;
        return onEnabledChanged(fieldId);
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
        float labelViewViewAttrAlpha = 0f;
        int viewModelOrder = 0;
        String viewModelLabel = null;
        String viewModelIcon;

        // 0xb covers bits 0, 1 and 3: an enabled change, a new model or a full rebind.
        if ((dirtyFlags & 0xbL) != 0) {
                // Label, icon and order are re-read only when the model changed (0xa). On an
                // enabled-only change they fall to null and 0 but are not applied, since the label
                // update uses the same 0xa test.
                if ((dirtyFlags & 0xaL) != 0 && viewModel != null) {
                    viewModelLabel = viewModel.label;
                    viewModelIcon = viewModel.icon;
                    viewModelOrder = viewModel.order;
                } else {
                    viewModelLabel = null;
                    viewModelIcon = null;
                    viewModelOrder = 0;
                }
                LiveData<Boolean> viewModelEnabledState;
                if (viewModel != null) {
                    viewModelEnabledState = viewModel.enabledState;
                } else {
                    viewModelEnabledState = null;
                }
                // Moves observer slot 0 to the current item's enabledState, or drops it for a null
                // item.
                updateLiveDataRegistration(0, viewModelEnabledState);

                Boolean viewModelEnabledStateValue = viewModelEnabledState != null ? viewModelEnabledState.getValue() : null;
                // A null item or value unboxes to false, which dims the label to 0.3; true gives
                // 1.0.
                boolean viewModelEnabledStateGetValue = ViewDataBinding.safeUnbox(viewModelEnabledStateValue);
            if((dirtyFlags & 0xbL) != 0) {
                if(viewModelEnabledStateGetValue) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // disabled actions are dimmed
                labelViewViewAttrAlpha = viewModelEnabledStateGetValue ? 1.0F : 0.3F;
        } else {
            viewModelIcon = null;
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.rootLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, viewModelLabel);
            // Icon and order come from the same model read as the label text.
            CommonUtilsKt.setIconicsDrawableTop(this.label, viewModelIcon, viewModelOrder);
        }
        // Alpha is applied only on API level 11 and above.
        if ((dirtyFlags & 0xbL) != 0 && getBuildSdkInt() >= 11) {
            this.label.setAlpha(labelViewViewAttrAlpha);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // Both fields are read at click time, not at bind time.
        SelectableItem viewModel = model;
        ItemClickListener listener = this.listener;
        boolean listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {
            // When a listener is present it receives the item, which may be null, and editAbility
            // is not run here.
            listener.onItemClick(callbackArg_0, viewModel);
        }
        else {
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.editAbility.execute();
            }
        }
    }

    // bit 0: model.enabledState, bit 1: model, bit 2: listener, bit 3: full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
