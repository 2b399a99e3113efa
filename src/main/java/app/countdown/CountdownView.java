/*
 * An overlay that counts down from a start value and then reports completion. CountdownState holds
 * the text view, a Handler, the pop-in animator and a CountdownTick that reads and decrements its
 * remaining count. Attaching the view to a window schedules one tick per second from the start
 * value. Detaching cancels the ticks and resets the text, so each attach restarts the countdown
 * from the beginning. Nothing runs unless state is assigned before the view is attached.
 */
package app.countdown;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galnemex.screen.video.recorder.R;

import app.common.component.AppComponent;
import app.service.ServiceLocator;

import java.util.LinkedHashMap;

public final class CountdownView extends FrameLayout {
    /**
     * Stays null until a caller assigns it; while it is null, attaching and detaching do only the
     * framework work.
     */
    public CountdownState state;
    public final TextView countdownText;

    public CountdownView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_countdown, this);
        View findViewById = findViewById(R.id.countdown_text);
        TextView textView = (TextView) findViewById;
        this.countdownText = textView;
        // In debug mode the overlay gets a fixed background color.
        if (ServiceLocator.get(AppComponent.class).isDebugMode()) {
            int color = 1073807104;
            setBackgroundColor(color);
        }
        new LinkedHashMap<>();
    }

    public interface OnCountdownFinishListener {
        void onFinish();
    }

    @Override // android.view.View
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        CountdownState state = this.state;
        if (state != null) {
            // Clears ticks left over from an earlier attach so they are not posted twice.
            state.handler.removeCallbacks(state.tickRunnable);
            state.remaining = state.startValue;
            if (state.startValue >= 0) {
                // One tick per second for each value down to zero; the last one finishes
                int i = 0;
                while (true) {
                    int next = i + 1;
                    // Delays grow by 1000 ms per step: startValue 2 posts at 0, 1000 and 2000 ms,
                    // showing "2", then "1", then finishing. A negative startValue posts nothing.
                    state.handler.postDelayed(state.tickRunnable, 1000 * i);
                    if (i == state.startValue) {
                        break;
                    }
                    i = next;
                }
            }
        }
    }

    @Override // android.view.View
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CountdownState state = this.state;
        if (state != null) {
            // Pending ticks are dropped and the text is hidden and reset to the start value, so an
            // interrupted countdown never resumes partway through.
            state.handler.removeCallbacks(state.tickRunnable);
            TextView textView = state.textView;
            textView.setScaleX(0.0f);
            textView.setScaleY(0.0f);
            textView.setAlpha(0.0f);
            textView.setText(String.valueOf(state.startValue));
            state.animator.cancel();
        }
    }

    public static final class CountdownState {
        public int remaining;
        public final TextView textView;
        public final int startValue;
        public final OnCountdownFinishListener finishListener;
        /**
         * The no-argument Handler binds to the looper of the thread that constructs the state, and
         * the ticks run on that thread.
         */
        public final Handler handler = new Handler();
        public final Animator animator;
        public final Runnable tickRunnable;

        public CountdownState(TextView textView, int startValue, final OnCountdownFinishListener finishListener) {
            this.textView = textView;
            this.startValue = startValue;
            this.finishListener = finishListener;
            // Scales and fades the text from nothing to full size over 500 ms, half of each
            // one-second tick.
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this.textView, PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f), PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f), PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f));
            animator.setDuration(500);
            this.animator = animator;
            // The tick shares this state object, reading and decrementing remaining on every run.
            this.tickRunnable = new CountdownTick(this);
        }
    }
}
