/*
 * Captures PCM audio from one AudioSource through an AudioRecordAndroid recorder and hands it to
 * an AudioSink, optionally through a shared AudioSoundMixer. initialize builds the recorder, wires
 * its callbacks and stores effect preferences. startRecording registers the source with the mixer,
 * creates and starts the platform AudioRecord with echo cancellation and noise suppression, and
 * launches the read thread; stopCapture undoes both. Recorded data reaches onAudioBuffer either
 * from the recorder directly or through the mixer, whose callback is set back to this object.
 * initialize, startRecording, stopCapture and setMicrophoneMute2 all run the main-thread check and
 * share the recording, settings and recorder fields.
 */
package app.capture2;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.NoiseSuppressor;
import android.os.Build;

import app.util2.ToastUtils;
import media.surface.AudioFormats;
import media.surface.ModuleType;
import media.surface.Result;
import audio.capture.AudioCaptureHost;
import audio.capture.AudioEffectSupport;
import app.engine.core.media.audio.AudioFrame;
import audio.capture.AudioRecordAndroid;
import app.engine.core.media.audio.AudioSoundMixer;
import audio.capture.AudioSource;
import app.util.AppUtils;
import com.bravolia.module.videocre.Logging;

import java.nio.ByteBuffer;
import java.util.Iterator;

public class AudioCapturerAndroid implements CaptureConfig, AudioCaptureHost.AudioRecorderObserver, AudioCaptureHost.AudioRecorderListener {
    /**
     * Fixed at construction; it selects the platform source type, the mixer slot and the module
     * type.
     */
    public final AudioSource source;
    public final String tag;
    public CaptureConfig.Settings settings;
    /**
     * Volatile because onAudioBuffer reads it once into a local on the delivery path, while
     * initialize may replace it.
     */
    public volatile AudioSink observer;
    public AudioCaptureHost recorder;
    /**
     * Set only after the AudioRecord reaches the recording state and the read thread has started;
     * cleared at the start of stopCapture's teardown.
     */
    public volatile boolean recording;
    public boolean disposed = false;
    public final ProjectionHolder projection;
    public AudioSoundMixer soundMixer;
    /**
     * True until a frame reaches the sink; each initialize resets it, so the sink sees firstSample
     * true once per initialize.
     */
    public boolean firstSample = true;
    /**
     * Handed to the recorder as its error callback during initialize, so assigning it afterwards
     * does not reach the current recorder.
     */
    public AudioCaptureHost.AudioCaptureHostListener recorderListener;

    public AudioCapturerAndroid(AudioSource source, ProjectionHolder projection) {
        this.source = source;
        this.projection = projection;
        tag = "AudioCapturerAndroid@" + System.identityHashCode(this);
    }

    /**
     * Throws AssertionError, an Error rather than an Exception, with the description as its
     * message.
     */
    public static void checkArgument(boolean condition, String description) {
        if (!condition) {
            throw new AssertionError(description);
        }
    }

    /**
     * Logs at level 2 under this instance's tag, with "@" and the source appended to the message.
     */
    public final void log(String msg) {
        Logging.log(2, tag, AppUtils.newBuilderWithStrings(msg, "@").append(source).toString());
    }

