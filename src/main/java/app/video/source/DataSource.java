/*
 * Marker interface for media sources, with an empty nested Callback type that UriDataSource
 * receives.
 */
package app.video.source;

public interface DataSource {
    interface Callback {
    }
}
