package app.save;

import c.t.w;

import com.galnemex.screen.video.recorder.ui.save.SaveActivity;

import app.event.EditSaveEvent;
import app.util2.Logger2;

import g.p.c.j_2;

import java.util.Objects;

public final class SaveEventObserver implements w {
    public final SaveActivity activity;

    public SaveEventObserver(SaveActivity activity) {
        this.activity = activity;
    }

    @Override // c.t.w
    public final void d(Object obj) {
        SaveActivity saveActivity = this.activity;
        EditSaveEvent editSaveEvent = (EditSaveEvent) obj;
        SaveActivity saveActivity2 = SaveActivity.Companion;
        j_2.e(saveActivity, "this$0");
        Logger2.info("XLogger", "msg %s", editSaveEvent);
        SaveViewModel viewModel = saveActivity.getViewModel();
        j_2.d(editSaveEvent, "it");
        Objects.requireNonNull(viewModel);
        j_2.e(saveActivity, "context");
        j_2.e(editSaveEvent, "event");
        // Every event lands in saveState first, so observers see it even when neither branch below
        // runs.
        viewModel.saveState.setValue(editSaveEvent);
        // State 1 shows the error; otherwise a non-null result triggers saveToDir. Other events
        // only update saveState.
        if (e.i.b.e.a.z(editSaveEvent.state, 1)) {
            viewModel.showSaveError(editSaveEvent.exception);
        } else if (editSaveEvent.result != null) {
            viewModel.saveToDir(saveActivity);
        }
    }
}
