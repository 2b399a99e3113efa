/*
 * Holds one public static array of three fixed int ids.
 */
package app.ads;

public final class AdLayoutIds {

    public static final int[] layoutIds = {2130968709, 2130969735, 2130969737};
}
