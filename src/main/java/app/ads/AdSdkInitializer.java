/*
 * Starts the ad SDKs. The Audience Network source is checked and initialized on its first query
 * and cached under a class lock. The Mobile Ads SDK is started, muted and, when ids are given,
 * configured with test device ids.
 */
package app.ads;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

import app.common.CommonUtilsKt;
import app.common.component.AppComponent;
import app.service.ServiceLocator;
import app.util2.Logger2;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.List;

public class AdSdkInitializer {
    /**
     * Null means not yet decided; after the first isFanAdSourceEnabled call it holds the cached
     * result.
     */
    public static Boolean fanAdSourceEnabled;

    public static boolean isFanAdSourceEnabled() {
        if (fanAdSourceEnabled == null) {
            synchronized (AdSdkInitializer.class) {
                if (fanAdSourceEnabled == null) {
                    boolean enable = CommonUtilsKt.getBoolean2("enable_fan_ad_source");
                    if (!enable) {
                        fanAdSourceEnabled = false;
                    } else {
                        try {
                            // The class lookup and SDK initialization share one try, so a missing
                            // SDK or any initialization error leaves the source disabled.
                            Class.forName("com.facebook.ads.AudienceNetworkAds");
                            AudienceNetworkAds.initialize(ServiceLocator.get(AppComponent.class).getApplicationContext());
                            fanAdSourceEnabled = true;
                        } catch (Throwable e) {
                            fanAdSourceEnabled = false;
                        }
                    }
                    // Logged only when the value is first computed.
                    Logger2.infoAndReport("AdFeatures", "enable fan ad source: %s, result: %s", enable, fanAdSourceEnabled);
                }
            }
        }
        return fanAdSourceEnabled;
    }

    public static void initializeAds(Context context, List<String> testDeviceIds)  {
        // Start the ads SDK.
        MobileAds.initialize(context);

        // Mute ads.
        MobileAds.setAppMuted(true);

        // Test device ids are set only when the list has entries; otherwise the SDK's request
        // configuration is left as it is.
        if (!CommonUtilsKt.isListEmpty(testDeviceIds)) {
            RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
            MobileAds.setRequestConfiguration(requestConfiguration);
        }
    }

}
