package app.util2;

import android.net.Uri;

/**
 * Returns field b of the argument, cast to Uri.
 */
public final class UriFromPairSecond implements g.p.b.l {
    public static final UriFromPairSecond INSTANCE = new UriFromPairSecond();

    @Override
    public final Object c(Object pair) {
        c.k.j.b_2 uriPair = (c.k.j.b_2) pair;
        int holderValue = MediaUriHelper.Holder.value;
        return (Uri) uriPair.b;
    }
}
