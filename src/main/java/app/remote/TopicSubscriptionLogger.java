package app.remote;

import app.common.util.Logger2;

import g.p.c.j_2;

import java.util.Arrays;

public final class TopicSubscriptionLogger
        implements e.i.b.d.m.d_2 {
    public static final TopicSubscriptionLogger instance = new TopicSubscriptionLogger();

    @Override // e.i.b.d.m.d_2
    public final void a(e.i.b.d.m.i_2 task) {
        j_2.e(task, "task");

        // Logs the boolean from task.q(), e.g. "sub topic true".
        String format = String.format("sub topic %s", Arrays.copyOf(new Object[]{Boolean.valueOf(task.q())}, 1));
        j_2.d(format, "format(format, *args)");
        Logger2.info("XLogger", format);
    }
}
