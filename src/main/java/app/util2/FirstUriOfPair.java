package app.util2;

import android.net.Uri;

/**
 * Returns field a_4 of the argument, cast to Uri.
 */
public final class FirstUriOfPair implements g.p.b.l {
    public static final FirstUriOfPair INSTANCE = new FirstUriOfPair();

    @Override
    public final Object c(Object pair) {
        return (Uri) ((c.k.j.b_2) pair).a_4;
    }
}
