/*
 * Binds one selectable item to a square container and a checkable icon. When the item's
 * checkedState LiveData holds true, the icon is checked and fully opaque; otherwise it is
 * unchecked at 0.4 alpha. The icon's image comes from the item's icon and order. A click on the
 * container goes to the listener when one is set, else runs the item's editAbility. Setters and
 * LiveData changes record bits in dirtyFlags (0x1 checkedState, 0x2 model, 0x4 listener, 0x8 full
 * rebind) and call requestRebind, and executeBindings applies only what those bits select.
 */
package com.bravolia.module.photoedit.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import e.e.a.i.s.click.ClickListener;
import com.galnemex.screen.video.recorder.R;

public class PeItemSkitchActionBindingImpl extends PeItemSkitchActionBinding implements ClickListener.ItemClickCallback {

    /**
     * All bits set at first; the constructor's invalidateAll overwrites this with 0x8.
     */
    public long dirtyFlags = -1L;
    // views
    public final com.bravolia.module.kernel.widget.SquareFrameLayout container;
    public final com.bravolia.module.kernel.widget.IconicsCheckedImageView checkedIcon;
    // listeners
    public final android.view.View.OnClickListener clickListener;

    public PeItemSkitchActionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Two tagged views are expected: index 0 is the container, index 1 the checkable icon.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null);
        this.container = (com.bravolia.module.kernel.widget.SquareFrameLayout) bindings[0];
        this.container.setTag(null);
        this.checkedIcon = (com.bravolia.module.kernel.widget.IconicsCheckedImageView) bindings[1];
        this.checkedIcon.setTag(null);
        // Lets the binding be found from its root view under R.id.dataBinding.
        root.setTag(R.id.dataBinding, this);
        // Made once and attached to the container only when a pass sees bit 0x8.
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Called for LiveData slot 0. Field id 0 (whole value changed) sets bit 0x1 and returns true
     * so a rebind is scheduled; other ids return false.
     */
    public final boolean onChangeObservable(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onItemClick(int position, View view) {
        final app.ui.binding.ItemClickListener listener = PeItemSkitchActionBindingImpl.this.listener;
        final e.e.a.i.tab.SelectableItem item = PeItemSkitchActionBindingImpl.this.model;
        if (listener != null) {
            listener.onItemClick(view, item);
        } else if (item != null) {
            item.editAbility.execute();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the flags under the lock keeps changes made during this pass for the
        // next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Boolean observableGet = null;
        int modelOrder = 0;
        boolean checkedStateGetValue = false;
        e.e.a.i.tab.SelectableItem model = PeItemSkitchActionBindingImpl.this.model;
        java.lang.String modelIcon = null;
        LiveData<java.lang.Boolean> modelCheckedState = null;

        // 0xb is 0x1 | 0x2 | 0x8: checkedState is re-read after it fires, after a new model or on
        // a full rebind.
        if ((dirtyFlags & 0xbL) != 0) {



                if (model != null) {
                    // read model.checkedState
                    modelCheckedState = model.checkedState;
                }
                // Re-registers slot 0 on the current checkedState each pass, or unregisters it
                // when there is none, so only the current model's state triggers onFieldChange.
                updateLiveDataRegistration(0, modelCheckedState);


                if ((modelCheckedState != null)) {
                    // read model.checkedState.getValue()
                    observableGet = modelCheckedState.getValue();
                }


                // A missing LiveData or a null value unboxes to false, so the icon shows unchecked
                // at 0.4 alpha.
                checkedStateGetValue = ViewDataBinding.safeUnbox(observableGet);
        }
        float checkedStateGetValueCheckedStateGetValueGetValueBoolFloat0 = 0f;
        if ((dirtyFlags & 0xbL) != 0) {
            if(checkedStateGetValue) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }
        // 0xa is 0x2 | 0x8: icon and order are re-read only for a new model or full rebind. A null
        // model leaves them null and 0.
        if ((dirtyFlags & 0xaL) != 0) {



                if (model != null) {
                    // read model.order
                    modelOrder = model.order;
                    // read model.icon
                    modelIcon = model.icon;
                }
        }
        // Alpha is chosen from the same boolean that drives setChecked, so the checked look and
        // opacity always agree; for example, false gives unchecked at 0.4.
        if ((dirtyFlags & 0xbL) != 0) {
            if(checkedStateGetValue) {
                checkedStateGetValueCheckedStateGetValueGetValueBoolFloat0 = 1.0f;
            }
            else {
                checkedStateGetValueCheckedStateGetValueGetValueBoolFloat0 = 0.4f;
            }
        }
        // The click listener is attached only on a full rebind and reads listener and model when
        // clicked.
        if ((dirtyFlags & 0x8L) != 0) {

            this.container.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Checked state and alpha are written together under the same mask as the read above.
            this.checkedIcon.setChecked(checkedStateGetValue);
            // api target 11
            if(ViewDataBinding.getBuildSdkInt() >= 11) {

                this.checkedIcon.setAlpha(checkedStateGetValueCheckedStateGetValueGetValueBoolFloat0);
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // Image source uses the icon and order read under mask 0xa.
            app.common.CommonUtilsKt.setIconicsImageSource(this.checkedIcon, modelIcon, modelOrder);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the checkedState passed to updateLiveDataRegistration(0, ...) in executeBindings().
        switch (localFieldId) {
            case 0 :
                androidx.lifecycle.MutableLiveData checkedLiveData = (androidx.lifecycle.MutableLiveData) object;
                return onChangeObservable(fieldId);
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            this.model = (e.e.a.i.tab.SelectableItem) variable;
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(2);
            requestRebind();
        }
        else if (5 == variableId) {
            this.listener = (app.ui.binding.ItemClickListener) variable;
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(5);
            requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
