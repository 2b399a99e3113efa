/*
 * Binds one selectable item to a square container and an icon. The icon's image comes from the
 * item's icon and order. Its alpha follows the item's enabledState LiveData: 1.0 when true, 0.3
 * otherwise. A click on the container goes to the listener or runs the item's editAbility. Setters
 * and LiveData changes set bits in dirtyFlags and call requestRebind, and executeBindings then
 * takes and clears those bits under the object's lock and updates only the views whose inputs
 * changed. Bit 0x1 marks an enabledState change, 0x2 a new model, 0x4 a new listener and 0x8 a
 * full rebind.
 */
package com.bravolia.module.photoedit.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import e.e.a.i.s.click.ClickListener;
import com.galnemex.screen.video.recorder.R;

public class PeItemIconActionBindingImpl extends PeItemIconActionBinding implements ClickListener.ItemClickCallback {

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x8 before
     * any binding runs.
     */
    public long dirtyFlags = -1L;
    // views
    public final com.bravolia.module.kernel.widget.SquareFrameLayout container;
    public final com.mikepenz.iconics.view.IconicsImageView icon;
    // listeners
    public final android.view.View.OnClickListener clickListener;

    public PeItemIconActionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // mapBindings collects up to 2 tagged views from the root; index 0 is the container and 1
        // the icon, as the casts below expect.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null);
        this.container = (com.bravolia.module.kernel.widget.SquareFrameLayout) bindings[0];
        // Clearing the tag that mapBindings used to find the view leaves the view's tag free once
        // binding is set up.
        this.container.setTag(null);
        this.icon = (com.mikepenz.iconics.view.IconicsImageView) bindings[1];
        this.icon.setTag(null);
        // Storing this binding on the root under R.id.dataBinding lets the binding be found again
        // from the view.
        root.setTag(R.id.dataBinding, this);
        // One listener object, with this class as its callback, is made once here and attached to
        // the container in executeBindings when bit 0x8 is set.
        this.clickListener = new ClickListener(this, 1);
        // Sets only bit 0x8 and schedules the first executeBindings, which attaches the click
        // listener and reads the model for the first time.
        invalidateAll();
    }

    /**
     * Reached from onFieldChange for LiveData slot 0. Field id 0 means the whole value changed, so
     * it sets bit 0x1 and returns true, which makes the base class schedule a rebind. Any other
     * field id is ignored.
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
        final app.ui.binding.ItemClickListener listener = PeItemIconActionBindingImpl.this.listener;
        final e.e.a.i.tab.SelectableItem item = PeItemIconActionBindingImpl.this.model;
        if (listener != null) {
            listener.onItemClick(view, item);
        } else if (item != null) {
            item.editAbility.execute();
        }
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock means a setter called during this pass
        // marks work for the next pass instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Boolean observableGet = false;
        int modelOrder = 0;
        boolean observable = false;
        float boolFloat0 = 0f;
        LiveData<java.lang.Boolean> modelEnabledState = null;
        e.e.a.i.tab.SelectableItem model = PeItemIconActionBindingImpl.this.model;
        java.lang.String modelIcon = null;

        // 0xb is 0x1 | 0x2 | 0x8, so enabledState is re-read when it fired, when the model changed
        // or on a full rebind. A listener change (0x4) alone skips it.
        if ((dirtyFlags & 0xbL) != 0) {



                if (model != null) {
                    // read model.enabledState
                    modelEnabledState = model.enabledState;
                }
                // Registering slot 0 on every pass moves the observer to the current model's
                // enabledState, or drops it when the model or its enabledState is null.
                updateLiveDataRegistration(0, modelEnabledState);




                // A null LiveData or a null value gives null, and safeUnbox turns that into false,
                // so the icon is dimmed to 0.3 when no state is known.
                observableGet = modelEnabledState != null ? modelEnabledState.getValue() : null;


                // read model.enabledState.getValue()
                observable = ViewDataBinding.safeUnbox(observableGet);
            if((dirtyFlags & 0xbL) != 0) {
                if(observable) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // read model.enabledState.getValue() ? 1.0f : 0.3f
            boolFloat0 = observable ? 1.0f : 0.3f;
        }
        // 0xa is 0x2 | 0x8, so icon and order are read only for a new model or a full rebind, not
        // when enabledState fires. With a null model they stay null and 0.
        if ((dirtyFlags & 0xaL) != 0) {



                if (model != null) {
                    // read model.order
                    modelOrder = model.order;
                    // read model.icon
                    modelIcon = model.icon;
                }
        }
        // Only a full rebind attaches the click listener. onItemClick reads listener and model at
        // click time, so later changes to them need no re-attach.
        if ((dirtyFlags & 0x8L) != 0) {

            this.container.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // api target 11
            if(ViewDataBinding.getBuildSdkInt() >= 11) {

                this.icon.setAlpha(boolFloat0);
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // Receives the icon string and order read above, or null and 0 when the model is null.
            app.common.CommonUtilsKt.setIconicsImageSource(this.icon, modelIcon, modelOrder);
        }
    }
    /**
     * True from any setter, LiveData change or invalidateAll until the next executeBindings clears
     * the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Assigns 0x8 instead of OR-ing it in; every mask tested in executeBindings includes 0x8, so a
     * full rebind still refreshes every view.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the index passed with enabledState to updateLiveDataRegistration(0, ...) in executeBindings().
        switch (localFieldId) {
            case 0 :
                androidx.lifecycle.MutableLiveData enabledLiveData = (androidx.lifecycle.MutableLiveData) object;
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
