package app.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * ShakeDetector.
 *  - Listens to accelerometer events.
 *  - Keeps a queue (linked list) of recent samples.
 *  - A sample counts as shaking when its squared acceleration length exceeds 144.
 *  - Triggers callback when the samples span at least 250 ms and at least 3/4 of them are shaking.
 */
public class ShakeDetector implements SensorEventListener {

    public SensorManager sensorManager;
    public Sensor sensor;
    public ShakeListener listener = null;
    public final Window2 window = new Window2();

    public interface ShakeListener {
        void onShake();
    }

    public ShakeDetector(Context context, ShakeListener listener) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.listener = listener;
    }

    /**
     * Unregister sensor listener and clear resources.
     *
     * @param release whether to release resources(e.g. sensor)
     */
    public void unregister(boolean release) {
        // Does nothing when no sensor is set. Clearing the window here means a later registration
        // starts from an empty queue.
        if (sensor != null) {
            window.clear();
            sensorManager.unregisterListener(this, sensor);

            if (release) {
                sensorManager = null;
                sensor = null;
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The accelerometer reports gravity too, so a device at rest reads about 9.8 m/s² (about
        // 96 squared), which is below the 144 threshold.
        float ax = event.values[0];
        float ay = event.values[1];
        float az = event.values[2];

        // Squared acceleration length compared against 12 squared
        boolean isShake = az * az + (ay * ay + ax * ax) > 144;
        // Event timestamps are in nanoseconds, so 500_000_000 is 500 ms and 250_000_000 is 250 ms.
        long now = event.timestamp;
        Window2 window = this.window;

        // Clean samples that are older than 500 ms, keeping at least 3
        while (window.size >= 4
                && window.head != null
                && now - window.head.timestamp > 500_000_000L) {
            Sample sample = window.head;

            // Remove head and return to pool
            if (sample.shaking) {
                window.shakeCount--;
            }

            // size and shakeCount must change together with the list, or the trigger ratio below
            // drifts.
            window.size--;
            window.head = sample.next;

            if (window.head == null) {
                window.tail = null;
            }

            // The evicted sample is pushed onto the pool's singly linked free list, to be reused
            // for the next sample.
            sample.next = window.pool.head;
            window.pool.head = sample;
        }

        // add current sample, reusing a pooled one if available
        Sample sample = window.pool.head;

        if (sample == null) {
            sample = new Sample();
        } else {
            window.pool.head = sample.next;
        }

        sample.timestamp = now;
        sample.shaking = isShake;
        // Drops the link left over from the pool, otherwise the new tail would point at stale
        // samples.
        sample.next = null;

        if (window.tail != null) {
            window.tail.next = sample;
        }

        window.tail = sample;

        // Only the first sample into an empty window becomes the head.
        if (window.head == null) {
            window.head = sample;
        }

        window.size++;

        if (isShake) {
            window.shakeCount++;
        }

        // trigger when samples span at least 250 ms and at least 3/4 of them are shaking
        boolean shouldTrigger = window.tail != null
                && window.head != null
                && window.tail.timestamp - window.head.timestamp >= 250_000_000L
                && window.shakeCount >= (window.size >> 1) + (window.size >> 2);

        // The threshold is built from shifts that round down. Size 8 needs 4+2=6 shaking samples,
        // while size 5 needs 2+1=3, which is only 60%.
        if (shouldTrigger) {
            // Clear after trigger to avoid repeated immediate triggers
            window.clear();

            // Listener exceptions are swallowed, and a null listener also ends here. The window
            // was already cleared before the call.
            try {
                listener.onShake();
            } catch (Throwable ignored) {
                // no-op
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // ignored
    }

    /**
     * Queue of recent samples implemented with linked list + pool to avoid allocation churn
     */
    public static class Window2 {
        public final Pool pool = new Pool();

        public Sample head;
        public Sample tail;
        public int size;
        public int shakeCount;

        /**
         * Returns every queued sample to the pool and resets both counters, so they match the
         * empty list.
         */
        public void clear() {
            while (head != null) {
                Sample sample = head;
                head = sample.next;
                sample.next = pool.head;
                pool.head = sample;
            }

            tail = null;
            size = 0;
            shakeCount = 0;
        }
    }

    /**
     * A simple pool for reusing Sample objects,
     * to avoid creating new objects and causing GC pressure.
     */
    public static class Pool {
        public Sample head;
    }

    /**
     * Represents a single sample with timestamp and shaking status.
     */
    public static class Sample {
        /**
         * In nanoseconds, copied from SensorEvent.timestamp.
         */
        public long timestamp;
        public boolean shaking;
        public Sample next;
    }
}
