/*
 * Adapts the audio permission request's one-argument failure callback to the session's
 * code-and-message error callback by prefixing a fixed code. The argument is cast to String, so
 * any other type throws ClassCastException.
 */
package com.bravolia.module.recorder.session;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Reports a failed audio permission request with error code 2302.
 */
public final class AudioPermissionErrorHandler extends Lambda implements Function1 {

    public final Function2<Integer, String, Unit> onError;

    @Override
    public Object invoke(Object other) {
        String err = (String) other;
        onError.invoke(2302, err);
        return Unit.INSTANCE;
    }

    public AudioPermissionErrorHandler(Function2<? super Integer, ? super String, Unit> onError) {
        super(1);
        this.onError = (Function2<Integer, String, Unit>) onError;
    }

}
