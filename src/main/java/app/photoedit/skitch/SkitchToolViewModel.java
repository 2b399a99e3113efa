/*
 * Holds the undo/redo state for drawing. It listens to the tool's DrawView and refreshes that
 * state after each stroke ends.
 */
package app.photoedit.skitch;

import app.edit.tool.DrawToolHolder;
import e.e.a.i.action.tool.SkitchAbility;
import app.draw.DrawView;
import app.photoedit.edit.UndoRedoViewModel;

public final class SkitchToolViewModel extends UndoRedoViewModel implements DrawView.OnDrawViewListener {

    private final DrawView drawView;

    public SkitchToolViewModel(SkitchAbility skitchToolAbility) {
        super(skitchToolAbility.skitchModel);
        DrawToolHolder skitchModel = skitchToolAbility.skitchModel;
        // The cast requires the holder's view to be a DrawView.
        drawView = (DrawView) skitchModel.view;
        drawView.setOnDrawViewListener(this);
    }

    @Override
    protected void onCleared() {
        // The listener is detached first so the view no longer calls back into a cleared model.
        drawView.setOnDrawViewListener(null);
        super.onCleared();
    }

    @Override
    public void onStateChanged(boolean empty) {
    }

    @Override
    public void onDrawStart() {
    }

    @Override
    public void onDrawEnd() {
        refreshState();
    }
}
