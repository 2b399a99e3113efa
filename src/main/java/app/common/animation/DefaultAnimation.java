/*
 * Concrete AnimationConfig that adds nothing, so it keeps every base default.
 */
package app.common.animation;

public class DefaultAnimation extends AnimationConfig {
}