    /**
     * Each call creates and wires a new AudioRecordAndroid. soundMixer may be null; audioSink and
     * settings must not be, and the capturer must not be disposed.
     */
    public Result initialize(Context context, final Settings settings, final AudioSoundMixer soundMixer, AudioSink audioSink) {
        ToastUtils.ensureMainThread();
        checkArgument(audioSink != null, "capture is null");
        checkArgument(settings != null, "capture setting is null");
        checkArgument(!disposed, "capturer is disposed.");
        log("initialize");
        // Reset so the first frame delivered after this setup is flagged as the first.
        firstSample = true;
        this.settings = settings;
        this.soundMixer = soundMixer;
        this.observer = audioSink;
        AudioRecordAndroid audioRecorder = new AudioRecordAndroid(context);
        recorder = audioRecorder;
        audioRecorder.stateCallback = this;
        audioRecorder.errorCallback = recorderListener;
        // With a mixer, raw recorder data goes to the mixer, and the mixer's callback points back
        // here so its output re-enters onAudioBuffer; the inner guard skips rewriting a callback
        // that already points here.
        if (soundMixer != null) {
            audioRecorder.dataCallback = soundMixer;
            if (soundMixer.callback != this) {
                soundMixer.callback = this;
            }
        } else {
            audioRecorder.dataCallback = this;
        }

        // Only records the AEC preference, taken from settings.enabled; the canceler itself is
        // created in startRecording. If a canceler already exists and the value differs, the
        // stored preference stays as it was.
        if(AudioEffectSupport.isAecSupported()) {
            boolean enable = this.settings.enabled;
            AudioRecordAndroid aecRecorder = (AudioRecordAndroid) recorder;
            aecRecorder.log("enableBuiltInAEC(" + enable + ")");
            AudioEffectSupport effects = aecRecorder.effects;
            Logging.log(2, "AudioRecordEffects", "setAEC(" + enable + ")");
            if (!AudioEffectSupport.isAecSupported()) {
                Logging.log(3, "AudioRecordEffects", "Platform AEC is not supported");
                effects.shouldEnableAec = false;
            } else if (effects.aec != null && enable != effects.shouldEnableAec) {
                Logging.log(4, "AudioRecordEffects", "Platform AEC state can't be modified while recording");
            } else {
                effects.shouldEnableAec = enable;
            }
        }

        // Same scheme for noise suppression, with the preference taken from settings.muted; it is
        // applied when startRecording creates the suppressor.
        if(AudioEffectSupport.isNsSupported()) {
            boolean enable = this.settings.muted;
            AudioRecordAndroid nsRecorder = (AudioRecordAndroid) recorder;
            nsRecorder.log("enableBuiltInNS(" + enable + ")");
            AudioEffectSupport effects = nsRecorder.effects;
            Logging.log(2, "AudioRecordEffects", "setNS(" + enable + ")");
            if (!AudioEffectSupport.isNsSupported()) {
                Logging.log(3, "AudioRecordEffects", "Platform NS is not supported");
                effects.shouldEnableNs = false;
            } else if (effects.ns != null && enable != effects.shouldEnableNs) {
                Logging.log(4, "AudioRecordEffects", "Platform NS state can't be modified while recording");
            } else {
                effects.shouldEnableNs = enable;
            }
        }
        return Result.OK;
    }

    @Override
    public void onAudioBuffer(final AudioSource audioSource, final AudioFrame audioFrame) {
        // Read once, so the null check and the call use the same mixer.
        AudioSoundMixer mixer = soundMixer;
        // Source frames go to the mixer when one is set. Frames tagged MIX, and every frame when
        // there is no mixer, go to the sink.
        if (mixer != null && audioSource != AudioSource.MIX) {
            mixer.onAudioBuffer(audioSource, audioFrame);
        } else {
            AudioSink audioSink = observer;
            if (audioSink != null) {
                if (firstSample) {
                    log("record first sample");
                }

                // Wraps the buffer with the current nanoTime as its timestamp and a
                // SessionCleanupTask for the recorder's frame; release is called right after
                // deliverFrame returns.
                com.recorder.app.media.frame.AudioFrame frame = new com.recorder.app.media.frame.AudioFrame(audioFrame.buffer, System.nanoTime(), new SessionCleanupTask(audioFrame));
                audioSink.deliverFrame(frame, firstSample);
                frame.releaser.release();
                firstSample = false;
            }
        }
    }

    /**
     * Mute is the inverse of the argument, so false sets microphoneMute to true. When not
     * recording, the call changes nothing and still returns OK.
     */
    public Result setMicrophoneMute2(final boolean isActiveMicrophone) {
        ToastUtils.ensureMainThread();
        checkArgument(!disposed, "capturer is disposed.");
        if (recording) {
            AudioRecordAndroid audioRecorder = (AudioRecordAndroid) recorder;
            audioRecorder.log("activeRecording: " + isActiveMicrophone);
            boolean mute = !isActiveMicrophone;
            audioRecorder.log("setMicrophoneMute(" + mute + ")");
            audioRecorder.microphoneMute = mute;
        }
        return Result.OK;
    }

