/*
 * Stand-in for the Facebook Audience Network SDK, which this build does not include.
 * No ad is ever served: every load reports "no fill" through the ad's own listener (onError), posted to
 * the main looper, and nothing is shown.
 */
package com.facebook.ads;

/** A load error with its code and message. */
public class AdError {
    public static final AdError NO_FILL = new AdError(1001, "No Fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return errorCode + ": " + errorMessage;
    }
}
