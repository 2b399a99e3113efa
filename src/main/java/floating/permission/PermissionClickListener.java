/*
 * Handles a dialog button by trying to open a screen where the user can grant the overlay
 * permission. Unless skipChecks is set, it first tries a dedicated vendor permission page. Unless
 * fromSettings is set, it then walks ROM-specific settings activities and finally the system
 * overlay permission screen. The first screen that opens is logged, onRequestListener is called
 * and the method returns; if none opens, fallbackCheck may claim the case, otherwise app settings
 * is tried and, failing that, an error dialog is shown.
 */
package floating.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.galnemex.screen.video.recorder.R;

import app.common.CommonUtilsKt;
import app.util2.Logger2;
import app.util2.PermissionUtil;

import kotlin.jvm.functions.Function0;

public final class PermissionClickListener implements DialogInterface.OnClickListener {

    /**
     * True skips only the first direct attempt; the ROM chain below still runs unless fromSettings
     * is also true.
     */
    public final boolean skipChecks;
    public final Context context;
    /**
     * Called without a null check whenever a screen opens, so it must be non-null.
     */
    public final Function0 onRequestListener;
    /**
     * True skips both the ROM chain and the system overlay screen, leaving only fallbackCheck and
     * app settings.
     */
    public final boolean fromSettings;
    /**
     * May be null. If present, it must return a Boolean, where true means the case is handled and
     * nothing else should open.
     */
    public final Function0 fallbackCheck;

