/*
 * Checked exception that wraps a throwable as its cause; through Exception(Throwable), its message
 * is the cause's toString.
 */
package app.util2;

public final class WrappedException extends Exception {
    public WrappedException(Throwable cause) {
        super(cause);
    }
}
