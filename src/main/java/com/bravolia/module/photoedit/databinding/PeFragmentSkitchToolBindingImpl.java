package com.bravolia.module.photoedit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.photoedit.skitch.SkitchToolViewModel;
import app.ui.binding.ItemClickListener;
import e.e.a.i.s.click.ClickListener;

import com.galnemex.screen.video.recorder.R;
import com.mikepenz.iconics.view.IconicsImageView;

/**
 * Binding for pe_fragment_skitch_tool: the cancel and done icons report to tool, and toolState
 * drives the included undo/redo bar.
 */
public class PeFragmentSkitchToolBindingImpl extends PeFragmentSkitchToolBinding implements ClickListener.ItemClickCallback {

    /**
     * Slot 4 is the included pe_view_unredo_tool; the root takes slot 0 and the tagged views 1 to 3.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(7);
    /**
     * Views with ids but no binding expressions, in slots 5 and 6.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sIncludes.setIncludes(0, new String[]{"pe_view_unredo_tool"}, new int[]{4}, new int[]{R.layout.pe_view_unredo_tool});
        sViewsWithIds.put(R.id.pe_tool_divider, 5);
        sViewsWithIds.put(R.id.pe_tool_panel, 6);
    }

    public final ConstraintLayout mboundView0;
    public final View.OnClickListener cancelClickListener;
    public final View.OnClickListener doneClickListener;
    // bit 0: tool, bit 1: toolState, bit 2: full rebind
    public long mDirtyFlags = -1;

    public PeFragmentSkitchToolBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private PeFragmentSkitchToolBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observer slot, slot 0, for the included undo/redo binding.
        super(bindingComponent, root, 1,
                (IconicsImageView) bindings[1],
                (IconicsImageView) bindings[2],
                (PeViewUnredoToolBinding) bindings[4],
                (TextView) bindings[3],
                (View) bindings[5],
                (FrameLayout) bindings[6]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.undoIcon.setTag(null);
        this.redoIcon.setTag(null);
        this.label.setTag(null);
        setContainedBinding(this.unredoToolBinding);
        root.setTag(R.id.dataBinding, this);
        // Ids 1 and 2 tell the two icon clicks apart in onItemClick.
        this.cancelClickListener = new ClickListener(this, 1);
        this.doneClickListener = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        this.unredoToolBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return this.unredoToolBinding.hasPendingBindings();
    }

    /**
     * 7 is tool and 8 is toolState; any other id is not a variable of this layout.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (7 == variableId) {
            setTool((ItemClickListener) variable);
        } else if (8 == variableId) {
            setToolState((SkitchToolViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setTool(ItemClickListener tool) {
        this.mTool = tool;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }

    @Override
    public void setToolState(SkitchToolViewModel toolState) {
        this.mToolState = toolState;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.unredoToolBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the included undo/redo binding.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SkitchToolViewModel toolState = mToolState;
        if ((dirtyFlags & 0x6L) != 0) {
            this.unredoToolBinding.setViewModel(toolState);
        }
        // The click callbacks are attached once; each click reads mTool afresh.
        if ((dirtyFlags & 0x4L) != 0) {
            this.undoIcon.setOnClickListener(this.cancelClickListener);
            this.redoIcon.setOnClickListener(this.doneClickListener);
        }
        executeBindingsOn(this.unredoToolBinding);
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        ItemClickListener tool = mTool;
        // Both icons pass the clicked view with a null item; its id tells cancel from done.
        if ((sourceId == 1 || sourceId == 2) && tool != null) {
            tool.onItemClick(view, null);
        }
    }
}
