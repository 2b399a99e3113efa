/*
 * Contract for app identity, version and user-status flags; getAppName and isAppInstalled obtain
 * it from ServiceLocator. It also extends BillingEventListener.
 */
package app.common.component;

import android.content.Context;

import app.common.service.BillingEventListener;

/**
 * The app's identity and user flags.
 */
public interface AppComponent extends BillingEventListener {
    Context getApplicationContext();

    String[] getDevEmail();

    String getAppDirName();

    int getAppVersionCode();

    String getAppVersionName();

    String getPackageName();

    String getAppName();

    boolean isDebugMode();

    boolean isLogEnable();

    boolean isNewUser();

    boolean isLoyalUser();

    boolean isProVersion();
}
