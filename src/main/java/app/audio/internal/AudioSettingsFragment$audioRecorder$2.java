package app.audio.internal;

import app.service.ServiceLocator;
import app.core.base.recorder.api.RecordSettings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies RecordSettings from ServiceLocator to audioRecorder$delegate. It holds no state, so
 * one shared INSTANCE serves every fragment.
 */
public final class AudioSettingsFragment$audioRecorder$2 extends Lambda implements Function0 {
    public static final AudioSettingsFragment$audioRecorder$2 INSTANCE = new AudioSettingsFragment$audioRecorder$2();

    public AudioSettingsFragment$audioRecorder$2() {
        super(0);
    }

    @Override
    public Object invoke() {
        return (RecordSettings) ServiceLocator.get(RecordSettings.class);
    }
}
