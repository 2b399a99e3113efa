package app.ads;

import android.content.Context;
import android.os.RemoteException;

import com.facebook.ads.AudienceNetworkAds;

import app.common.CommonUtilsKt;
import app.core.AppComponent;
import app.service.ServiceLocator;
import app.util2.Logger2;

import e.i.b.d.a.a0.a.v2;
import e.i.b.d.a.a0.a.w2;
import e.i.b.d.a.a0.a.x;
import e.i.b.d.a.a0.a.x2;
import e.i.b.d.a.a0.a.y2;
import e.i.b.d.a.q;
import e.i.b.d.i.a.av;
import e.i.b.d.i.a.c60;
import e.i.b.d.i.a.dg0;
import e.i.b.d.i.a.kw;
import e.i.b.d.i.a.sf0;

import java.util.ArrayList;
import java.util.List;

public class AdSdkInitializer {
    public static Boolean fanAdSourceEnabled;

    /**
     * Computed once and then cached; the second null check under the class lock keeps concurrent
     * first callers from initializing the Audience Network SDK twice.
     */
    public static boolean isFanAdSourceEnabled() {
        if (fanAdSourceEnabled == null) {
            synchronized (AdSdkInitializer.class) {
                if (fanAdSourceEnabled == null) {
                    boolean enable = CommonUtilsKt.getBoolean2("enable_fan_ad_source");
                    if (!enable) {
                        fanAdSourceEnabled = false;
                    } else {
                        try {
                            // Any Throwable leaves the source disabled, whether from this class
                            // lookup or from initialize, so a missing or failing SDK never escapes
                            // this method.
                            Class.forName("com.facebook.ads.AudienceNetworkAds");
                            AudienceNetworkAds.initialize(ServiceLocator.get(AppComponent.class).getApplicationContext());
                            fanAdSourceEnabled = true;
                        } catch (Throwable e) {
                            fanAdSourceEnabled = false;
                        }
                    }
                    // Logs both the remote setting and the outcome, since the outcome can be false
                    // even when the setting is on.
                    Logger2.infoAndReport("AdFeatures", "enable fan ad source: %s, result: %s", enable, fanAdSourceEnabled);
                }
            }
        }
        return fanAdSourceEnabled;
    }

    public static void initializeAds(Context context, List<String> testDeviceIds)  {
        // Start the ads SDK once, unless it is already initializing or initialized.
        y2 settingManager = y2.a();
        boolean startInitialization;
        // The flags are read and set under the same lock, so only one of several concurrent
        // callers gets past this check.
        synchronized (settingManager.b) {
            startInitialization = !settingManager.d && !settingManager.e_4;
            if (startInitialization) {
                settingManager.d = true;
            }
        }
        if (startInitialization) {
            synchronized (settingManager.f) {
                try {
                    settingManager.d(context);
                    settingManager.g.Z2(new x2(settingManager));
                    settingManager.g.q4(new c60());
                } catch (RemoteException ex) {
                    dg0.h("MobileAdsSettingManager initialization failed", ex);
                }
                av.c(context);
                // The flag checks choose one of two executors, and when neither pair holds, the
                // rest of the start runs on the calling thread.
                if ((Boolean) kw.a.e() && (Boolean) x.a.d.a(av.p8)) {
                    dg0.b("Initializing on bg thread");
                    sf0.a.execute(new v2(settingManager, context, null));
                } else if ((Boolean) kw.b.e() && (Boolean) x.a.d.a(av.p8)) {
                    sf0.b.execute(new w2(settingManager, context, null));
                } else {
                    dg0.b("Initializing on calling thread");
                    settingManager.c(context);
                }
            }
        }

        // Mute ads.
        y2 muteManager = y2.a();
        // This runs on every call, even when the start block above was skipped; the check's
        // message states that initialization must come first.
        synchronized (muteManager.f) {
            e.i.b.d.d.a.n(muteManager.g != null, "MobileAds.initialize() must be called prior to setting app muted state.");
            try {
                muteManager.g.z4(true);
            } catch (RemoteException ex) {
                dg0.e("Unable to set app mute state.", ex);
            }
        }

        if (!CommonUtilsKt.isListEmpty(null)) {
            List<String> testDevices = new ArrayList<>();
            testDevices.clear();
            q requestConfiguration = new q(-1, -1, null, testDevices);
            y2 configManager = y2.a();
            e.i.b.d.d.a.e(true, "Null passed to setRequestConfiguration.");
            synchronized (configManager.f) {
                configManager.h = requestConfiguration;
            }
        }
    }

}
