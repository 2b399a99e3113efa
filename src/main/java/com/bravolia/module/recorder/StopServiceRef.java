/*
 * Kotlin function reference that the session invokes when it ends; invoke takes the bound
 * receiver, removes its foreground notification, stops it and returns Unit. The receiver must be a
 * RecordService, because invoke casts it.
 */
package com.bravolia.module.recorder;

import android.app.Service;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Reference to stopping the service, handed to the session as its end callback.
 */
public final class StopServiceRef extends FunctionReferenceImpl implements Function0 {
    public StopServiceRef(Object receiver) {
        super(0, receiver, RecordService.class, "stopService", "stopService()V", 0);
    }

    @Override
    public Object invoke() {
        Service service = (RecordService) this.receiver;
        int flags = RecordService.DEFAULT_FLAGS;
        service.stopForeground(true);
        service.stopSelf();

        return Unit.INSTANCE;
    }
}
