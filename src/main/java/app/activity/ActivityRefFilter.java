/*
 * Single-argument Kotlin predicate over weak activity references, built around an OrientationLock
 * whose activity field it reads on each call rather than copying it.
 */
package app.activity;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.lang.ref.WeakReference;

// Matches references that are cleared or point to the host's activity.
public final class ActivityRefFilter extends Lambda implements Function1 {

    public final OrientationLock host;

    public ActivityRefFilter(OrientationLock host) {
        // Arity one, matching the single argument of Function1.
        super(1);
        this.host = host;
    }

    @Override
    public Object invoke(Object value) {
        WeakReference v = (WeakReference) value;
        Intrinsics.checkNotNullParameter(v, "it");
        FragmentActivity activity = (FragmentActivity) v.get();
        // Returns true both for a cleared reference and for one whose activity equals
        // host.activity as it is at call time; a null argument throws from the check above.
        return activity == null || Intrinsics.areEqual(activity, host.activity);
    }
}
