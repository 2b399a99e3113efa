/*
 * Empty marker interface; it declares no methods for implementers.
 */
package app.video.player;

public interface Sink {
}
