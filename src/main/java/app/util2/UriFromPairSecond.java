/*
 * Stateless Kotlin function object that returns the second element of an androidx Pair, cast to
 * Uri, through the shared INSTANCE.
 */
package app.util2;

import android.net.Uri;

import androidx.core.util.Pair;

import kotlin.jvm.functions.Function1;

public final class UriFromPairSecond implements Function1 {
    public static final UriFromPairSecond INSTANCE = new UriFromPairSecond();

    @Override
    public final Object invoke(Object pair) {
        Pair uriPair = (Pair) pair;
        int holderValue = MediaUriHelper.Holder.value;
        return (Uri) uriPair.second;
    }
}
