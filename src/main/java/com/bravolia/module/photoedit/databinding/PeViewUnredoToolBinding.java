/*
 * Abstract binding for the pe_view_unredo_tool layout. It exposes the redo and undo icons and a
 * viewModel variable of type UndoRedoViewModel. inflate inflates the layout with the default
 * binding component, and setViewModel is abstract so the implementation can mark its dirty bit and
 * schedule a rebind.
 */
package com.bravolia.module.photoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.galnemex.screen.video.recorder.R;

public abstract class PeViewUnredoToolBinding extends ViewDataBinding {
    // variables
    public app.photoedit.edit.UndoRedoViewModel viewModel;

    public final com.mikepenz.iconics.view.IconicsImageView redoIcon;
    public final com.mikepenz.iconics.view.IconicsImageView undoIcon;

    /**
     * Order is redo icon, then undo icon; the implementation passes binding slots 2 and 1 in that
     * order.
     */
    public PeViewUnredoToolBinding(Object bindingComponent, View view, int fieldCount
        , com.mikepenz.iconics.view.IconicsImageView redoIcon
        , com.mikepenz.iconics.view.IconicsImageView undoIcon
    ) {
        super(bindingComponent, view, fieldCount);
        this.redoIcon = redoIcon;
        this.undoIcon = undoIcon;
    }

    public static PeViewUnredoToolBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (PeViewUnredoToolBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pe_view_unredo_tool, parent, attachToParent, defaultComponent);
    }

    /**
     * Implementations store the view model, which supplies the icons' state and handles their
     * clicks.
     */
    public abstract void setViewModel(app.photoedit.edit.UndoRedoViewModel viewModel);
}
