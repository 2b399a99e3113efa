/*
 * Session phases in declaration order; requireAtLeast compares states by this order.
 */
package app.media.capture;

public enum SessionState {

    IDLE, INIT, START, STOP
}
