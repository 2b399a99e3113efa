/*
 * Device-level helpers for permission checks, settings pages, feedback, microphone probing,
 * process identity and media sharing. Checks for background starts, overlays and app ops often go
 * through reflection or vendor content providers, chosen by AppUtils ROM checks. The helpers that
 * open settings or vendor pages go through startIntentIfAvailable, which resolves an intent before
 * starting it and reports whether it started. This lets callers try candidate intents in order
 * until one opens. Configuration and app data come from ServiceLocator get lookups.
 */
package app.util2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.bravolia.module.kernel.provider.ShareProvider;
import com.galnemex.screen.video.recorder.R;

import app.common.AppUtils;
import app.common.media.MediaType;
import app.common.component.AppComponent;
import app.service.AppConfigService;
import app.service.DiagnosticInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static app.service.ServiceLocator.get;

public class PermissionUtil {
    // AppOpsManager 中隐藏的 OP_SYSTEM_ALERT_WINDOW
    private static final int OP_SYSTEM_ALERT_WINDOW = 24;

    public static String cachedValue;

    /**
     * Returns true below API 23 and on devices matching neither ROM check. On the two checked ROMs
     * it reads a vendor value where 0 means allowed. Any lookup failure leaves the value at 0, so
     * a failed check reports allowed.
     */
    public static boolean isBackgroundStartAllowed(Context context) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }

        int allowed = 0;
        if (AppUtils.isMiui()) {
            try {
                AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                Class clazz = ops.getClass();
                // Invokes checkOpNoThrow(int, int, String) reflectively with op 10021 and this
                // app's uid and package; a result of 0 (MODE_ALLOWED) counts as allowed.
                Method method = clazz.getMethod("checkOpNoThrow",
                        int.class, int.class, String.class);
                allowed = (Integer) method.invoke(ops,
                        10021, android.os.Process.myUid(), context.getPackageName());
            } catch (Exception e) {
                Logger2.reportError2("Settings", e, "miui check startBgPermission failed");
            }
        } else if (AppUtils.isVivo()) {
            String packageName = context.getPackageName();
            Uri uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/start_bg_activity");
            String selection = "pkgname = ?";
            String[] selectionArgs = new String[]{packageName};
            try {
                // Only the first row's currentstate is used for this package; when there is no
                // row, allowed stays 0.
                Cursor cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int currentState = cursor.getInt(cursor.getColumnIndex("currentstate"));
                        allowed = currentState;
                    }
                    cursor.close();
                }
            } catch (Throwable e) {
                Logger2.reportError2("Settings", e, "vivo check startBgPermission failed");
            }
        }
        return allowed == 0;
    }

    /**
     * From API 23 it uses Settings.canDrawOverlays, except when AppUtils.isFlyme() is true, where
     * the app-op check is used instead; below 23 only the app-op check is available.
     */
    public static boolean isOverlayAllowed(Context context) {
        boolean allowed = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (AppUtils.isFlyme()) {
                allowed = checkAppOp(context, OP_SYSTEM_ALERT_WINDOW);
            } else {
                allowed = Settings.canDrawOverlays(context);
            }
        } else {
            allowed = checkAppOp(context, OP_SYSTEM_ALERT_WINDOW);
        }
        return allowed;
    }

    @SuppressWarnings("unchecked")
    public static boolean checkAppOp(Context context, int method) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            Class opsClass = AppOpsManager.class;
            Class[] paramTypes = new Class[3];
            paramTypes[0] = Integer.TYPE;
            paramTypes[1] = Integer.TYPE;
            paramTypes[2] = String.class;
            Method checkOp = opsClass.getDeclaredMethod("checkOp", paramTypes);
            if ((Integer) checkOp.invoke(ops, method, Binder.getCallingUid(), context.getPackageName()) != 0) {
                return false;
            }
        } catch (Exception e) {
            Log.e("Settings", Log.getStackTraceString(e));
            return false;
        }
        return true;
    }

    @SuppressLint("WrongConstant")
    public static void collapseStatusBar(Context context) {
        if (AppUtils.isSdkAtLeast(31)) {
            return;
        }

        Object systemService = context.getSystemService("statusbar");
        if (systemService == null) {
            return;
        }

        try {
            Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
            Method collapse = statusbarManager.getMethod("collapsePanels");
            collapse.setAccessible(true);
            collapse.invoke(systemService);
        } catch (Exception e) {
            Logger2.errorWithThrowable(e, "collapse error");
        }
    }

    /**
     * 发送邮件具体实现
     */
    public static void sendFeedback(Context context, String message, boolean attachment) {
        // Builds a plain-text ACTION_SEND intent addressed to the developer email. The body
        // carries version, device, ROM, save path, write permission, screen, CPU ABIs, user id,
        // storage and diagnostic info, with logs optionally attached. A null context returns at
        // once, and a missing handler is silently ignored.
        if (context == null) return;
        int screenWidth = DisplayUtils.getScreenWidth();
        int screenHeight = DisplayUtils.getScreenHeight();
        String phoneBrand = Build.MANUFACTURER;
        String modelBrand = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        String cpuAbi = Build.CPU_ABI;
        String cpuAbi2 = Build.CPU_ABI2;

        final Intent intent = new Intent(Intent.ACTION_SEND);
        // must be email address!
        intent.putExtra(Intent.EXTRA_EMAIL, get(AppComponent.class).getDevEmail());
        final StringBuilder content = new StringBuilder();
        content.append(AppUtils.getStringRes(R.string.kn_feedback))
                .append("(V").append(get(AppComponent.class).getAppVersionName())
                .append("_").append(get(AppComponent.class).getAppVersionCode()).append(")").append("\n");
        if (message != null) {
            content.append("\n").append(message).append("\n").append("\n").append("\n");
        }
        content.append("Phone Model:").append(phoneBrand).append("_").append(modelBrand).append("\n");
        content.append("Phone ROM:");
        // AppUtils.romType and romValue are filled lazily; isRom("") is called only to populate
        // them while they are still null.
        if (AppUtils.romType == null) {
            AppUtils.isRom("");
        }
        content.append(AppUtils.romType).append("_");
        if (AppUtils.romValue == null) {
            AppUtils.isRom("");
        }
        content.append(AppUtils.romValue).append("\n");
        String savePath = get(AppConfigService.class).getSavePath(MediaType.MP4.getExtension());
        content.append("Save Path:").append(savePath).append("\n");
        content.append("Granted WritePermissions:").append(
                ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED).append("\n");
        content.append("Android SDK:").append(osVersion).append("\n");
        // Printed as height x width.
        content.append("Resolution:").append(screenHeight).append("x").append(screenWidth).append("\n");
        content.append("CPU:").append(TextUtils.join(",", Arrays.asList(cpuAbi, cpuAbi2))).append("\n");
        content.append("UUID:").append(get(AppConfigService.class).getUserIdentity());
        if (AppUtils.isMiui()) {
            content.append("\n").append("MIUI:").append(AppUtils.getIncrementalVersion());
        }
        // 磁盘空间计算
        String path = null;
        boolean canWrite = false;
        // Storage figures are added only when external storage is mounted and its root exists or
        // can be created; otherwise Free Capacity is left empty.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().getPath();
            File file = new File(path);
            if (file.exists()) {
                canWrite = true;
            } else {
                canWrite = file.mkdirs();
            }
        }
        String strAvailable = "";
        if (canWrite) {
            if (path != null && !path.equals("")) {
                if (new File(path).exists()) {
                    StatFs fs = new StatFs(path);
                    long sizeBlock = fs.getBlockSize();
                    // Both values are in bytes: block size times the available or total block
                    // count. Because sizeBlock is a long, the product is computed in long. For
                    // example, 4096 × 1,000,000 = 4,096,000,000, which would overflow an int.
                    long available = sizeBlock * fs.getAvailableBlocks();
                    long blockCount = sizeBlock * fs.getBlockCount();
                    strAvailable = AppUtils.formatFileSize(available) + "/" + AppUtils.formatFileSize(blockCount);
                }
            } else {
                strAvailable = "";
            }
        }
        // content already holds the header, so this line always appends the capacity, even when it
        // is empty.
        if (!TextUtils.isEmpty(content)) {
            content.append("\n").append("Free Capacity: ").append(strAvailable);
        }

        content.append("\n").append(get(DiagnosticInfo.class).collectInfo());

        intent.putExtra(Intent.EXTRA_TEXT, content.toString());
        final String subject = String.format("%s %s",
                get(AppComponent.class).getAppName(),
                AppUtils.getStringRes(R.string.kn_feedback)
        );
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.setType("text/plain");

        if (attachment) {
            Uri logs = get(DiagnosticInfo.class).collectLogs();
            if (logs != null) {
                intent.putExtra(Intent.EXTRA_STREAM, logs);
            }
        }

        // Targets a specific mail app package when it is enabled; otherwise the system offers the
        // available handlers.
        if (AppUtils.isPackageEnabled("com.google.android.gm")) {
            intent.setPackage("com.google.android.gm");
        }
        // NEW_TASK lets the activity start from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignore) {
        }
    }

    /**
     * 判断当前的进程是否是应用的主进程
     *
     * @return true如果是应用的主进程，否则返回false
     */
    public static boolean isMainProcess() {
        // Reads the process name from /proc/PID/cmdline and compares it with the package name, so
        // a secondary process named package:suffix doesn't match. trim also strips the trailing
        // NUL padding. If the file can't be read, cmdline stays null and the method reports true.
        String cmdline = null;
        BufferedReader reader = null;
        try {
            File f = new File("/proc/" + android.os.Process.myPid() + "/cmdline");
            reader = new BufferedReader(new FileReader(f));
            cmdline = reader.readLine().trim();
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String packageName = AppUtils.getPackageName();
        return cmdline == null || cmdline.equals(packageName);
    }

    /**
     * 判断是否支持并能正常使用麦克风
     */
    public static boolean isMicrophoneAvailable(Context context) {
        // Probes the microphone by setting up a recorder from MIC into a cache file and trying
        // prepare and start. A failure in setup or start returns false, and the recorder is
        // released on both paths.
        MediaRecorder mediaRecorder = new MediaRecorder();
        boolean isSuccess = true;
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            mediaRecorder.setOutputFile(
                    new File(context.getCacheDir(), "MediaUtil#micAvailTestFile").getAbsolutePath());
            try {
                mediaRecorder.prepare();
                mediaRecorder.start();
            } catch (Exception e) {
                isSuccess = false;
            }
            mediaRecorder.release();
        } catch (Throwable e) {
            Logger2.infoAndReport("SystemUtil", "mic test failed: " + e.getMessage());
            isSuccess = false;
            mediaRecorder.release();
        }
        return isSuccess;
    }

    /**
     * Opens the store details page through a market: URI and falls back to the web store page when
     * no app handles it; a failure of the fallback propagates to the caller.
     */
    public static void openAppStore(Context context, final String pkgName) {
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // NEW_TASK is needed when starting from a non-Activity context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            intent.setData(Uri.parse("market://details?id=" + pkgName));
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + pkgName));
            context.startActivity(intent);
        }
    }

    /**
     * 启动到手机厂商的权限设置界面
     */
    public static boolean openVendorPermissionPage(Context context, int requestCode) {
        // Tries five security-center activities in order and stops at the first that resolves and
        // starts; it returns false if none do. The first four reuse one intent carrying the
        // package name extra, and only setClassName changes between them.
        boolean opened;

        // 控制页面
        final Intent intent = new Intent();
        intent.putExtra("packagename", context.getPackageName());

        intent.setClassName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.FloatWindowManager");
        opened = startIntentIfAvailable(context, intent, requestCode);
        if (opened) {
            return true;
        }

        intent.setClassName("com.iqoo.secure", "com.iqoo.secure.safeguard.SoftPermissionDetailActivity");
        opened = startIntentIfAvailable(context, intent, requestCode);
        if (opened) {
            return true;
        }

        intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity");
        opened = startIntentIfAvailable(context, intent, requestCode);
        if (opened) {
            return true;
        }

        intent.setClassName("com.iqoo.secure", "com.iqoo.secure.safeguard.PurviewTabActivity");
        opened = startIntentIfAvailable(context, intent, requestCode);
        if (opened) {
            return true;
        }

        // The last candidate uses a fresh intent with an action and no package extra.
        final Intent mainIntent = new Intent("com.iqoo.secure");
        mainIntent.setClassName("com.iqoo.secure", "com.iqoo.secure.MainActivity");
        opened = startIntentIfAvailable(context, mainIntent, requestCode);
        if (opened) {
            return true;
        }

        return false;
    }

    public static boolean openAppSettings(Context context, int requestCode) {
        final Intent detailIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI names this app, so the details screen opens for it.
        detailIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return startIntentIfAvailable(context, detailIntent, requestCode);
    }

    /**
     * Tries two explicit permission-editor activities, then drops the component so any activity in
     * the security-center package that accepts the action can handle it.
     */
    public static boolean openMiuiPermissionPage(Context context, int requestCode) {
        boolean opened;

        // 控制页面
        final Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", context.getPackageName());

        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
        opened = startIntentIfAvailable(context, intent, requestCode);
        if (opened) {
            return true;
        }

        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
        opened = startIntentIfAvailable(context, intent, requestCode);
        if (opened) {
            return true;
        }

        // Clearing the component removes the explicit class, so setPackage limits resolution to
        // the package alone.
        intent.setComponent(null);
        intent.setPackage("com.miui.securitycenter");
        opened = startIntentIfAvailable(context, intent, requestCode);
        if (opened) {
            return true;
        }

        return false;
    }

    /**
     * Resolves the intent first, so unavailable pages return false instead of throwing. For
     * non-Activity contexts, setFlags replaces every existing flag with NEW_TASK. Activity contexts
     * start the intent for a result with requestCode.
     */
    public static boolean startIntentIfAvailable(Context context, Intent intent, int requestCode) {
        // queryIntentActivities returns an empty list when nothing matches, so unavailable pages
        // end in false.
        List<ResolveInfo> list =
                context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() > 0) {
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
                return true;
            } catch (Exception e) {
                // is not available!
                Logger2.errorWithThrowable(e, "Intent is not available!");
            }
        }
        // Reached both when nothing resolves and when the start itself throws.
        Log.e("Settings", "Intent is not available! " + intent);
        return false;
    }

    /**
     * Null or empty input does nothing. Each URI's path is turned back into a File and re-exposed
     * through ShareProvider, as ACTION_SEND for one or ACTION_SEND_MULTIPLE for several, then
     * shown in a chooser. A media type other than image or video, or any failure while building or
     * starting, ends in a share-failed toast.
     */
    public static void shareFiles(Context context, final MediaType mediaType, final Uri... fileUris) {
        if (fileUris == null || fileUris.length == 0) return;
        try {
            final Intent intent = new Intent();
            if (MediaType.isImage(mediaType)) {
                intent.setType("image/*");
            } else if (MediaType.isVideo(mediaType)) {
                intent.setType("video/*");
            } else {
                throw new IllegalStateException("not support!");
            }

            if (fileUris.length == 1) {
                intent.setAction(Intent.ACTION_SEND);
                // Only the URI path is used, so each input must refer to a local file path.
                intent.putExtra(Intent.EXTRA_STREAM, ShareProvider.getShareUri(new File(fileUris[0].getPath())));
            } else {
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                ArrayList<Uri> list = new ArrayList<>();
                for (Uri uri : fileUris) {
                    list.add(ShareProvider.getShareUri(new File(uri.getPath())));
                }
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, list);
            }
            final Intent chooser = Intent.createChooser(intent, context.getString(R.string.kn_share));
            // NEW_TASK lets the chooser start from a non-Activity context.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(chooser);
        } catch (Exception e) {
            ToastUtils.show(R.string.kn_share_failed);
        }
    }
}
