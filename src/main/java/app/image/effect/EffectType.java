/*
 * Enumerates the effects an image can be given, including the unaltered original.
 */
package app.image.effect;

public enum EffectType {
    ORIGINAL,
    MOSAIC,
    BLUR,
    POLY;
}
