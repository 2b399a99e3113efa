/*
 * Performs one step of a countdown driven by CountdownView. While the shared state has values
 * left, it hides the text, shows the current number and replays the pop-in animation. Once
 * remaining reaches zero, it calls the finish listener if there is one.
 */
package app.countdown;

import android.widget.TextView;

public final class CountdownTick implements Runnable {
    public final CountdownView.CountdownState owner;

    public CountdownTick(CountdownView.CountdownState countdownState) {
        this.owner = countdownState;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CountdownView.CountdownState countdownState = this.owner;
        int remaining = countdownState.remaining;
        if (remaining > 0) {
            TextView textView = countdownState.textView;
            textView.setScaleX(0.0f);
            textView.setScaleY(0.0f);
            textView.setAlpha(0.0f);
            // The count is decremented before the text is set, so the text shows the value held on
            // entry: with remaining 1 it shows "1", and the next run finishes.
            countdownState.remaining = remaining - 1;
            textView.setText(String.valueOf(remaining));
            countdownState.animator.start();
            return;
        }
        CountdownView.OnCountdownFinishListener onCountdownFinishListener = countdownState.finishListener;
        if (onCountdownFinishListener != null) {
            onCountdownFinishListener.onFinish();
        }
    }
}
