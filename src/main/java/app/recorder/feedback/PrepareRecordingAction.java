/*
 * Deferred action that, when invoked, hands a captured projection Intent and audio flag to
 * onProjectionReady, so preparation can run later than the point where the grant arrived.
 */
package app.recorder.feedback;

import android.content.Intent;

import com.bravolia.module.recorder.session.RecordBaseSession;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PrepareRecordingAction extends Lambda implements Function0 {
    public PrepareRecordingAction(RecordBaseSession session, Intent intent, boolean enableAudio) {
        // Arity 0: invoke takes no arguments and returns Unit.
        super(0);

        this.session = session;
        this.intent = intent;
        this.useAudio = enableAudio;
    }

    @Override
    public Object invoke() {
        session.onProjectionReady(intent, useAudio);
        return Unit.INSTANCE;
    }

    public final RecordBaseSession session;
    public final Intent intent;
    public final boolean useAudio;
}
