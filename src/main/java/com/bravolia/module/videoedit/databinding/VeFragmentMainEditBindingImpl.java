/*
 * Wraps a root FrameLayout around an included VeListEditToolBinding and forwards the binding
 * lifecycle to it. There are no variables of its own. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each pass the call on to toolBinding. The included binding
 * is registered as observed local field 0, so its changes set bit 0x1.
 */
package com.bravolia.module.videoedit.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.galnemex.screen.video.recorder.R;

public class VeFragmentMainEditBindingImpl extends VeFragmentMainEditBinding {

    /**
     * Declares one include at slot 0: layout ve_list_edit_tool is bound into slot 1, sized for
     * this layout's 2 binding slots.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(2);
    static {
        sIncludes.setIncludes(0
            , new String[] {"ve_list_edit_tool"}
            , new int[] {1}
            , new int[] {R.layout.ve_list_edit_tool});
    }
    public final FrameLayout root;

    public VeFragmentMainEditBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Passing sIncludes makes mapBindings build the included binding and place it in slot 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, null));
    }
    private VeFragmentMainEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[]
            bindings) {
        // The 1 reserves local field 0 for the included binding.
        super(bindingComponent, root, 1
            , (VeListEditToolBinding) bindings[1]
            );
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        // link the included binding back to this one
        ViewDataBinding containedBinding = this.toolBinding;
        if (containedBinding != null) {
            setContainedBinding(containedBinding);
        }
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the setup bit. The included binding is invalidated too, so both redo all
                // their bindings.
                mDirtyFlags = 0x2L;
        }
        this.toolBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here.
        if (toolBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
            // No variables exist here, so every id is reported as set and nothing is stored.
            return true;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        VeListEditToolBinding dirty = (VeListEditToolBinding) object;
        return onDirtyChanged(fieldId);
    }
    /**
     * fieldId 0 sets 0x1 and returns true so the base class schedules a rebind.
     */
    public final boolean onDirtyChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }

        executeBindingsOn(this.toolBinding);
    }
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolBinding
        flag 1 (0x2L): null
    flag mapping end*/
}
