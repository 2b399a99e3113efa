/*
 * Static typed wrappers around one lazily created SharedPreferences instance. getSharedPrefs uses
 * the platform default preferences in the main process and a LayoutChangeListener over the
 * application context in any other process. Every put opens an editor and commits it
 * asynchronously with apply, and every get reads with the caller's default.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.service.ServiceLocator;
import app.preference.LayoutChangeListener;
import app.common.component.AppComponent;

public class PrefsUtil {

    /**
     * volatile so that the double-checked creation in getSharedPrefs publishes a fully built
     * instance to other threads.
     */
    public static volatile SharedPreferences sharedPrefs;

    public static SharedPreferences getSharedPrefs() {
        if (sharedPrefs == null) {
            synchronized (PrefsUtil.class) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (sharedPrefs == null) {
                    boolean isMainProcess = PermissionUtil.isMainProcess();
                    final Context applicationContext = ServiceLocator.get(AppComponent.class).getApplicationContext();
                    sharedPrefs = (isMainProcess)
                        ? PreferenceManager.getDefaultSharedPreferences(applicationContext)
                        : new LayoutChangeListener(applicationContext);
                    // Logged once per process, when the instance is created, and shown only if
                    // Logger2.level lets ERROR through.
                    Logger2.error("getSp == null, isMainProcess %s", isMainProcess);
                }
            }
        }
        return sharedPrefs;
    }

    /**
     * The boxed value is unboxed for the editor, so passing null throws NullPointerException; the
     * same holds for the other put methods.
     */
    public static void putInt(String key, Integer value) {
        SharedPreferences.Editor editor = getSharedPrefs().edit();
        editor.putInt(key, value);
        // apply updates memory at once and storage later, so a following get sees the value, but a
        // process killed right away may lose it.
        editor.apply();
    }

    public static int getInt2(String key, int defaultValue) {
        // Returns defaultValue when the key is absent; a key stored with a different type makes
        // the typed getter throw ClassCastException.
        return getSharedPrefs().getInt(key, defaultValue);
    }

    public static void putBoolean(String key, Boolean value) {
        SharedPreferences.Editor editor = getSharedPrefs().edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean getBoolean3(String key, boolean defaultValue) {
        return getSharedPrefs().getBoolean(key, defaultValue);
    }

    public static void putFloat(String key, Float value) {
        SharedPreferences.Editor editor = getSharedPrefs().edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public static float getFloat2(String key, float defaultValue) {
        return getSharedPrefs().getFloat(key, defaultValue);
    }

    public static void putLong(String key, Long value) {
        SharedPreferences.Editor editor = getSharedPrefs().edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static long getLong3(String key, long defaultValue) {
        return getSharedPrefs().getLong(key, defaultValue);
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = getSharedPrefs().edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String getString2(String key, String defaultValue) {
        return getSharedPrefs().getString(key, defaultValue);
    }
}
