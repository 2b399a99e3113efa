package app.engine.core.media.audio;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.capture2.SessionCleanupTask;
import audio.capture.AudioCaptureHost;
import audio.capture.AudioSource;
import media.surface.ByteBufferPool;

/**
 * Mixes the 16-bit mono buffers of several capturers, each scaled by its source's volume, and
 * hands the mix to callback as AudioSource.MIX. A mix is made once every source has a buffer
 * queued; a source that falls behind by MAX_QUEUED buffers is mixed in as silence.
 */
public class AudioSoundMixer implements AudioCaptureHost.AudioRecorderObserver {
    public static final int MAX_QUEUED = 50;

    public static final class MixSource {
        public final AudioSource source;
        public final float volume;

        public MixSource(AudioSource source, float volume) {
            this.source = source;
            this.volume = volume;
        }
    }

    public static final class QueuedFrame {
        public final MixSource source;
        public final com.recorder.app.media.frame.AudioFrame frame;

        public QueuedFrame(MixSource source, com.recorder.app.media.frame.AudioFrame frame) {
            this.source = source;
            this.frame = frame;
        }
    }

    public volatile AudioCaptureHost.AudioRecorderObserver callback;
    /**
     * Bytes in one buffer of the largest source.
     */
    public int bufferSize;
    public final Map<AudioSource, MixSource> sources = new ConcurrentHashMap<>();
    /**
     * Lock it to change or read the queue.
     */
    public final LinkedList<QueuedFrame> frameQueue = new LinkedList<>();
    public final ByteBufferPool bufferPool = new ByteBufferPool("AudioSoundMixer");

    @Override
    public void onAudioBuffer(AudioSource source, AudioFrame frame) {
        MixSource mixSource = sources.get(source);
        // A source already removed has nothing to mix into.
        if (mixSource == null) {
            frame.encoding.release();
            return;
        }
        synchronized (frameQueue) {
            frameQueue.add(new QueuedFrame(mixSource,
                    new com.recorder.app.media.frame.AudioFrame(frame.buffer, System.nanoTime(), new SessionCleanupTask(frame))));
            while (mixNext()) {
                // Mix for as long as the queue allows.
            }
        }
    }

    /**
     * Mixes the oldest buffer of each source; false when there is not enough queued yet.
     */
    public boolean mixNext() {
        Map<MixSource, QueuedFrame> heads = new LinkedHashMap<>();
        Map<MixSource, Integer> counts = new LinkedHashMap<>();
        int longest = 0;
        for (QueuedFrame queued : frameQueue) {
            if (!heads.containsKey(queued.source)) {
                heads.put(queued.source, queued);
            }
            Integer count = counts.get(queued.source);
            int next = count == null ? 1 : count + 1;
            counts.put(queued.source, next);
            longest = Math.max(longest, next);
        }
        if (heads.isEmpty() || heads.size() < sources.size() && longest < MAX_QUEUED) {
            return false;
        }
        int size = bufferSize;
        for (QueuedFrame queued : heads.values()) {
            size = Math.max(size, queued.frame.buffer.remaining());
        }
        final ByteBuffer mixed = bufferPool.acquire(true, size);
        mixed.clear();
        mixed.limit(size);
        mixed.order(ByteOrder.nativeOrder());
        int samples = size / 2;
        List<QueuedFrame> used = new ArrayList<>(heads.values());
        for (int i = 0; i < samples; i++) {
            float sum = 0.0f;
            for (QueuedFrame queued : used) {
                ByteBuffer input = queued.frame.buffer.duplicate().order(ByteOrder.nativeOrder());
                int offset = input.position() + i * 2;
                if (offset + 1 < input.limit()) {
                    sum += input.getShort(offset) * queued.source.volume;
                }
            }
            mixed.putShort(i * 2, (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, sum)));
        }
        Iterator<QueuedFrame> iterator = frameQueue.iterator();
        while (iterator.hasNext()) {
            QueuedFrame queued = iterator.next();
            if (used.contains(queued)) {
                iterator.remove();
                queued.frame.releaser.release();
            }
        }
        AudioFrame mix = new AudioFrame(mixed, new Runnable() {
            @Override
            public void run() {
                bufferPool.recycle(mixed);
            }
        });
        AudioCaptureHost.AudioRecorderObserver callback = this.callback;
        if (callback != null) {
            callback.onAudioBuffer(AudioSource.MIX, mix);
        } else {
            mix.encoding.release();
        }
        return true;
    }
}
