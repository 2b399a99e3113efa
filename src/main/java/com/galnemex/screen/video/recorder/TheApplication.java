/*
 * Sets up process-wide services when the process starts and exposes some of them to the rest of
 * the app. onCreate runs a fixed sequence: it publishes the static instance, creates billing and
 * the Room database, and installs logging. It then fills the service locator from module
 * registries, and only after that looks services up through ServiceLocator.get, alongside starting
 * WorkManager, icon fonts, Firebase, ads and temp-file cleanup. The class is also the CameraX
 * configuration provider and the billing listener, turning purchase updates into a stored flag and
 * local broadcasts.
 */
package com.galnemex.screen.video.recorder;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.camera.camera2.Camera2Config;
import androidx.camera.core.CameraXConfig;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.room.Room;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;

import com.android.billingclient.api.Purchase;
import com.bravolia.module.kernel.extension.DefaultExtensionManager;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.mikepenz.iconics.Iconics;
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome;
import com.galnemex.screen.video.recorder.db.AppDatabase;

import app.ads.AdModuleProvider;
import app.ads.AdSdkInitializer;
import app.ads2.AppServices;
import app.billing.BillingActions;
import app.billing.BillingManager;
import app.common.CommonUtilsKt;
import app.dialog.PermissionNames;
import app.service.ServiceLocator;
import app.extension.Extensions;
import app.font.PrimaryIconFont;
import app.font.SecondaryIconFont;
import app.glide.AppRegistry;
import app.glide.ClearTempFilesTask;
import app.impl.LogReporterImpl;
import app.media.db.MediaDao;
import app.proxy.FeatureFlags;
import app.proxy.ModuleRegistry;
import app.lifecycle.LifecycleMonitor;
import app.module.ModuleDescriptor;
import app.remote.DefaultConfigProvider;
import app.remote.InstanceIdListener;
import app.remote.RemoteConfigImpl;
import app.service.AppConfigService;
import app.service.DiagnosticInfo;
import app.util2.LogForwarder;
import app.util2.Logger2;
import app.util2.PrefsUtil;
import app.util2.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TheApplication extends Application implements CameraXConfig.Provider, BillingManager.PurchaseListener, AppServices {

    /**
     * Returns null until onCreate has run, because instance is assigned there.
     */
    public static final TheApplication getInstance() {
        return instance;
    }

    public static TheApplication instance;

    /**
     * Both fields are set in onCreate, so they are null before then, and getBillService and
     * getMediaDaoService must not be relied on earlier.
     */
    public BillingManager billingManager;
    public AppDatabase appDatabase;

    @Override
    public BillingActions getBillService() {
        return billingManager;
    }

    @Override
    public CameraXConfig getCameraXConfig() {
        CameraXConfig config = Camera2Config.defaultConfig();
        return config;
    }

    @Override
    public MediaDao getMediaDaoService() {
        return appDatabase.mediaDao();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that code triggered by the later steps can already reach the
        // application through getInstance.
        instance = this;

        // Purchase
        billingManager = new BillingManager(this, this);

        // Database
        appDatabase = Room.databaseBuilder(this, AppDatabase.class, "ScreenRecorder").build();

        // Diagnostic
        DiagnosticInfo diagnosticInfo = new LogReporterImpl();
        // Runs before setupProxy, so the diagnostic service is already registered while the
        // registries are processed.
        setupLog(diagnosticInfo);

        // Proxy
        setupProxy(
            new ModuleRegistry[]{
                new AppRegistry(),
                new app.remote.ModuleRegistrar(),
                new AdModuleProvider(),
            }
        );
        // This lookup, and the later ServiceLocator.get calls, come after setupProxy has
        // registered the registries' entries.
        ServiceLocator.get(LifecycleMonitor.class).initMonitor(this);

        // Work Manager
        Configuration.Builder configBuilder = new Configuration.Builder();
        WorkManagerImpl.initialize(this, configBuilder.build());

        // Theme
        final AppConfigService configService = ServiceLocator.get(AppConfigService.class);
        CommonUtilsKt.setStatusBarStyle(configService.getTheme());

        // Icons
        Iconics.init(this);
        Iconics.registerFont(PrimaryIconFont.INSTANCE);
        Iconics.registerFont(FontAwesome.INSTANCE);
        Iconics.registerFont(SecondaryIconFont.INSTANCE);

        // Firebase
        FirebaseApp.initializeApp(this);

        // Remote config is seeded only after FirebaseApp.initializeApp, and its defaults come from
        // the service locator.
        RemoteConfigImpl.init(ServiceLocator.get(DefaultConfigProvider.class).getDefaultConfigs());

        // Fcm
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        Task<String> tokenTask = messaging.getToken();
        // The token arrives asynchronously, and only a successful fetch reaches the listener; a
        // failure is not handled here.
        tokenTask.addOnSuccessListener(InstanceIdListener.instance);

        // Crashlytics
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        // Ads
        AdSdkInitializer.initializeAds(this, null);

        // Debug
        if (CommonUtilsKt.isLogEnabled()) {
            Logger2.level = 2;
        }

        // Clear temp files
        if (CommonUtilsKt.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Cleanup runs off the main thread, and only when external-storage write permission is
            // held.
            ThreadUtils.runInBackground(new ClearTempFilesTask(this));
        }
    }

    /**
     * Initializes the reporter, then registers it and wraps it in a LogForwarder. The forwarder is
     * assigned under ServiceLocator's class lock while Logger2's class lock is also held.
     */
    private void setupLog(final DiagnosticInfo diagnosticInfo) {
        synchronized (Logger2.class) {
            diagnosticInfo.init(this);
            ServiceLocator.register(DiagnosticInfo.class, diagnosticInfo);
            final LogForwarder logForwarder = new LogForwarder(diagnosticInfo);
            synchronized (ServiceLocator.class) {
                ServiceLocator.logForwarder = logForwarder;
            }
        }
    }

    private void setupProxy(final ModuleRegistry[] registries) {
        synchronized (FeatureFlags.class) {
            // Runs only once per process
            if (FeatureFlags.enabled) {
                return;
            }
            // The flag is set before any registry is read, so even if a later step throws, a
            // second call returns at once.
            FeatureFlags.enabled = true;
            ArrayList<ModuleRegistry> registryList = new ArrayList<>();
            Collections.addAll(registryList, registries);

            // An extra registry class may be named in the manifest meta-data
            ModuleRegistry manifestRegistry;
            try {
                // Any failure from here on leaves manifestRegistry null, and setup continues with
                // the given registries. This covers a missing package entry, an unknown class
                // name, failed instantiation, or a class that is not a ModuleRegistry.
                ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = applicationInfo.metaData;
                if (metaData != null && metaData.containsKey("cckit_manifest")) {
                    manifestRegistry = (ModuleRegistry) Class.forName(applicationInfo.metaData.getString("cckit_manifest"))
                            .newInstance();
                } else {
                    manifestRegistry = null;
                }
            } catch (Throwable e) {
                manifestRegistry = null;
            }
            if (manifestRegistry != null) {
                registryList.add(manifestRegistry);
            }
            // An empty list returns before Extensions.extensionManager is assigned, so that field
            // keeps whatever value it had.
            if (registryList.isEmpty()) {
                return;
            }

            DefaultExtensionManager manager = new DefaultExtensionManager();
            for (ModuleRegistry registry : registryList) {
                // For each registry, its providers are handled first and then its modules. A
                // throwing entry is logged and skipped without stopping the rest.
                List<ModuleRegistry.ModuleEntry> proxyItems = registry.getProviders(this);
                if (!CommonUtilsKt.isListEmpty(proxyItems)) {
                    for (ModuleRegistry.ModuleEntry item : proxyItems) {
                        try {
                            if (item instanceof ModuleRegistry.DefaultEntry) {
                                ServiceLocator.register(null, null);
                                continue;
                            }
                            if (item instanceof ModuleRegistry.ProxyEntry) {
                                ModuleRegistry.ProxyEntry<?> instanceItem = (ModuleRegistry.ProxyEntry<?>) item;
                                // Each ProxyEntry is registered under its declared class.
                                ServiceLocator.register(instanceItem.proxiableClass, instanceItem.implObject);
                            }
                        } catch (Throwable e) {
                            Logger2.error("setupProxy item exception!");
                        }
                    }
                }
                List<ModuleDescriptor> extensions = registry.getModules(this);
                if (!CommonUtilsKt.isListEmpty(extensions)) {
                    for (ModuleDescriptor extension : extensions) {
                        List<Class> classes = extension.classes;
                        if (!CommonUtilsKt.isListEmpty(classes)) {
                            for (Class clazz : classes) {
                                // A module listing several classes is registered once per class
                                // name, each time with the same implementation and options.
                                manager.registerExtension(clazz.getName(), extension.implementation, extension.options);
                            }
                        }
                    }
                }
            }
            Extensions.extensionManager = manager;
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        billingManager.destroy();
    }

    @Override
    public void onPurchasesUpdated(Purchase purchase) {
        // A null purchase leaves isProductSell false, so a stored true flag is cleared and a
        // change broadcast is sent.
        List<String> skus = null;
        boolean isProductSell = false;
        if (purchase != null) {
            skus = purchase.getSkus();
            // Becomes true if any listed name is among the purchase's SKUs. The loop does not stop
            // at the first match, which changes only the work done.
            for (String sku : PermissionNames.ALL_NAMES) {
                if (skus.contains(sku)) {
                    isProductSell = true;
                }
            }
        }
        // Example: with false stored, a purchase whose SKUs include a listed name gives true, so
        // the flag is saved and one broadcast carries true. Repeating the same purchase finds old
        // equal to new and sends nothing.
        final boolean old = PrefsUtil.getBoolean3("cs_is_p_u", false);
        final boolean newValue = isProductSell;
        if (newValue != old) {
            PrefsUtil.putBoolean("cs_is_p_u", newValue);
            Intent intent = new Intent("pur_update_action");
            intent.putExtra("pur_update_msg", newValue);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    @Override
    public void onPurchasesFailed(int msg) {
        // Failures are not stored; the code travels as an extra on a local broadcast to any
        // registered receiver.
        Intent intent = new Intent("pur_failed_action");
        intent.putExtra("pur_failed_msg", msg);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

}