    public Result startRecording() {
        ToastUtils.ensureMainThread();
        checkArgument(!disposed, "capturer is disposed");
        checkArgument(recorder != null, "audioRecord is null");
        log("startRecording");
        // A second start stops the running capture first, which also removes this source from the
        // mixer before it is added again below.
        if (recording) {
            log("already working, restart!");
            stopCapture();
        }
        // The mixer path accepts only encoding 2 with at most one channel, which the exception
        // text describes as 16-bit single channel.
        AudioSoundMixer mixer = soundMixer;
        if (mixer != null) {
            // settings.height holds the channel count, width the sample rate, bitrate the encoding
            // and scale the mix volume.
            int channels = settings.height;
            int sampleRate = settings.width;
            int format = settings.bitrate;
            float volume = settings.scale;
            if (format != 2 || channels > 1) {
                throw new RuntimeException(AppUtils.newBuilderWith("only support 16bit with single channel, got format: ")
                        .append(AudioFormats.encodingName(format)).append(", channels: ").append(channels).toString());
            }
            int bufferSize = AudioFormats.calculateBufferSize(channels, sampleRate, format);
            // The mixer buffer only grows. A mixer at 1920 bytes joined by a source needing 960
            // stays at 1920; a source needing 3840 raises it to 3840.
            mixer.bufferSize = Math.max(mixer.bufferSize, bufferSize);
            // Replaces any earlier entry for this source, so a restart does not add a duplicate.
            mixer.sources.put(source, new AudioSoundMixer.MixSource(source, volume));
            Logging.log(2, "AudioSoundMixer", "add source: " + source + ", buffer size: " + bufferSize);
        }

        AudioRecordAndroid audioRecorder = (AudioRecordAndroid) recorder;
        int sampleRate = settings.width;
        int channels = settings.height;
        int format = settings.bitrate;
        AudioCaptureHost.ErrorCode initError = AudioCaptureHost.ErrorCode.AUDIO_RECORD_INIT_EXCEPTION;
        boolean initRes = false;
        // A leftover AudioRecord means the previous run was not released, so initialization is
        // refused instead.
        if (audioRecorder.audioRecord != null) {
            audioRecorder.reportInitError(initError, "InitRecording called twice without StopRecording.");
        } else {
            audioRecorder.audioSource = source;
            audioRecorder.log("initRecording(source=" + source + ", sampleRate=" + sampleRate + ", channels=" + channels + ")");
            // Allocates the read buffer, sized from channels, rate and encoding, and stores it on
            // the recorder before checking for a backing array.
            if (!(audioRecorder.byteBuffer = ByteBuffer.allocateDirect(AudioFormats.calculateBufferSize(channels, sampleRate, format))).hasArray()) {
                audioRecorder.reportInitError(initError, "ByteBuffer does not have backing array.");
            } else {
                audioRecorder.log(AppUtils.newBuilderWith("byteBuffer.capacity: ").append(audioRecorder.byteBuffer.capacity()).toString());
                int channelConfig;
                // Any channel count other than 1 is treated as stereo.
                if (channels == 1) {
                    channelConfig = AudioFormat.CHANNEL_IN_MONO;
                } else {
                    channelConfig = AudioFormat.CHANNEL_IN_STEREO;
                }
                int minBufferSize = AudioFormats.getMinBufferSize(channels, sampleRate, format);
                // Both negative error results from the size query abort initialization.
                if (minBufferSize != -1 && minBufferSize != -2) {
                    audioRecorder.log("AudioRecord.getMinBufferSize: " + minBufferSize);
                    // The platform buffer is at least the read buffer. A minimum of 3840 with a
                    // 1920-byte buffer gives 3840; a minimum of 1280 gives 1920.
                    int bufferSizeInBytes = Math.max(minBufferSize, audioRecorder.byteBuffer.capacity());
                    audioRecorder.log("bufferSizeInBytes: " + bufferSizeInBytes);
                    boolean created = true;
                    try {
                        // Playback capture needs API level 29 and a projection. The acquired
                        // reference is kept in the recorder's projectionHandle.
                        if (source == AudioSource.PLAYBACK && Build.VERSION.SDK_INT >= 29) {
                            AudioRecordAndroid.assertTrue(projection != null);
                            audioRecorder.audioRecord = audioRecorder.createPlaybackCaptureRecord(sampleRate, channelConfig, format,
                                    bufferSizeInBytes, audioRecorder.projectionHandle = projection.acquire());
                        } else if (Build.VERSION.SDK_INT >= 23) {
                            // API level 23 and above use the builder; older levels use the
                            // constructor instead.
                            int sourceType = source.sourceType;
                            audioRecorder.log("createAudioRecordOnMOrHigher");
                            audioRecorder.audioRecord = new AudioRecord.Builder().setAudioSource(sourceType)
                                    .setAudioFormat(new AudioFormat.Builder().setEncoding(format).setSampleRate(sampleRate)
                                    .setChannelMask(channelConfig).build()).setBufferSizeInBytes(bufferSizeInBytes).build();
                        } else {
                            int sourceType = source.sourceType;
                            audioRecorder.log("createAudioRecordOnLowerThanM");
                            audioRecorder.audioRecord = new AudioRecord(sourceType, sampleRate, channelConfig, format, bufferSizeInBytes);
                        }
                    } catch (Exception e) {
                        // On a creation failure, the error is reported and resources are released;
                        // created stays false, so the state check below is skipped.
                        audioRecorder.reportInitError(initError, e.getMessage());
                        audioRecorder.releaseAudioResources();
                        created = false;
                    }
                    if (created) {
                        AudioRecord audioRecord = audioRecorder.audioRecord;
                        // The AudioRecord may exist without being initialized, so its state is
                        // checked before use.
                        if (audioRecord != null && audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                            AudioEffectSupport effects = audioRecorder.effects;
                            int audioSessionId = audioRecorder.audioRecord.getAudioSessionId();
                            Logging.log(2, "AudioRecordEffects", "enable(audioSession=" + audioSessionId + ")");
                            // Effects must have been released by the previous stop or failure
                            // path; a leftover one fails this assertion.
                            if (effects.aec != null) {
                                throw new AssertionError("Expected condition to be true");
                            }
                            if (effects.ns != null) {
                                throw new AssertionError("Expected condition to be true");
                            }
                            // Creates the canceler on this session and applies the stored
                            // preference. setEnabled returns 0 on success; any other result is
                            // only logged.
                            if (AudioEffectSupport.isAecSupported()) {
                                AcousticEchoCanceler canceler = AcousticEchoCanceler.create(audioSessionId);
                                effects.aec = canceler;
                                if (canceler != null) {
                                    boolean enabled = canceler.getEnabled();
                                    boolean enable = effects.shouldEnableAec && AudioEffectSupport.isAecSupported();
                                    if (effects.aec.setEnabled(enable) != 0) {
                                        Logging.log(4, "AudioRecordEffects", "Failed to set the AcousticEchoCanceler state");
                                    }
                                    Logging.log(2, "AudioRecordEffects",
                                            AppUtils.newBuilderWith("AcousticEchoCanceler: was ")
                                            .append(enabled ? "enabled" : "disabled").append(", enable: ").append(enable)
                                            .append(", is now: ").append(effects.aec.getEnabled() ? "enabled" : "disabled")
                                            .toString());
                                } else {
                                    Logging.log(4, "AudioRecordEffects", "Failed to create the AcousticEchoCanceler instance");
                                }
                            }
                            // Same steps for the noise suppressor.
                            if (AudioEffectSupport.isNsSupported()) {
                                NoiseSuppressor suppressor = NoiseSuppressor.create(audioSessionId);
                                effects.ns = suppressor;
                                if (suppressor != null) {
                                    boolean enabled = suppressor.getEnabled();
                                    boolean enable = effects.shouldEnableNs && AudioEffectSupport.isNsSupported();
                                    if (effects.ns.setEnabled(enable) != 0) {
                                        Logging.log(4, "AudioRecordEffects", "Failed to set the NoiseSuppressor state");
                                    }
                                    Logging.log(2, "AudioRecordEffects",
                                            AppUtils.newBuilderWith("NoiseSuppressor: was ")
                                            .append(enabled ? "enabled" : "disabled").append(", enable: ").append(enable)
                                            .append(", is now: ").append(effects.ns.getEnabled() ? "enabled" : "disabled")
                                            .toString());
                                } else {
                                    Logging.log(4, "AudioRecordEffects", "Failed to create the NoiseSuppressor instance");
                                }
                            }
                            Logging.log(2, audioRecorder.tag,
                                    AppUtils.newBuilderWith("AudioRecord: session ID: ").append(audioRecorder.audioRecord.getAudioSessionId())
                                    .append(", channels: ").append(audioRecorder.audioRecord.getChannelCount()).append(", sample rate: ")
                                    .append(audioRecorder.audioRecord.getSampleRate()).toString());
                            if (Build.VERSION.SDK_INT >= 23) {
                                Logging.log(2, audioRecorder.tag,
                                        AppUtils.newBuilderWith("AudioRecord: buffer size in frames: ")
                                        .append(audioRecorder.audioRecord.getBufferSizeInFrames()).toString());
                            }
                            // A non-zero count of active recording sessions is only logged;
                            // initialization still succeeds.
                            int activeSessions = audioRecorder.countActiveRecordingSessions();
                            if (activeSessions != 0) {
                                Logging.log(3, audioRecorder.tag, "Potential microphone conflict. Active sessions: " + activeSessions);
                            }
                            initRes = true;
                        } else {
                            audioRecorder.reportInitError(initError, "Creation or initialization of audio recorder failed.");
                            audioRecorder.releaseAudioResources();
                        }
                    }
                } else {
                    audioRecorder.reportInitError(initError, "AudioRecord.getMinBufferSize failed: " + minBufferSize);
                }
            }
        }
        // Every failure path above has already reported through the recorder.
        if(!initRes) {
            return Result.ERROR;
        }

        audioRecorder.log("startRecording");
        AudioRecordAndroid.assertTrue(audioRecorder.audioRecord != null);
        // The read thread must not exist yet; stopCapture sets it to null.
        AudioRecordAndroid.assertTrue(audioRecorder.audioThread == null);
        boolean startCalled;
        try {
            // startRecording can throw IllegalStateException, or return without reaching the
            // recording state, so both cases are checked.
            audioRecorder.audioRecord.startRecording();
            startCalled = true;
        } catch (IllegalStateException e) {
            audioRecorder.reportStartError(AudioCaptureHost.ErrorCode.AUDIO_RECORD_START_EXCEPTION,
                    AppUtils.newBuilderWith("AudioRecord.startRecording failed: ").append(e.getMessage()).toString());
            startCalled = false;
        }
        if (startCalled) {
            if (audioRecorder.audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                (audioRecorder.audioThread = audioRecorder.new AudioRecordThread("AudioRecordJavaThread")).start();
                // Set last, so the capturer counts as recording only once the thread is running.
                recording = true;
                return Result.OK;
            }
            audioRecorder.reportStartError(AudioCaptureHost.ErrorCode.AUDIO_RECORD_START_STATE_MISMATCH,
                    AppUtils.newBuilderWith("AudioRecord.startRecording failed - incorrect state: ")
                    .append(audioRecorder.audioRecord.getRecordingState()).toString());
        }
        // After a failed start, effects and audio resources are released and recording stays
        // false.
        audioRecorder.effects.release();
        audioRecorder.releaseAudioResources();
        return Result.ERROR;
    }

