/*
 * Class with no members; AnimationTarget's constructor accepts one but does not keep it.
 */
package app.common.animation;

public class AnimationHelper {
}
