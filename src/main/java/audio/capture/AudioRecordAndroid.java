/*
 * Holds one AudioRecord with its effects, projection reference and buffer pool, and runs
 * AudioRecordThread to read from it. The thread needs the record already recording and byteBuffer
 * already allocated. Each full read is copied into a pooled buffer and passed to dataCallback with
 * a Runnable that recycles it. Failures reach errorCallback through the report methods, and the
 * read loop's start and end reach stateCallback. releaseAudioResources frees the record and
 * projection, while release only empties the pool.
 */
package audio.capture;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;
import android.media.AudioRecordingConfiguration;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Process;

import com.bravolia.module.videocre.Logging;

import java.nio.ByteBuffer;

import app.capture2.ProjectionHandle;
import app.capture2.ProjectionHolder;
import app.engine.core.media.audio.AudioFrame;
import media.surface.ByteBufferPool;

/**
 * Reads one AudioRecord on its own thread and hands out copies of each 10 ms buffer. The
 * capturer sets it up (see AudioCapturerAndroid.startRecording) and tears it down.
 */
public class AudioRecordAndroid implements AudioCaptureHost {
    public final Context context;
    public final AudioManager audioManager;
    /**
     * identityHashCode makes the tag differ per instance, and the pool is named with it, so logs
     * from several recorders can be told apart.
     */
    public final String tag = "AudioRecordAndroid@" + System.identityHashCode(this);
    public final AudioEffectSupport effects = new AudioEffectSupport();
    public final ByteBufferPool bufferPool = new ByteBufferPool(tag);
    public AudioCaptureHost.AudioRecorderListener stateCallback;
    public AudioCaptureHost.AudioRecorderObserver dataCallback;
    public AudioCaptureHost.AudioCaptureHostListener errorCallback;
    public AudioRecord audioRecord;
    public AudioSource audioSource;
    public ByteBuffer byteBuffer;
    /**
     * The projection reference held for playback capture.
     */
    public ProjectionHandle projectionHandle;
    /**
     * While true, silence is handed out instead of what is read.
     */
    public volatile boolean microphoneMute;
    public AudioRecordThread audioThread;