    public PermissionClickListener(boolean skipChecks, Context context,
                                   Function0 onRequestListener, boolean fromSettings, Function0 fallbackCheck) {
        this.skipChecks = skipChecks;
        this.context = context;
        this.onRequestListener = onRequestListener;
        this.fromSettings = fromSettings;
        this.fallbackCheck = fallbackCheck;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        boolean skipChecks = this.skipChecks;
        Context context = this.context;
        Function0 onRequestListener = this.onRequestListener;
        boolean fromSettings = this.fromSettings;
        Function0 fallbackCheck = this.fallbackCheck;
        // The dialog closes before any launch, whatever the outcome.
        dialog.dismiss();
        // If the first ROM check passes, the direct attempt uses that ROM's page. Otherwise, it
        // tries the vendor page only when the second ROM check passes, and it is false on any
        // other ROM.
        if (!skipChecks && (CommonUtilsKt.isMiui() ? PermissionUtil.openMiuiPermissionPage(context, 1000) :
                (CommonUtilsKt.isVivo() && PermissionUtil.openVendorPermissionPage(context, 1000)))) {
            Logger2.infoAndReport("FloatingViewChecker", "to manageStartBgSettings success");
            onRequestListener.invoke();
            return;
        }

        if (!fromSettings) {
            boolean success = false;
            // success stays false when no ROM branch matches, which leads to the system screen
            // below.
            int sdkInt = Build.VERSION.SDK_INT;

            if (CommonUtilsKt.isMiui()) {
                // The MIUI version is read once and cached
                if (PermissionUtil.cachedValue == null) {
                    PermissionUtil.cachedValue = CommonUtilsKt.getIncrementalVersion();
                }
                Logger2.infoAndReport("Settings", "getMiuiVersion: %s", PermissionUtil.cachedValue);
                // From API 23, the vendor page opens only when the ROM version starts with an
                // entry of the blacklist setting; for example, the list "9.1,9.2" and the version
                // "9.2.5" match on "9.2". Otherwise success stays false and the system screen is
                // used.
                if (sdkInt >= 23) {
                    String v = PermissionUtil.cachedValue;
                    String blacklist = CommonUtilsKt
                            .getSettingString("miui_draw_overlays_blacklist");
                    String[] blackDeviceList = null;

                    // An empty or missing setting leaves the list null, so no version matches.
                    if (!TextUtils.isEmpty(blacklist)) {
                        try {
                            blackDeviceList = blacklist.split(",");
                        } catch (Exception e) {
                            blackDeviceList = null;
                        }
                    }

                    boolean checkBlackVersion = false;
                    // An empty entry, as in "a,,b", matches any version because startsWith("") is
                    // true. An empty version matches nothing.
                    if (!TextUtils.isEmpty(v) && blackDeviceList != null &&
                            blackDeviceList.length > 0) {
                        for (String s : blackDeviceList) {
                            if (v.startsWith(s)) {
                                checkBlackVersion = true;
                                break;
                            }
                        }
                    }

                    Logger2.infoAndReport("Settings", "miui version check, checkBlackVersion: %s",
                            checkBlackVersion);

                    if (checkBlackVersion) {
                        success = PermissionUtil.openMiuiPermissionPage(context, 1000);
                    }

                } else {

                    // Below API 23, the vendor page is tried without the version check.
                    success = PermissionUtil.openMiuiPermissionPage(context, 1000);
                }
            } else if (CommonUtilsKt.isEmui()) {

                // From API 28, this ROM goes straight to the system screen.
                if (Build.VERSION.SDK_INT >= 28) {
                    success = false;
                } else {
                    // One Intent is retargeted through three activities in turn. The
                    // showTabsNumber extra added for the second activity stays on the third.
                    Intent i = new Intent();
                    i.setClassName("com.huawei.systemmanager",
                            "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity");
                    if (PermissionUtil.startIntentIfAvailable(context, i, 1000)) {
                        success = true;
                    } else {
                        i.setClassName("com.huawei.systemmanager",
                                "com.huawei.notificationmanager.ui.NotificationManagmentActivity");
                        i.putExtra("showTabsNumber", 1);
                        if (PermissionUtil.startIntentIfAvailable(context, i, 1000)) {
                            success = true;
                        } else {
                            i.setClassName("com.huawei.systemmanager",
                                    "com.huawei.permissionmanager.ui.MainActivity");
                            success = PermissionUtil.startIntentIfAvailable(context, i, 1000);
                        }
                    }
                }
            } else if (CommonUtilsKt.isFlyme()) {

                // Tries an explicit activity first. If it cannot start, the same action is sent
                // without a component, with the package name taken from CommonUtilsKt instead of
                // the context.
                Intent i = new Intent("com.meizu.safe.security.SHOW_APPSEC");
                i.setClassName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity");
                i.addCategory(Intent.CATEGORY_DEFAULT);
                i.putExtra("packageName", context.getPackageName());
                if (PermissionUtil.startIntentIfAvailable(context, i, 1000)) {
                    success = true;
                } else {
                    i = new Intent("com.meizu.safe.security.SHOW_APPSEC");
                    i.addCategory(Intent.CATEGORY_DEFAULT);
                    i.putExtra("packageName", CommonUtilsKt.getPackageName());
                    success = PermissionUtil.startIntentIfAvailable(context, i, 1000);
                }
            } else if (CommonUtilsKt.isOppo()) {

                // Four components are tried in order. The last keeps the action set for the third
                // while targeting an activity in a different package.
                Intent i = new Intent();
                i.putExtra("packageName", context.getPackageName());
                i.setAction("com.oppo.safe");
                i.setClassName("com.oppo.safe",
                        "com.oppo.safe.permission.floatwindow.FloatWindowListActivity");
                if (PermissionUtil.startIntentIfAvailable(context, i, 1000)) {
                    success = true;
                } else {
                    i.setAction("com.color.safecenter");
                    i.setClassName("com.color.safecenter",
                            "com.color.safecenter.permission.floatwindow.FloatWindowListActivity");
                    if (PermissionUtil.startIntentIfAvailable(context, i, 1000)) {
                        success = true;
                    } else {
                        i.setAction("com.coloros.safecenter");
                        i.setClassName("com.coloros.safecenter",
                                "com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity");
                        if (PermissionUtil.startIntentIfAvailable(context, i, 1000)) {
                            success = true;
                        } else {
                            i.setClassName("com.oppo.safe",
                                    "com.oppo.safe.permission.PermissionAppListActivity");
                            success = PermissionUtil.startIntentIfAvailable(context, i, 1000);
                        }
                    }
                }
            } else if (CommonUtilsKt.isVivo()) {

                // Opens the same vendor page the direct attempt uses.
                success = PermissionUtil.openVendorPermissionPage(context, 1000);
            } else if (CommonUtilsKt.isRom("QIKU") ||
                    CommonUtilsKt
                            .isRom("360")) {

                // Tries the stock settings overlay activity first, then a vendor security app.
                Intent i = new Intent();
                i.setClassName("com.android.settings",
                        "com.android.settings.Settings$OverlaySettingsActivity");
                if (PermissionUtil.startIntentIfAvailable(context, i, 1000)) {
                    success = true;
                } else {
                    i.setClassName("com.qihoo360.mobilesafe",
                            "com.qihoo360.mobilesafe.ui.index.AppEnterActivity");
                    success = PermissionUtil.startIntentIfAvailable(context, i, 1000);
                }
            } else if (CommonUtilsKt.isRom("SMARTISAN") &&
                    sdkInt < 23) {

                // Reached only below API 23; it opens one permissions activity with a fixed index
                // extra.
                Intent i = new Intent("com.smartisanos.security.action.SWITCHED_PERMISSIONS_NEW");
                i.setClassName("com.smartisanos.security",
                        "com.smartisanos.security.SwitchedPermissions");
                i.putExtra("index", 17);
                success = PermissionUtil.startIntentIfAvailable(context, i, 1000);
            }

            // Fall back to the system overlay permission screen
            if (!success) {
                // Below API 23 there is no system screen to fall back to, so success stays false.
                if (Build.VERSION.SDK_INT >= 23) {
                    Intent i = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                    i.setData(Uri.parse(new StringBuilder("package:")
                            .append(context.getPackageName()).toString()));
                    // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity. An
                    // Activity instead starts it for a result, so the outcome comes back under
                    // request code 1000.
                    if (!(context instanceof Activity)) {
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    try {
                        if (context instanceof Activity) {
                            ((Activity) context).startActivityForResult(i, 1000);
                        } else {
                            context.startActivity(i);
                        }
                        success = true;
                    } catch (Exception e) {
                        // Any launch exception, such as no activity handling the action, is logged
                        // and counts as failure.
                        Logger2.errorWithThrowable(e, "Intent is not available!");
                        success = false;
                    }
                }
            }

            if (success) {
                Logger2.infoAndReport("FloatingViewChecker", "to manageDrawOverlays success");
                onRequestListener.invoke();
                return;
            }
        }

        // Reached when nothing opened or when fromSettings is true. A null fallbackCheck counts as
        // false.
        boolean hasFallback = fallbackCheck != null && ((Boolean) fallbackCheck.invoke()).booleanValue();
        // App settings are tried only when fallbackCheck did not return true. The error dialog
        // appears only when that also fails, and onRequestListener is not called on this path.
        if (!hasFallback && !PermissionUtil.openAppSettings(context, 1000)) {

            Logger2.infoAndReport("FloatingViewChecker",
                    "cannot go managePermissionSettings, show fallback dialog");
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.bb_start_service_failed);
            builder.setMessage(R.string.bb_open_setting_failed);
            // The positive button has a null listener, so clicking it only dismisses the dialog.
            builder.setPositiveButton(17039370, null);
            builder.show();
        }

    }
}
