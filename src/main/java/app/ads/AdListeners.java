/*
 * Offers one static notify method for each AdLoader.AdEventListener callback except load success.
 * Each method takes the listener, plus the loader or reward where the callback has one, and never
 * calls the listener.
 */
package app.ads;

/**
 * Default callback hooks; they do nothing.
 */
public final class AdListeners {

    public static void notifyAdClicked(AdLoader.AdEventListener listener) {
    }

    public static void notifyAdReward(AdLoader.AdEventListener listener, Object reward) {
    }

    public static void notifyAdClosed(AdLoader.AdEventListener listener) {
    }

    public static void notifyAdShowed(AdLoader.AdEventListener listener) {
    }

    public static void notifyLoadFailed(AdLoader.AdEventListener listener, AdLoader loader) {
    }

    public static void notifyLoadStart(AdLoader.AdEventListener listener, AdLoader loader) {
    }

}
