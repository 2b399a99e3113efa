/*
 * Seven ad formats; AdUtils passes one to BackgroundAdService.loadAd.
 */
package app.ads;

public enum AdSize {
    SMALL,
    MEDIUM,
    LARGE,
    LARGE2,
    FULL,
    REWARD,
    OPEN,
}
