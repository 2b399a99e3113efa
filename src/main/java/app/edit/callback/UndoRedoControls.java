package app.edit.callback;

public interface UndoRedoControls {

    /**
     * In the drawing tool, undo and redo do nothing when the matching check is false.
     */
    boolean canUndo();

    /** Undo the previous change. */
    void undo();

    boolean canRedo();

    /** Redo the last undone change. */
    void redo();
}
