package app.pool;

/**
 * What FactoryPools.Poolable objects report: whether the object sits in a pool.
 */
public abstract class PoolState {
    public static final class Default extends PoolState {
        public volatile boolean pooled;
    }
}
