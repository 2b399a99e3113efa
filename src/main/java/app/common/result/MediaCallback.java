package app.common.result;

/**
 * Receives the outcome of a media operation.
 */
public interface MediaCallback<T> {
    void onComplete(MediaResult<T> result);
}
