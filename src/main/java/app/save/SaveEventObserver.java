/*
 * Handles each EditSaveEvent sent to SaveActivity: it logs the event and publishes it through the
 * view model's saveState. It then either reports a save error or saves the result to a directory.
 */
package app.save;

import androidx.lifecycle.Observer;

import com.galnemex.screen.video.recorder.ui.save.SaveActivity;

import app.event.EditSaveEvent;
import app.util2.Logger2;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class SaveEventObserver implements Observer {
    public final SaveActivity activity;

    public SaveEventObserver(SaveActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        SaveActivity saveActivity = this.activity;
        EditSaveEvent editSaveEvent = (EditSaveEvent) obj;
        SaveActivity.Companion saveActivity2 = SaveActivity.Companion;
        Intrinsics.checkNotNullParameter(saveActivity, "this$0");
        Logger2.info("XLogger", "msg %s", editSaveEvent);
        SaveViewModel viewModel = saveActivity.getViewModel();
        Intrinsics.checkNotNullExpressionValue(editSaveEvent, "it");
        Objects.requireNonNull(viewModel);
        Intrinsics.checkNotNullParameter(saveActivity, "context");
        Intrinsics.checkNotNullParameter(editSaveEvent, "event");
        // The event is published before branching, so saveState observers see every event, errors
        // included.
        viewModel.saveState.setValue(editSaveEvent);
        // State 1 carries an exception to show. Otherwise a non-null result is saved using the
        // activity as context, and any other event only updates saveState.
        if (editSaveEvent.state == 1) {
            viewModel.showSaveError(editSaveEvent.exception);
        } else if (editSaveEvent.result != null) {
            viewModel.saveToDir(saveActivity);
        }
    }
}
