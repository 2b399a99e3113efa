/*
 * Keeps released ByteBuffers for reuse in two maps, one for heap buffers and one for direct
 * buffers, each ordered by capacity and then by a nanosecond timestamp. acquire takes the smallest
 * pooled buffer that fits and removes it from its map; it allocates a new buffer when none fits or
 * the pool is disposed. recycle puts a buffer back under a fresh key. acquire, recycle and dispose
 * are synchronized on the pool, and the counters feed the summary that dispose logs.
 */
package media.surface;

import com.bravolia.module.videocre.Logging;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class ByteBufferPool {
    private static final String TAG = "ByteBufferPool";
    /**
     * Counts acquire calls served from a pool map.
     */
    public long hitCount;
    /**
     * Counts acquire calls that had to allocate a new buffer.
     */
    public long allocateCount;
    /**
     * Largest length ever allocated by acquire, not the largest buffer currently held.
     */
    public long maxLength;
    /**
     * Set by dispose and never cleared; afterwards acquire always allocates and recycle drops the
     * buffer.
     */
    public boolean disposed;
    public final TreeMap<BufferKey, ByteBuffer> heapBuffers = new TreeMap<>();
    public final TreeMap<BufferKey, ByteBuffer> directBuffers = new TreeMap<>();
    public final String name;

    public ByteBufferPool(String name) {
        this.name = name;
    }

    public synchronized void dispose() {
        log(2, "dispose poll, buffers: " + this.heapBuffers.size() + ", directBuffers: " + this.directBuffers.size() + ", allocate count: " + this.allocateCount + ", hit cache count: " + this.hitCount + ", max length: " + this.maxLength);
        this.disposed = true;
        this.heapBuffers.clear();
        this.directBuffers.clear();
    }

    public synchronized ByteBuffer acquire(boolean direct, int length) {
        TreeMap<BufferKey, ByteBuffer> map;
        Map.Entry<BufferKey, ByteBuffer> ceilingEntry;
        if (!this.disposed) {
            // A hit may return a larger buffer than asked for. For example, with pooled capacities
            // 512 and 2048, a request for 1000 gets the 2048 buffer. Its position and limit are
            // whatever they were when recycled, since neither method resets them.
            map = direct ? this.directBuffers : this.heapBuffers;
            // Smallest pooled buffer whose capacity is at least the requested length.
            ceilingEntry = map.ceilingEntry(new BufferKey(length, 0));
        } else {
            // After dispose no lookup happens, so the request falls through to a fresh allocation.
            map = null;
            ceilingEntry = null;
        }
        if (ceilingEntry == null) {
            this.allocateCount += 1;
            StringBuilder sb = new StringBuilder();
            sb.append("allocate, direct: ");
            sb.append(direct);
            sb.append(", size: ");
            // The map is null when disposed, so the log reports size 0.
            sb.append(map != null ? map.size() : 0);
            sb.append(", length require: ");
            sb.append(length);
            sb.append(", max length in pool: ");
            sb.append(this.maxLength);
            log(1, sb.toString());
            // maxLength only grows, and only on allocation.
            if (((long) length) > this.maxLength) {
                this.maxLength = (long) length;
            }
            if (direct) {
                return ByteBuffer.allocateDirect(length);
            }
            return ByteBuffer.allocate(length);
        }
        this.hitCount += 1;
        // Removing the entry hands the buffer to the caller; the pool does not track it until it
        // is recycled.
        map.remove(ceilingEntry.getKey());
        return (ByteBuffer) ceilingEntry.getValue();
    }

    /**
     * Prefixes the pool name in brackets so that messages from several pools can be told apart.
     */
    public final void log(int debug, String msg) {
        Logging.log(debug, TAG, new StringBuilder("[").append(this.name).append("]").append(msg).toString());
    }

    /**
     * Keys by capacity, not limit, so a buffer whose limit was narrowed still serves later
     * requests up to its full capacity.
     */
    public synchronized void recycle(ByteBuffer buffer) {
        if (this.disposed) {
            log(2, "has disposed");
            return;
        }
        TreeMap<BufferKey, ByteBuffer> map = buffer.isDirect() ? this.directBuffers : this.heapBuffers;
        // The timestamp keeps keys of buffers with equal capacity distinct.
        BufferKey key;
        // Retries while the key exists, because two equal-capacity recycles within one nanoTime
        // tick would give equal keys and put would replace the earlier buffer.
        do {
            key = new BufferKey(buffer.capacity(), System.nanoTime());
        } while (map.containsKey(key));
        map.put(key, buffer);
    }

    /**
     * Orders by length, then timestamp, and equals and hashCode use the same two fields, so the
     * ordering agrees with equality as TreeMap needs.
     */
    public static final class BufferKey implements Comparable {
        public final int length;
        public final long timestamp;

        public BufferKey(int length, long timestamp) {
            this.length = length;
            this.timestamp = timestamp;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || BufferKey.class != obj.getClass()) {
                return false;
            }
            BufferKey other = (BufferKey) obj;
            if (this.length != other.length || this.timestamp != other.timestamp) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return Objects.hash(new Object[]{Integer.valueOf(this.length), Long.valueOf(this.timestamp)});
        }

        @Override
        public int compareTo(Object o) {
            BufferKey other = (BufferKey) o;
            int result = Integer.compare(this.length, other.length);
            return result == 0 ? Long.compare(this.timestamp, other.timestamp) : result;
        }
    }
}
