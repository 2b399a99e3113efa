package app.pool;

import android.util.Log;

import androidx.core.util.Pools;

import app.util.AppUtils;

/**
 * Creates object pools that build new objects with a {@link Factory} when the backing pool is
 * empty and mark {@link Poolable} objects as pooled or in use.
 */
public final class FactoryPools {


  /**
   * Interface for allocating objects for a {@link c.k.j.c_2}.
   */
  public interface Factory<T> {
    /** Creates a new instance of T. */
    T create();
  }

  /**
   * Interface for cleaning up objects for a {@link c.k.j.c_2}.
   */
  public interface Resetter<T> {
    /** Resets the state of the given object before it is put back into the pool. */
    void reset(T object);
  }

  /**
   * An object whose {@link PoolState} records whether it currently sits in a pool.
   */
  public interface Poolable {
    /** Returns the state that marks this object as pooled or in use. */
    PoolState getPoolState();

  }

  /**
   * One shared resetter for every pool; because reset ignores its argument, createPool can cast it
   * to any element type.
   */
  public static final Resetter<Object> NO_OP_RESETTER =
          new Resetter<Object>() {
            @Override
            public void reset(Object object) {
              // Do nothing.
            }
          };

  /**
   * Returns a pool that holds up to the maximum number of given objects and does nothing when
   * resetting objects.
   *
   * @param maxPoolSize The maximum number of objects the pool will hold.
   * @param factory The factory used to construct new objects when the pool is empty.
   */
  public static <T extends Poolable> Pools.Pool<T> createPool(int maxPoolSize, Factory<T> factory) {
    Pools.SynchronizedPool<T> pool = new Pools.SynchronizedPool<>(maxPoolSize);
    // The cast through Resetter<?> lets the single Object resetter serve any T; it never touches
    // the object.
    Resetter<T> resetter = (Resetter<T>) (Resetter<?>) NO_OP_RESETTER;
    return new ResettingPool<>(pool, factory, resetter);
  }

  /**
   * Wraps a backing pool: empty pulls are filled by the factory, and Poolable objects are flagged
   * pooled or in use on the way out and back in.
   */
  public static final class ResettingPool<T> implements Pools.Pool<T> {

    public final Pools.Pool<T> pool;
    public final Factory<T> factory;
    public final Resetter<T> resetter;

    public ResettingPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public T acquire() {
      T result = pool.acquire();
      // A null from the backing pool means it is empty, so a new object is built instead.
      if (result == null) {
        result = factory.create();
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", AppUtils.newBuilderWith("Created new ").
                  append(result.getClass()).toString());
        }
      }
      // The cast requires every Poolable here to return a PoolState.Default; any other state type
      // throws ClassCastException.
      if (result instanceof Poolable) {
        ((PoolState.Default) ((Poolable) result).getPoolState()).pooled = false;
      }
      return result;
    }

    @Override
    public boolean release(T object) {
      // Marking and resetting happen before the object reaches the backing pool; the backing
      // pool's result is returned unchanged.
      if (object instanceof Poolable) {
        ((PoolState.Default) ((Poolable) object).getPoolState()).pooled = true;
      }
      resetter.reset(object);
      return pool.release(object);
    }
  }
}
