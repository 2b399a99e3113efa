/*
 * No-op handler taking a Uri: it rejects null and returns Unit. The single shared INSTANCE is the
 * image preview's default delete callback until a real one is set.
 */
package app.ui.widget;

import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EmptyDeleteHandler extends Lambda implements Function1 {
    public EmptyDeleteHandler() {
        super(1);
    }

    public static final EmptyDeleteHandler INSTANCE;

    @Override
    public Object invoke(Object p1) {
        Intrinsics.checkNotNullParameter((Uri) p1, "it");
        return Unit.INSTANCE;
    }

    static {
        INSTANCE = new EmptyDeleteHandler();
    }
}
