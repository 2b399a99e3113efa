package app.ads;

import java.util.Objects;

/**
 * One ad source record: the unit id, how its loader and view are made, and its size, priority and
 * timing. A -1 expire time or load timeout means the remote value is used. Records compare by
 * value, so AdLoaderManager keeps a chain while its config list stays equal.
 */
public final class AdRenderCallback<T> {

    public final String adId;
    public final AdLoader.AdLoaderFactory loaderFactory;
    public final AdLoader.ViewFactory<T> viewFactory;
    public final int width;
    public final int height;
    /** Position of the id in the config; a lower value wins in AdLoaderChain. */
    public final int priority;
    /** The config's "order" value, used as the container's flex grow. */
    public final int flexGrow;
    /** The config's "option" value; -1 means the default placement. */
    public final int adChoicesPlacement;
    public final long expireTime;
    public final long loadTimeout;

    public AdRenderCallback(String adId, AdLoader.AdLoaderFactory loaderFactory, AdLoader.ViewFactory<T> viewFactory,
                            int width, int height, int priority, int order, int option,
                            long expireTime, long loadTimeout) {
        this.adId = adId;
        this.loaderFactory = loaderFactory;
        this.viewFactory = viewFactory;
        this.width = width;
        this.height = height;
        this.priority = priority;
        this.flexGrow = order;
        this.adChoicesPlacement = option;
        this.expireTime = expireTime;
        this.loadTimeout = loadTimeout;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AdRenderCallback<?> that = (AdRenderCallback<?>) o;
        return width == that.width && height == that.height && priority == that.priority
                && flexGrow == that.flexGrow && adChoicesPlacement == that.adChoicesPlacement
                && expireTime == that.expireTime && loadTimeout == that.loadTimeout
                && Objects.equals(adId, that.adId) && Objects.equals(loaderFactory, that.loaderFactory)
                && Objects.equals(viewFactory, that.viewFactory);
    }

    @Override
    public int hashCode() {
        return Objects.hash(adId, loaderFactory, viewFactory, width, height, priority, flexGrow,
                adChoicesPlacement, expireTime, loadTimeout);
    }
}
