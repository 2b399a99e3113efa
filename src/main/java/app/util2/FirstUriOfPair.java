/*
 * Stateless Kotlin function object that returns the first element of an androidx Pair, cast to
 * Uri; INSTANCE is the single shared copy.
 */
package app.util2;

import android.net.Uri;

import androidx.core.util.Pair;

import kotlin.jvm.functions.Function1;

public final class FirstUriOfPair implements Function1 {
    public static final FirstUriOfPair INSTANCE = new FirstUriOfPair();

    @Override
    public final Object invoke(Object pair) {
        return (Uri) ((Pair) pair).first;
    }
}
