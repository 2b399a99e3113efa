package app.videoedit.state;

import com.bravolia.module.kernel.widget.StateView;

/**
 * What the editor screen shows while the clip opens: a state, and for SUCCESS the opened clip.
 */
public final class StateMessage {
    public final StateView.ViewState state;
    public final Object data;

    public StateMessage(StateView.ViewState state, Object data) {
        this.state = state;
        this.data = data;
    }

    public StateMessage(StateView.ViewState state) {
        this(state, null);
    }

    /**
     * Bit 2 of defaults leaves data null.
     */
    public StateMessage(StateView.ViewState state, Object data, int defaults) {
        this(state, (defaults & 2) != 0 ? null : data);
    }
}
