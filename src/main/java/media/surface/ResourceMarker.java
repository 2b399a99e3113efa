/*
 * An empty interface with no methods; implementing it only tags a type.
 */
package media.surface;

public interface ResourceMarker {
}
