package app.core.lib.common.display;

import android.content.Context;

import app.common.CommonUtilsKt;
import app.notch.CutoutProvider;
import app.notch.HuaweiCutoutProvider;
import app.notch.MiuiCutoutProvider;

/**
 * The notch rules of this device's ROM: Huawei's on EMUI, MIUI's on MIUI, the platform's
 * otherwise. Chosen once.
 */
public final class NotchHelper {
    private static NotchHelper instance;

    public final CutoutProvider provider;

    public NotchHelper(CutoutProvider provider) {
        this.provider = provider;
    }

    public static synchronized NotchHelper getInstance() {
        if (instance == null) {
            CutoutProvider provider;
            if (CommonUtilsKt.isEmui()) {
                provider = new HuaweiCutoutProvider();
            } else if (CommonUtilsKt.isMiui()) {
                provider = new MiuiCutoutProvider();
            } else {
                provider = new CutoutProvider() {
                };
            }
            instance = new NotchHelper(provider);
        }
        return instance;
    }

    /**
     * The notch height the ROM reports, 0 without one.
     */
    public int getNotchHeight(Context context) {
        return provider.getNotchHeight(context);
    }
}
