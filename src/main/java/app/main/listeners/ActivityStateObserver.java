/*
 * Mirrors a state value into the main view model: enabledFlag becomes true when the value is the
 * integer 0 and false for any other integer.
 */
package app.main.listeners;

import androidx.lifecycle.Observer;

import com.galnemex.screen.video.recorder.ui.main.MainActivity;

public final class ActivityStateObserver implements Observer<Object> {
    public final MainActivity activity;

    @Override
    public final void onChanged(Object value) {
        MainActivity activity = this.activity;
        Integer state;
        if (value instanceof Integer) {
            state = (Integer) value;
        } else {
            state = null;
        }
        // Nulls and non-Integer values leave the flag unchanged.
        if (state != null) {
            activity.getViewModel().enabledFlag.setValue(state.intValue() == 0);
        }
    }

    public ActivityStateObserver(MainActivity activity) {
        this.activity = activity;
    }
}
