package app.editor.core.videoedit.generated.callback;

import android.view.View;

/**
 * Click listener of the editor's bindings: reports a click to its owner with the id the binding
 * gave it.
 */
public final class ClickListener implements View.OnClickListener {
    public final ClickListenerOwner owner;
    public final int sourceId;

    public ClickListener(ClickListenerOwner owner, int sourceId) {
        this.owner = owner;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        owner.onClick(sourceId, view);
    }

    public interface ClickListenerOwner {
        void onClick(int sourceId, View view);
    }
}
