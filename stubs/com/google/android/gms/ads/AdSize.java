/*
 * Stand-in for the Google Mobile Ads SDK, which this build does not include.
 * No ad is ever served: every load reports "no fill" through the SDK's own failure callback, posted to
 * the main looper, and nothing is shown.
 */
package com.google.android.gms.ads;

/** A banner size in dp. */
public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize INVALID = new AdSize(0, 0);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
