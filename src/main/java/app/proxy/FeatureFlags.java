/*
 * One process-wide switch, false until some code sets it.
 */
package app.proxy;

public class FeatureFlags {
  public static boolean enabled;
}
