/*
 * Adapts a Kotlin no-argument callback to a Runnable, so each run() simply invokes the stored
 * callback once.
 */
package app.floating.overlay;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CompletionRunnable implements Runnable {
    public final Function0<Unit> onCompleted;

    @Override
    public final void run() {
        Function0<Unit> onCompleted = this.onCompleted;
        onCompleted.invoke();
    }

    public CompletionRunnable(Function0<Unit> onCompleted) {
        this.onCompleted = onCompleted;
    }
}
