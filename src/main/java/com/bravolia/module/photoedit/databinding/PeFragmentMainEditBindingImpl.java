/*
 * Concrete binding for the main-edit fragment: its root FrameLayout includes the edit-tool list
 * layout, and this class keeps that nested binding in step with itself. Invalidation, pending
 * checks, the lifecycle owner and rebinding each pass through to the nested binding, so the pair
 * rebinds as a unit. Its own dirty flags use 2 for a full invalidate and 1 for a change reported
 * by the included binding on observer slot 0.
 */
package com.bravolia.module.photoedit.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import androidx.databinding.DataBindingComponent;

import com.galnemex.screen.video.recorder.R;

public class PeFragmentMainEditBindingImpl extends PeFragmentMainEditBinding {
    public long mDirtyFlags = -1;
    /**
     * Root view at index 0 of the mapped array; kept so its tag can be cleared.
     */
    public final FrameLayout mboundView0;
    /**
     * Sized 2 to match the mapped array; the setIncludes call records that the view at index 0
     * contains pe_list_edit_tool, whose binding goes into index 1.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(
        2);

    static {
        sIncludes.setIncludes(0, new String[]{"pe_list_edit_tool"}, new int[]{1}, new int[]{R.layout.pe_list_edit_tool});
    }

    public PeFragmentMainEditBindingImpl(DataBindingComponent bindingComponent, View view) {
        // No id map is passed because the only non-root entry comes from the include.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, null));
    }

    private PeFragmentMainEditBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // One observer slot, slot 0, used for the included binding in onFieldChange().
        super(bindingComponent, view, 1,
            (PeListEditToolBinding) bindings[1]
        );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        // setContainedBinding links the nested binding to this one so its rebinds run with its
        // host's.
        if (this.editToolBinding != null) {
            setContainedBinding(this.editToolBinding);
        }
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = (long) 2;
        }
        // The nested binding is invalidated too, so the next executeBindingsOn call rebinds both.
        this.editToolBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts as pending here even when this binding's own
        // flags are clear.
        if (this.editToolBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        if (i != 0) {
            return false;
        }
        PeListEditToolBinding editTool = (PeListEditToolBinding) obj;
        return onChangeEditTool(i2);
    }

    public final boolean onChangeEditTool(int i) {
        // Property id 0 means the whole nested binding changed; any other property id is ignored
        // and leaves the flags untouched.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed down so views in the nested layout observe LiveData against the same owner.
        this.editToolBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int localFieldId, Object object) {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // Flags are cleared before the nested binding runs, so a change reported during the nested
        // pass is kept for the next pass.
        executeBindingsOn(this.editToolBinding);
    }
}
