/*
 * Reads and writes app configuration through PrefsUtil keys: user identity, theme, language, save
 * path and SAF URI. It also works out where media files are saved. getSavePath chooses by API
 * level: below 30 it returns a stored or default path under the external storage root, checked
 * against external SD rules; from 30 on it builds a public Movies or Pictures directory from the
 * media type. Setting or clearing the save path posts an event on LiveEventBus so observers can
 * refresh.
 */
package app.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;

import app.common.CommonUtilsKt;
import app.common.component.AppComponent;
import app.service.AppConfigService;
import app.common.media.MediaType;
import app.service.ServiceLocator;
import app.util2.Logger2;
import app.util2.PrefsUtil;
import app.util2.StorageUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.File;

public class AppSettings implements AppConfigService {
    @Override // app.service.AppConfigService
    public String getUserIdentity() {
        return PrefsUtil.getString2("cf_ur_id", "");
    }

    @Override // app.service.AppConfigService
    public void setUserIdentity(String str) {
        PrefsUtil.putString("cf_ur_id", str);
    }

    @Override // app.service.AppConfigService
    public int getTheme() {
        // -1 is returned when no theme has been stored.
        return PrefsUtil.getInt2("cf_tm", -1);
    }

    @Override // app.service.AppConfigService
    public void setTheme(int i) {
        PrefsUtil.putInt("cf_tm", i);
    }

    @Override // app.service.AppConfigService
    public String getLanguage() {
        return PrefsUtil.getString2("cf_lang", "");
    }

    @Override // app.service.AppConfigService
    public void setLanguage(String str) {
        PrefsUtil.putString("cf_lang", str);
    }

    public final String getLegacySavePath() {
        String appDirName = ((AppComponent) ServiceLocator.get(AppComponent.class)).getAppDirName();
        // This default is the external storage root joined with the app dir name, for example
        // /storage/emulated/0/ScreenRecorder when the dir name is ScreenRecorder; it is used when
        // no path is stored.
        String defaultPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + appDirName;
        Context applicationContext = ((AppComponent) ServiceLocator.get(AppComponent.class)).getApplicationContext();
        String path = PrefsUtil.getString2("cf_s_p", defaultPath);
        File file = new File(path);
        boolean isOnExtSd = StorageUtils.isOnExternalStorage(applicationContext, file);
        // The root check runs only for paths on external SD, so isExtRootDir is never true unless
        // isOnExtSd is.
        boolean isExtRootDir = isOnExtSd && StorageUtils.isStorageRoot(applicationContext, file);
        // && binds tighter than ||, so this resets the path when external SD is disabled and the
        // path is on it, and also whenever the path is the root of an external volume, whatever
        // that setting says.
        if (!CommonUtilsKt.getBoolean2("enable_external_sd_card") && isOnExtSd || isExtRootDir) {
            Logger2.infoAndReport("AppConfigService", "reset save path, cause by: isOnExtSd: %s, isExtRootDir: %s", Boolean.TRUE, Boolean.valueOf(isExtRootDir));
            ((AppConfigService) ServiceLocator.get(AppConfigService.class)).setSavePath(null);
            // Clearing through setSavePath also posts the change event, and returning the default
            // keeps the rejected path from reaching the caller.
            return defaultPath;
        }
        return path;
    }

    @Override // app.service.AppConfigService
    public void setSavePath(String str) {
        // Null removes the key instead of storing a value, so later reads fall back to their
        // defaults.
        if (str == null) {
            SharedPreferences.Editor edit = PrefsUtil.getSharedPrefs().edit();
            edit.remove("cf_s_p");
            edit.apply();
        } else {
            PrefsUtil.putString("cf_s_p", str);
        }
        // Posted for both set and clear, with the key name as the payload.
        LiveEventBus.get(AppConfigService.class.getName()).post("cf_s_p");
    }

    @Override // app.service.AppConfigService
    public String getSafUri() {
        // Returns null when no URI has been stored.
        return PrefsUtil.getString2("cf_s_u", null);
    }

    @Override // app.service.AppConfigService
    public void setSafUri(Uri uri) {
        // Null removes the key; any other URI is stored in its string form.
        if (uri == null) {
            SharedPreferences.Editor edit = PrefsUtil.getSharedPrefs().edit();
            edit.remove("cf_s_u");
            edit.apply();
            return;
        }
        PrefsUtil.putString("cf_s_u", uri.toString());
    }

    @Override // app.service.AppConfigService
    public String getSavePath(String str) {
        boolean b;
        // Below API 30 the media type is ignored and the stored, validated legacy path is used.
        if (!CommonUtilsKt.isSdkAtLeast(30)) {
            return getLegacySavePath();
        }
        // Only MP4, matched case-insensitively, goes to Movies; any other type, including null,
        // goes to Pictures.
        // Callers pass either the MIME type or the extension; both name MP4.
        if (MediaType.MP4.getExtension().equalsIgnoreCase(str)) str = MediaType.MP4.getMimeType();
        b = MediaType.MP4.getMimeType().equalsIgnoreCase(str);
        // An MP4 type gives the public Movies directory and anything else gives Pictures; the app
        // dir name is appended to either.
        String dirType = b ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES;
        String appDirName = ((AppComponent) ServiceLocator.get(AppComponent.class)).getAppDirName();
        if (CommonUtilsKt.isSdkAtLeast(30)) {
            return Environment.getExternalStoragePublicDirectory(dirType).getAbsolutePath() + File.separator + appDirName;
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + appDirName;
    }

    @Override // app.service.AppConfigService
    public String getSavePrefix(String str) {
        boolean z;
        // Uses the same MP4 normalisation as getSavePath: the MP4 extension or MIME type, in any
        // case, gives "record", and everything else, including null, gives "screenshot".
        if (MediaType.MP4.getExtension().equalsIgnoreCase(str)) str = MediaType.MP4.getMimeType();
        z = MediaType.MP4.getMimeType().equalsIgnoreCase(str);
        return z ? "record" : "screenshot";
    }

    @Override // app.service.AppConfigService
    public void setSavePrefix(String str, String str2) {
    }

    @Override // app.service.AppConfigService
    public String getSaveDirPrefix(String str) {
        return "";
    }
}
