/*
 * Adapts a one-argument failure message callback to the session's code-and-message error callback
 * with a fixed code; the session uses it on the recording start path that needs no audio
 * permission.
 */
package com.bravolia.module.recorder.session;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Reports a failed screen capture permission request with error code 2300.
 */
public final class ProjectionErrorHandler extends Lambda implements Function1 {

    public final Function2<Integer, String, Unit> onError;


    public ProjectionErrorHandler(Function2<? super Integer, ? super String, Unit> onError) {
        super(1);
        this.onError = (Function2<Integer, String, Unit>) onError;
    }

    @Override
    public Object invoke(Object other) {
        String err = (String) other;
        onError.invoke(2300, err);
        return Unit.INSTANCE;
    }


}
