/*
 * Stand-in for the Google Mobile Ads SDK, which this build does not include.
 * No ad is ever served: every load reports "no fill" through the SDK's own failure callback, posted to
 * the main looper, and nothing is shown.
 */
package com.google.android.gms.ads;

/** Video settings of a native ad request. */
public final class VideoOptions {
    private final boolean startMuted;

    private VideoOptions(Builder builder) {
        this.startMuted = builder.startMuted;
    }

    public static final class Builder {
        private boolean startMuted = true;

        public Builder setStartMuted(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions(this);
        }
    }
}