    public AudioRecordAndroid(Context context) {
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Throws an AssertionError instead of using the assert keyword, so the check runs whether or
     * not Java assertions are enabled.
     */
    public static void assertTrue(boolean condition) {
        if (!condition) {
            throw new AssertionError("Expected condition to be true");
        }
    }

    public void log(String message) {
        Logging.log(2, tag, message);
    }

    public void reportInitError(AudioCaptureHost.ErrorCode code, String message) {
        Logging.log(4, tag, "Init recording error: " + message);
        if (errorCallback != null) {
            errorCallback.onRecordInitError(code, message);
        }
    }

    public void reportStartError(AudioCaptureHost.ErrorCode code, String message) {
        Logging.log(4, tag, "Start recording error: " + code + ". " + message);
        if (errorCallback != null) {
            errorCallback.onRecordStartError(code, message);
        }
    }

    public void reportError(String message) {
        Logging.log(4, tag, "Run-time recording error: " + message);
        if (errorCallback != null) {
            errorCallback.onRecordError(message);
        }
    }

    /**
     * Records what other apps play with usage media, game or unknown.
     */
    @TargetApi(29)
    public AudioRecord createPlaybackCaptureRecord(int sampleRate, int channelConfig, int encoding, int bufferSizeInBytes,
                                                   ProjectionHandle handle) {
        log("createPlaybackCaptureRecord");
        // The handle must be a ProjectionHolder.RefCountedProjection; any other implementation
        // makes this cast throw ClassCastException.
        MediaProjection projection = ((ProjectionHolder.RefCountedProjection) handle).projection;
        AudioPlaybackCaptureConfiguration config = new AudioPlaybackCaptureConfiguration.Builder(projection)
                .addMatchingUsage(AudioAttributes.USAGE_MEDIA)
                .addMatchingUsage(AudioAttributes.USAGE_GAME)
                .addMatchingUsage(AudioAttributes.USAGE_UNKNOWN)
                .build();
        return new AudioRecord.Builder()
                .setAudioFormat(new AudioFormat.Builder().setEncoding(encoding).setSampleRate(sampleRate)
                        .setChannelMask(channelConfig).build())
                .setBufferSizeInBytes(bufferSizeInBytes)
                .setAudioPlaybackCaptureConfig(config)
                .build();
    }

    /**
     * Other apps recording right now, as far as the platform tells (API 24+).
     */
    public int countActiveRecordingSessions() {
        if (Build.VERSION.SDK_INT >= 24) {
            return audioManager.getActiveRecordingConfigurations().size();
        }
        return 0;
    }

    /**
     * Frees the AudioRecord and gives back the projection reference.
     */
    public void releaseAudioResources() {
        log("releaseAudioResources");
        if (audioRecord != null) {
            // Each field is nulled right after its release, so a second call releases nothing
            // twice.
            audioRecord.release();
            audioRecord = null;
        }
        if (projectionHandle != null) {
            ((ProjectionHolder.RefCountedProjection) projectionHandle).release();
            projectionHandle = null;
        }
    }

    /**
     * Called after recording has stopped: drops the pooled buffers.
     */
    @Override
    public void release() {
        log("release");
        bufferPool.dispose();
    }

    /**
     * Reads until keepAlive is cleared, then stops the AudioRecord.
     */
    public class AudioRecordThread extends Thread {
        public volatile boolean keepAlive = true;

        public AudioRecordThread(String name) {
            super(name);
        }

        @Override
        public void run() {
            // Urgent-audio priority sits above normal threads, which helps the loop keep up with
            // the recording.
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
            log("AudioRecordThread" + AudioRecordAndroid.this);
            // The caller must start the AudioRecord before this thread. Otherwise the
            // AssertionError ends the thread before onRecordStart.
            assertTrue(audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING);
            if (stateCallback != null) {
                stateCallback.onRecordStart();
            }
            boolean silenced = false;
            int reads = 0;
            while (keepAlive) {
                int bytesRead = audioRecord.read(byteBuffer, byteBuffer.capacity());
                if (bytesRead == byteBuffer.capacity()) {
                    if (microphoneMute) {
                        byteBuffer.clear();
                        // Overwrites the whole buffer with zero bytes, so a muted frame keeps its
                        // full length.
                        byteBuffer.put(new byte[bytesRead]);
                    }
                    // keepAlive is checked again because a stop may have been asked for during the
                    // blocking read. A buffer read after that is not delivered.
                    if (keepAlive && dataCallback != null) {
                        // Each frame takes its own pooled buffer of bytesRead bytes. It goes back
                        // to the pool only when the receiver runs the frame's Runnable.
                        final ByteBuffer copy = bufferPool.acquire(true, bytesRead);
                        copy.clear();
                        // read leaves the buffer's position unchanged, so position and limit are
                        // set here to cover exactly the bytes read. The clear after the copy
                        // readies byteBuffer for the next read.
                        byteBuffer.position(0);
                        byteBuffer.limit(bytesRead);
                        copy.put(byteBuffer);
                        // flip leaves the copy at position 0 with limit bytesRead, ready for the
                        // receiver.
                        copy.flip();
                        byteBuffer.clear();
                        dataCallback.onAudioBuffer(audioSource, new AudioFrame(copy, new Runnable() {
                            @Override
                            public void run() {
                                bufferPool.recycle(copy);
                            }
                        }));
                    }
                    // About once a second, check whether the platform silenced this recording.
                    if (Build.VERSION.SDK_INT >= 29 && ++reads % 100 == 0) {
                        AudioRecordingConfiguration config = audioRecord.getActiveRecordingConfiguration();
                        // onRecordSilenced fires once on each change from not silenced to
                        // silenced, not on every check while silencing lasts. After the platform
                        // lifts it, a later silencing is reported again.
                        boolean nowSilenced = config != null && config.isClientSilenced();
                        if (nowSilenced && !silenced && errorCallback != null) {
                            errorCallback.onRecordSilenced();
                        }
                        silenced = nowSilenced;
                    }
                } else {
                    String message = "AudioRecord.read failed: " + bytesRead;
                    Logging.log(4, tag, message);
                    // Only ERROR_INVALID_OPERATION ends the loop and is reported. Other negative
                    // codes and short reads are logged, and the loop reads again.
                    if (bytesRead == AudioRecord.ERROR_INVALID_OPERATION) {
                        keepAlive = false;
                        reportError(message);
                    }
                }
            }
            // An IllegalStateException from stop is logged instead of thrown, so onRecordStop
            // still reaches stateCallback.
            try {
                if (audioRecord != null) {
                    audioRecord.stop();
                }
            } catch (IllegalStateException e) {
                Logging.log(4, tag, "AudioRecord.stop failed: " + e.getMessage());
            }
            if (stateCallback != null) {
                stateCallback.onRecordStop();
            }
        }
    }
}
