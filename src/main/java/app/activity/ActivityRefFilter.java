package app.activity;

import c.r.c.r;

import g.p.b.l;
import g.p.c.j_2;
import g.p.c.k;

import java.lang.ref.WeakReference;

// Matches references that are cleared or point to the host's activity.
public final class ActivityRefFilter extends k implements l {

    public final OrientationLock host;

    public ActivityRefFilter(OrientationLock host) {
        super(1);
        this.host = host;
    }

    @Override
    public Object c(Object value) {
        WeakReference v = (WeakReference) value;
        j_2.e(v, "it");
        r activity = (r) v.get();
        // A cleared reference counts as a match, so stale entries are selected together with the
        // host's activity.
        return activity == null || j_2.a(activity, host.activity);
    }
}
