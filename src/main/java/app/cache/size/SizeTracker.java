/*
 * LRU cache of integer-keyed lists with a running total guarded by lock; eviction or replacement
 * subtracts the key times the old list's size from the total.
 */
package app.cache.size;

import androidx.collection.LruCache;

import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

public class SizeTracker {
  public final SizeCache cache = new SizeCache(12);
  public final Object lock = new Object();

  // protected by lock
  public int totalSize = 0;

  public SizeTracker(int capacity) {
    new AtomicBoolean(false);
  }

  public class SizeCache extends LruCache<Integer, LinkedList> {

    public SizeCache(int capacity) {
      super(capacity);
    }

    @Override
    protected void entryRemoved(boolean evicted, Integer key, LinkedList oldValue, LinkedList newValue) {
      synchronized (lock) {
        // An explicit remove() arrives with evicted false and a null newValue, so it skips the
        // subtraction; evicting key 4 holding 3 items lowers the total by 12.
        if (evicted || newValue != null) {
          // removed. or modified
          totalSize -= key * oldValue.size();
        }
      }
    }
  }
}
