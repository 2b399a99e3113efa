package app.photoedit.edit;

import androidx.annotation.NonNull;

import app.edit.callback.UndoRedoControls;

import c.t.e0;
import c.t.v;

import g.p.c.j_2;

/**
 * 刷新Undo/Redo按钮的可点击状态.
 * 数据来自{@link UndoRedoControls}
 */
public class UndoRedoViewModel extends e0 {

    public final UndoRedoControls unredoAction;

    public final v<Boolean> undoState;

    public final v<Boolean> redoState;

    public UndoRedoViewModel(@NonNull UndoRedoControls unredoAction) {
        j_2.e(unredoAction, "unredoAction");
        this.unredoAction = unredoAction;
        // Both buttons start disabled. Neither state changes on its own.
        this.undoState = new v<>(Boolean.FALSE);
        this.redoState = new v<>(Boolean.FALSE);
    }

    /**
     * Must be called after every change to the edit history, or the buttons show stale states.
     */
    public final void refreshState() {
        this.undoState.setValue(unredoAction.canUndo());
        this.redoState.setValue(unredoAction.canRedo());
    }
}
