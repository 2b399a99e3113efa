package app.remote;

import app.common.util.Logger2;

import g.p.c.j_2;

public final class MessagingFailureLogger
        implements e.i.b.d.m.e_2 {
    public static final MessagingFailureLogger instance = new MessagingFailureLogger();

    @Override
    public final void d(Exception exception) {
        j_2.e(exception, "exception");

        // Only logs the failure; nothing else here reacts to it.
        Logger2.error("messaging failed: %s", exception);
    }
}
