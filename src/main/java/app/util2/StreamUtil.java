/*
 * Copies one stream into another with a 4096-byte buffer, reusing one from a shared SizeTracker
 * pool when available and allocating a new one otherwise.
 */
package app.util2;

import app.cache.size.SizeTracker;
import lombok.SneakyThrows;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;

public class StreamUtil {
    /**
     * Shared pool, built with 20 * 1024 = 20480.
     */
    public final static SizeTracker bufferPool = new SizeTracker(20 * 1024);

    @SneakyThrows
    @SuppressWarnings("unchecked")
    public static void copy(InputStream in, OutputStream out) {
        SizeTracker pool = bufferPool;
        byte[] bytes = null;
        // 优先复用池中 4096 字节的缓冲区，取出后扣除池的占用大小
        LinkedList<byte[]> buffers = (LinkedList<byte[]>) pool.cache.get(4096);
        // The list lookup happens outside the lock; the poll and the size deduction each take
        // pool.lock.
        if (buffers != null) {
            synchronized (pool.lock) {
                bytes = buffers.poll();
            }
            if (bytes != null) {
                synchronized (pool.lock) {
                    pool.totalSize -= bytes.length;
                }
            }
        }
        if (bytes == null) {
            bytes = new byte[4096];
        }
        // Copies until read returns -1; neither stream is flushed or closed here, so that stays
        // with the caller.
        int readLen;
        while (-1 != (readLen = in.read(bytes))) {
            out.write(bytes, 0, readLen);
        }
    }
}
