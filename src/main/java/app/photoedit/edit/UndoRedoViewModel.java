/*
 * Exposes whether undo and redo are currently possible as LiveData for button states, copying the
 * answers from UndoRedoControls on demand.
 */
package app.photoedit.edit;

import androidx.annotation.NonNull;

import app.edit.callback.UndoRedoControls;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

/**
 * 刷新Undo/Redo按钮的可点击状态.
 * 数据来自{@link UndoRedoControls}
 */
public class UndoRedoViewModel extends ViewModel {

    public final UndoRedoControls unredoAction;

    public final MutableLiveData<Boolean> undoState;

    public final MutableLiveData<Boolean> redoState;

    public UndoRedoViewModel(@NonNull UndoRedoControls unredoAction) {
        Intrinsics.checkNotNullParameter(unredoAction, "unredoAction");
        this.unredoAction = unredoAction;
        // Both start false and stay stale until refreshState is called.
        this.undoState = new MutableLiveData<>(Boolean.FALSE);
        this.redoState = new MutableLiveData<>(Boolean.FALSE);
    }

    public final void refreshState() {
        // setValue requires the main thread, so refreshState must be called from it.
        this.undoState.setValue(unredoAction.canUndo());
        this.redoState.setValue(unredoAction.canRedo());
    }
}
