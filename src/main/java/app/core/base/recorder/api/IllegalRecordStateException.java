package app.core.base.recorder.api;

/**
 * Checked exception whose message carries the raw integer state that was rejected.
 */
public final class IllegalRecordStateException extends Exception {

    /**
     * Creates exception instance.
     * @param state illegal record state
     */
    public IllegalRecordStateException(int state) {
        super("record illegal state: " + state);
    }
}
