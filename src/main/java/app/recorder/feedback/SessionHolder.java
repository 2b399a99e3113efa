/*
 * Holds the current SessionControl in a static field, read through the synchronized getter of the
 * singleton; null when none is stored.
 */
package app.recorder.feedback;

public final class SessionHolder {
    public final synchronized SessionControl getSession() {
        return session;
    }

    public static SessionControl session;
    // RecordService writes session under this lock.
    public static final Object lock = new Object();
    public static final SessionHolder INSTANCE = new SessionHolder();
}
