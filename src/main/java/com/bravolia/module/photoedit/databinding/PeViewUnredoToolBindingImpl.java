/*
 * Binds an undo icon and a redo icon to an UndoRedoViewModel. Each icon's alpha tracks one Boolean
 * LiveData (1.0 when true, 0.3 otherwise). A click on either icon runs undo or redo on the view
 * model's unredoAction and then calls refreshState. redoState and undoState are observed in
 * LiveData slots 0 and 1, whose changes set bits 0x1 and 0x2. setViewModel sets 0x4 and
 * invalidateAll 0x8, and executeBindings reads each state only when its own bit, 0x4 or 0x8 is
 * set.
 */
package com.bravolia.module.photoedit.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import e.e.a.i.s.click.ClickListener;
import com.galnemex.screen.video.recorder.R;

public class PeViewUnredoToolBindingImpl extends PeViewUnredoToolBinding implements ClickListener.ItemClickCallback {

    /**
     * Every bit set until the constructor's invalidateAll replaces it with 0x8.
     */
    public long dirtyFlags = -1L;
    // views
    public final android.widget.LinearLayout container;
    // listeners
    public final android.view.View.OnClickListener redoClickListener;
    public final android.view.View.OnClickListener undoClickListener;

    public PeViewUnredoToolBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three tagged views: 0 is the container, 1 the undo icon, 2 the redo icon.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private PeViewUnredoToolBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Field count 2 reserves the two LiveData slots used for redoState and undoState.
        super(bindingComponent, root, 2
            , (com.mikepenz.iconics.view.IconicsImageView) bindings[2]
        , (com.mikepenz.iconics.view.IconicsImageView) bindings[1]
        );
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.redoIcon.setTag(null);
        this.undoIcon.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Id 2 marks a redo click and id 1 an undo click, the two cases handled in onItemClick.
        this.redoClickListener = new ClickListener(this, 2);
        this.undoClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void setViewModel(app.photoedit.edit.UndoRedoViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        // Notifies id 6, the same id that setVariable() maps to setViewModel.
        super.requestRebind();
    }
    /**
     * Slot 0 change: field id 0 sets bit 0x1 and returns true so a rebind is scheduled; other ids
     * are ignored.
     */
    public final boolean onChangeRedoState(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 1 change: field id 0 sets bit 0x2 and asks for a rebind.
     */
    public final boolean onChangeUndoState(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onItemClick(int position, View view) {
        // Position 1 undoes and 2 redoes, each then calling refreshState so the view model can
        // update its state. With no view model, or any other position, the click does nothing.
        switch(position) {
            case 1: {
                final app.photoedit.edit.UndoRedoViewModel viewModel = PeViewUnredoToolBindingImpl.this.viewModel;
                if (viewModel != null) {
                    viewModel.unredoAction.undo();
                    viewModel.refreshState();
                }
                return;
            }
            case 2: {
                final app.photoedit.edit.UndoRedoViewModel viewModel = PeViewUnredoToolBindingImpl.this.viewModel;
                if (viewModel != null) {
                    viewModel.unredoAction.redo();
                    viewModel.refreshState();
                }
                return;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the lock so changes during this pass wait for the
            // next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        app.photoedit.edit.UndoRedoViewModel viewModel = PeViewUnredoToolBindingImpl.this.viewModel;
        LiveData<java.lang.Boolean> redoState = null;
        boolean undoStateGet = false;
        float viewModelRedoStateGetBoolFloat0 = 0f;
        boolean viewModelRedoStateGet = false;
        float viewModelUndoStateGetBoolFloat0 = 0f;
        LiveData<java.lang.Boolean> undoState = null;

            // 0xf is every input bit (redo, undo, view model, full), so this block is entered
            // whenever either state might need reading.
            if ((dirtyFlags & 0xfL) != 0) {

                // 0xd is 0x1 | 0x4 | 0x8: redo is re-read after its own change, a new view model
                // or a full rebind, but not when only undo fired.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.redoState
                            redoState = viewModel.redoState;
                        }
                        // Slot 0 must match case 0 in onFieldChange().
                        updateLiveDataRegistration(0, redoState);

                        // read viewModel.redoState.getValue()
                        viewModelRedoStateGet = ViewDataBinding.safeUnbox(redoState != null ? redoState.getValue() : null);

                    if ((dirtyFlags & 0xdL) != 0) {
                        if(viewModelRedoStateGet) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }
                        // read viewModel.redoState.getValue() ? 1.0f : 0.3f
                    viewModelRedoStateGetBoolFloat0 = ((viewModelRedoStateGet) ? (1.0f) : (0.3f));
                }
                // 0xe is 0x2 | 0x4 | 0x8: undo is re-read after its own change, a new view model
                // or a full rebind; a redo change alone skips it.
                if ((dirtyFlags & 0xeL) != 0) {

                                if (viewModel != null) {
                                    // read viewModel.undoState
                                    undoState = viewModel.undoState;
                                }
                                // Slot 1 must match case 1 in onFieldChange().
                                updateLiveDataRegistration(1, undoState);

                                // read viewModel.undoState.getValue()
                                undoStateGet = ViewDataBinding.safeUnbox(undoState != null ? undoState.getValue() : null);

                    if ((dirtyFlags & 0xeL) != 0) {
                        if(undoStateGet) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }
                                // read viewModel.undoState.getValue() ? 1.0f : 0.3f
                    viewModelUndoStateGetBoolFloat0 = ((undoStateGet) ? (1.0f) : (0.3f));
                }
            }
        // Both click listeners are attached only on a full rebind; onItemClick reads the view
        // model when clicked.
        if ((dirtyFlags & 0x8L) != 0) {

            this.redoIcon.setOnClickListener(redoClickListener);
            this.undoIcon.setOnClickListener(undoClickListener);
        }
        // Uses the same mask as the redo read, so the alpha set here is the value just computed,
        // for example 0.3 when redoState is null or false.
        if ((dirtyFlags & 0xdL) != 0) {
            // api target 11
            if(ViewDataBinding.getBuildSdkInt() >= 11) {

                this.redoIcon.setAlpha(viewModelRedoStateGetBoolFloat0);
            }
        }
        // Same mask as the undo read above; a missing undo state shows at 0.3.
        if ((dirtyFlags & 0xeL) != 0) {
            // api target 11
            if(ViewDataBinding.getBuildSdkInt() >= 11) {

                this.undoIcon.setAlpha(viewModelUndoStateGetBoolFloat0);
            }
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
            // Replaces pending bits with 0x8, which every later mask includes, so both icons and
            // both listeners are refreshed.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case numbers are the slots used with updateLiveDataRegistration(...) in executeBindings(): 0 is redo, 1 is undo.
        switch (localFieldId) {
            case 0 :
                androidx.lifecycle.MutableLiveData redoLiveData = (androidx.lifecycle.MutableLiveData) object;
                return onChangeRedoState(fieldId);
            case 1 :
                androidx.lifecycle.MutableLiveData undoLiveData = (androidx.lifecycle.MutableLiveData) object;
                return onChangeUndoState(fieldId);
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 6 is accepted, passed to setViewModel; any other id returns false.
        if (6 == variableId) {
            setViewModel((app.photoedit.edit.UndoRedoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
