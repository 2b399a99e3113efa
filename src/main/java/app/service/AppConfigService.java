package app.service;

import android.net.Uri;

import app.common.service.BillingEventListener;

/**
 * User settings: identity, theme, language and where and under which names media are saved.
 */
public interface AppConfigService extends BillingEventListener {
    String getUserIdentity();

    void setUserIdentity(String identity);

    int getTheme();

    void setTheme(int theme);

    String getLanguage();

    void setLanguage(String language);

    void setSavePath(String path);

    String getSavePath(String type);

    String getSafUri();

    void setSafUri(Uri uri);

    String getSavePrefix(String type);

    void setSavePrefix(String type, String prefix);

    String getSaveDirPrefix(String type);
}
