/*
 * Callback that receives a single integer error code.
 */
package app.core.base.recorder.api;

public interface ErrorCodeListener {
    void onErrorCode(int error);
}
