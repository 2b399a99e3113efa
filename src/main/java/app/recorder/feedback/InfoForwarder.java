/*
 * Function1 adapter that takes a String message and passes it on to a two-argument info callback
 * under the fixed code 2300.
 */
package app.recorder.feedback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class InfoForwarder extends Lambda implements Function1 {
    public InfoForwarder(Function2<? super Integer, ? super String, Unit> infoCallback) {
        // Arity 1 for the Kotlin Lambda base.
        super(1);

        this.infoCallback = (Function2<Integer, String, Unit>) infoCallback;
    }

    @Override
    public Object invoke(Object value) {
        String message = (String) value;
        infoCallback.invoke(2300, message);
        return Unit.INSTANCE;
    }

    public final Function2<Integer, String, Unit> infoCallback;
}
