/*
 * Tracks the current SessionState, which starts at IDLE, checks it against a minimum, and logs
 * each change.
 */
package app.media.capture;

import com.bravolia.module.videocre.Logging;

import app.util.AppUtils;

public class StateMachine {

    public SessionState state = SessionState.IDLE;

    public StateMachine(String tag) {
    }

    public void requireAtLeast(SessionState state) {
        // Compares by declaration order: in START, requireAtLeast(INIT) passes and
        // requireAtLeast(STOP) throws IllegalStateException.
        if (this.state.compareTo(state) < 0) {
            throw new IllegalStateException(AppUtils.newBuilderWith("state invalid, now: ")
                    .append(this.state).append(", at least: ").append(state)
                    .toString());
        }
    }

    public void moveTo(SessionState state) {
        // Moving to the current state does nothing and logs nothing; any other move is accepted,
        // backward ones included.
        if (this.state == state) {
            return;
        }
        Logging.log(2, "MediaCaptureSession", AppUtils.newBuilderWith("move state, now: ")
                .append(this.state).append(", to: ").append(state)
                .toString());
        this.state = state;
    }
}
