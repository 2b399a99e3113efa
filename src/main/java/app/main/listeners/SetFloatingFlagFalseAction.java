/*
 * Callback that marks the main activity's bubble as not showing by clearing its bubbleShowing
 * field when invoked; it returns Unit and does nothing else.
 */
package app.main.listeners;

import com.galnemex.screen.video.recorder.ui.main.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SetFloatingFlagFalseAction extends Lambda<Unit> implements Function0<Unit> {
    public final MainActivity activity;

    @Override
    public Unit invoke() {
        activity.bubbleShowing = false;
        return Unit.INSTANCE;
    }

    public SetFloatingFlagFalseAction(MainActivity activity) {
        super(0);
        this.activity = activity;
    }
}
