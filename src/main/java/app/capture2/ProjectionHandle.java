/*
 * Opaque marker for a projection reference returned by ProjectionHolder.acquire.
 */
package app.capture2;

public interface ProjectionHandle {
}
