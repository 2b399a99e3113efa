/*
 * Holds the recorder state as one integer LiveData that starts at 0 and derives boolean LiveData
 * from it; error codes reported through onErrorCode overwrite that state.
 */
package app.floating.overlay;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.core.base.recorder.api.ErrorCodeListener;

public abstract class RecordStateViewModel extends ViewModel
        implements ErrorCodeListener {

    @NonNull
    public final MutableLiveData<Integer> recordState;

    @Override
    public void onErrorCode(int errorCode) {
        // An error code replaces the state outright, so every derived value recomputes from it;
        // setValue requires the main thread.
        recordState.setValue(errorCode);
    }

    public final LiveData<Boolean> isIdle;
    /**
     * True while recording or paused, the opposite of isIdle.
     */
    public final LiveData<Boolean> recording;
    public final LiveData<Boolean> playing;
    public final LiveData<Boolean> paused;

    public RecordStateViewModel() {
        super();

        recordState = new MutableLiveData<>(Integer.valueOf(0));

        // Transformations.map computes only while the result is observed; recording is mapped from
        // isIdle, not from recordState directly.
        isIdle = Transformations.map(recordState, ValueIsZeroPredicate.instance::apply);

        recording = Transformations.map(isIdle, idle -> !idle);

        playing = Transformations.map(recordState, ValueIsOnePredicate.instance::apply);

        paused = Transformations.map(recordState, ValueIsTwoPredicate.instance::apply);
    }
}
