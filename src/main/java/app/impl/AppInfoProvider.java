/*
 * Supplies fixed application identity values (directory name, version code and name, package,
 * contact address) and derives user-status flags from stored counters and booleans in PrefsUtil.
 * Logging is on when debug mode is on or a stored flag is set. Because debug mode is hard-wired to
 * false here, the stored flag alone decides.
 */
package app.impl;

import android.content.Context;

import com.galnemex.screen.video.recorder.R;
import com.galnemex.screen.video.recorder.TheApplication;

import app.common.CommonUtilsKt;
import app.common.component.AppComponent;
import app.util2.PrefsUtil;

public final class AppInfoProvider implements AppComponent {
    @Override
    public Context getApplicationContext() {
        return TheApplication.getInstance();
    }

    @Override
    public String[] getDevEmail() {
        return new String[]{"support@mail.example"};
    }

    @Override
    public String getAppDirName() {
        return "ScreenRecorder";
    }

    @Override
    public int getAppVersionCode() {
        return 15;
    }

    @Override
    public String getAppVersionName() {
        return "1.5";
    }

    @Override
    public String getPackageName() {
        return "com.example.screen.video.recorder";
    }

    @Override
    public String getAppName() {
        return CommonUtilsKt.getStringRes(R.string.app_name);
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }

    @Override
    public boolean isLogEnable() {
        return isDebugMode() || PrefsUtil.getBoolean3("cs_k_d", false);
    }

    @Override
    public boolean isNewUser() {
        // A user counts as new only while this counter is zero, which is also its value when
        // nothing is stored.
        return PrefsUtil.getInt2("cs_c_cnt", 0) == 0;
    }

    @Override
    public boolean isLoyalUser() {
        // Either counter above 5 is enough, so a value of 6 in just one of them qualifies; exactly
        // 5 in both does not.
        return PrefsUtil.getInt2("cs_s_cnt", 0) > 5 || PrefsUtil.getInt2("cs_c_cnt", 0) > 5;
    }

    @Override
    public boolean isProVersion() {
        return PrefsUtil.getBoolean3("cs_is_p_u", false);
    }


}
