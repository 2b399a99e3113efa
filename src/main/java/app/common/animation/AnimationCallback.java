/*
 * Marker type with no members; AdRevealListener casts its instance to AdContainerHolder.
 */
package app.common.animation;

public interface AnimationCallback {
}