    public Result stopCapture() {
        ToastUtils.ensureMainThread();
        log("stopCapture");
        // Mixer cleanup runs whether or not recording is set.
        AudioSoundMixer mixer = soundMixer;
        if (mixer != null) {
            AudioSoundMixer.MixSource removed = mixer.sources.remove(source);
            if (removed != null) {
                Logging.log(2, "AudioSoundMixer", "remove source: " + source);
                // Under the queue's lock, this source's pending frames are released and removed,
                // so none of them stay queued.
                synchronized (mixer.frameQueue) {
                    Iterator<AudioSoundMixer.QueuedFrame> iterator = mixer.frameQueue.iterator();
                    while (iterator.hasNext()) {
                        AudioSoundMixer.QueuedFrame queued = iterator.next();
                        if (queued.source == removed) {
                            queued.frame.releaser.release();
                            iterator.remove();
                        }
                    }
                }
            }
        }
        if (recording) {
            checkArgument(!disposed, "capturer is disposed");
            checkArgument(recorder != null, "audioRecord is null");
            // Cleared before teardown, so setMicrophoneMute2 stops touching the recorder.
            recording = false;
            AudioRecordAndroid audioRecorder = (AudioRecordAndroid) recorder;
            audioRecorder.log("stopRecording");
            AudioRecordAndroid.assertTrue(audioRecorder.audioThread != null);
            AudioRecordAndroid.AudioRecordThread recordThread = audioRecorder.audioThread;
            audioRecorder.log(AppUtils.newBuilderWith("stopThread ").append(audioRecorder.audioThread).toString());
            // The thread is told to stop, interrupted, and then joined for at most 2000 ms. On
            // timeout the audio state is logged and teardown continues anyway.
            recordThread.keepAlive = false;
            Thread thread = audioRecorder.audioThread;
            if (thread != null) {
                thread.interrupt();
            }
            if (!ToastUtils.joinUninterruptibly(audioRecorder.audioThread, 2000L)) {
                Logging.log(4, audioRecorder.tag, "Join of AudioRecordJavaThread timed out");
                AudioFormats.logAudioState(audioRecorder.tag, audioRecorder.context, audioRecorder.audioManager);
            }
            // Set to null so the next startRecording passes its no-thread assertion.
            audioRecorder.audioThread = null;
            Logging.log(2, "AudioRecordEffects", "release AudioRecordEffects");
            audioRecorder.effects.release();
            audioRecorder.releaseAudioResources();
        }
        return Result.OK;
    }

    @Override
    public ModuleType getModuleType() {
        // PLAYBACK maps to the playback capturer type; every other source counts as a microphone
        // capturer.
        return source == AudioSource.PLAYBACK ? ModuleType.AUDIO_PLAYBACK_CAPTURER : ModuleType.AUDIO_MIC_CAPTURER;
    }
}
