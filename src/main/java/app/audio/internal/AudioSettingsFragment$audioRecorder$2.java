package app.audio.internal;

import app.common.service.ServiceRegistry;
import app.core.base.recorder.api.RecordSettings;

import g.p.c.k;

/**
 * Supplies RecordSettings from ServiceRegistry to audioRecorder$delegate. It holds no state, so
 * one shared INSTANCE serves every fragment.
 */
public final class AudioSettingsFragment$audioRecorder$2 extends k implements g.p.b.a {
    public static final AudioSettingsFragment$audioRecorder$2 INSTANCE = new AudioSettingsFragment$audioRecorder$2();

    public AudioSettingsFragment$audioRecorder$2() {
        super(0);
    }

    @Override
    public Object d() {
        return (RecordSettings) ServiceRegistry.get(RecordSettings.class);
    }
}
