/*
 * Supplies the module registry with two lists that are built fresh on each call. getModules pairs
 * lists of interfaces with a handler class and, for some entries, an owner class. getProviders
 * maps service interfaces to the objects that serve them. createModule goes through the same
 * helper that getModules uses, so descriptors built elsewhere take the same form as those listed
 * here. Most providers are new objects on every call, but the application instance and its
 * billingManager are shared between calls.
 */
package app.glide;

import android.content.Context;

import app.activity.BaseActivity;
import app.activity.FragmentDelegateProvider;
import app.ads2.AdUnitConfig;
import app.ads2.AppServices;
import app.billing.BillingKeyProvider;
import app.billing.PurchasePresentable;
import app.capture3.CaptureEventHandler;
import app.capture3.RecordNotificationController;
import app.capture3.RecordOverlayProvider;
import app.capture3.RecordPermissionRequester;
import app.capture3.SGuardRecordListener;
import app.common.CommonUtilsKt;
import app.image.callback.SaveListener;
import app.zendeto.JpegSaveHandler;
import app.zendeto.MarkupShareHandler;
import app.zendeto.Mp4SaveHandler;
import app.impl.AppInfoProvider;
import app.impl.AppSettings;
import app.impl.BackgroundAdPolicy;
import app.impl.MediaServiceImpl;
import app.impl.RecordSettingsImpl;
import app.impl.SecretProvider;
import app.impl.UiDelegateFactory;
import app.impl.VideoSettingsImpl;
import app.lifecycle.LifecycleListener;
import app.core.base.common.lifecycle.LifecycleCallback;
import app.module.ModuleDescriptor;
import app.proxy.ModuleRegistry;
import app.core.base.recorder.api.CaptureCallback;
import app.core.base.recorder.api.OverlayProvider;
import app.core.base.recorder.api.PermissionRequester;
import app.core.base.recorder.api.RecordListener;
import app.core.base.recorder.api.RecordNotifier;
import app.core.base.recorder.api.RecordSessionListener;
import app.core.base.recorder.api.RecordSettings;
import app.remote.DefaultConfigProvider;
import app.common.component.AppComponent;
import app.service.AppConfigService;
import app.service.MediaService;
import app.service.PermissionService;
import app.videoedit.state.SaveResultListener;
import app.videoedit.settings.VideoSettings;

import com.bravolia.module.recorder.RecordService;
import com.galnemex.screen.video.recorder.TheApplication;

import androidx.lifecycle.LifecycleOwner;

import editor.tools.ImageSaveSettings;
import editor.tools.MoreActionHandler;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AppRegistry implements ModuleRegistry {

    @Override
    public List<ModuleDescriptor> getModules(Context context) {
        // Kotlin's null check throws on a null context before any descriptor is built.
        Intrinsics.checkNotNullParameter(context, "context");
        // Nine descriptors, each from createExtensionHolder(registry, interfaces, implementation,
        // owner). The owner is null for six of them; CaptureEventHandler gets RecordService, and
        // the two save handlers get BaseActivity. RecordNotificationController appears twice, once
        // under RecordNotifier and once under RecordListener. CaptureEventHandler is listed once
        // under both RecordListener and CaptureCallback, so RecordListener maps to two
        // implementations.
        return CollectionsKt.arrayListOf(new ModuleDescriptor[]{
                CommonUtilsKt.createExtensionHolder(this, (List) CollectionsKt.arrayListOf(new Class[]{PermissionRequester.class}), RecordPermissionRequester.class, null),
                CommonUtilsKt.createExtensionHolder(this, (List) CollectionsKt.arrayListOf(new Class[]{OverlayProvider.class}), RecordOverlayProvider.class, null),
                CommonUtilsKt.createExtensionHolder(this, (List) CollectionsKt.arrayListOf(new Class[]{RecordListener.class, CaptureCallback.class}), CaptureEventHandler.class, RecordService.class),
                CommonUtilsKt.createExtensionHolder(this, (List) CollectionsKt.arrayListOf(new Class[]{SaveListener.class}), JpegSaveHandler.class, BaseActivity.class),
                CommonUtilsKt.createExtensionHolder(this, (List) CollectionsKt.arrayListOf(new Class[]{SaveResultListener.class}), Mp4SaveHandler.class, BaseActivity.class),
                CommonUtilsKt.createExtensionHolder(this, (List) CollectionsKt.arrayListOf(new Class[]{RecordNotifier.class}), RecordNotificationController.class, null),
                CommonUtilsKt.createExtensionHolder(this, (List) CollectionsKt.arrayListOf(new Class[]{RecordListener.class}), RecordNotificationController.class, null),
                CommonUtilsKt.createExtensionHolder(this, (List) CollectionsKt.arrayListOf(new Class[]{RecordSessionListener.class}), SGuardRecordListener.class, null),
                CommonUtilsKt.createExtensionHolder(this, (List) CollectionsKt.arrayListOf(new Class[]{LifecycleListener.class}), BackgroundAdPolicy.class, null)});
    }

    @Override
    public ModuleDescriptor createModule(List<? extends Class<? extends LifecycleCallback>> list, Class<? extends LifecycleCallback> cls, Class<? extends LifecycleOwner> cls2) {
        // Uses the same helper and argument order as each entry in getModules, so a caller can add
        // a descriptor built the same way; cls2 may be null, as six entries above show.
        return CommonUtilsKt.createExtensionHolder(this, list, cls, cls2);
    }

    @Override
    public List<ModuleRegistry.ModuleEntry> getProviders(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Fourteen entries, each pairing an interface class with the object that serves it.
        // MediaServiceImpl is the only one given the context. AppServices and PurchasePresentable
        // both come from TheApplication.getInstance(), which must return a non-null instance or
        // reading billingManager throws. The others are constructed here on every call, so two
        // calls yield distinct instances. The PermissionRequester and ImageSaveSettings
        // implementations are fully qualified because their simple names clash with imported
        // types.
        return CollectionsKt.arrayListOf(new ModuleRegistry.ModuleEntry[]{
                CommonUtilsKt.createProxyWrapper(this, AppComponent.class, new AppInfoProvider()),
                CommonUtilsKt.createProxyWrapper(this, AppConfigService.class, new AppSettings()),
                CommonUtilsKt.createProxyWrapper(this, BillingKeyProvider.class, new SecretProvider()),
                CommonUtilsKt.createProxyWrapper(this, PermissionService.class, new app.impl.PermissionRequester()),
                CommonUtilsKt.createProxyWrapper(this, RecordSettings.class, new RecordSettingsImpl()),
                CommonUtilsKt.createProxyWrapper(this, ImageSaveSettings.class, new app.impl.ImageSaveSettings()),
                CommonUtilsKt.createProxyWrapper(this, image.blank.BlankChecker.class, new image.blank.SolidFrameBlankChecker()),
                CommonUtilsKt.createProxyWrapper(this, VideoSettings.class, new VideoSettingsImpl()),
                CommonUtilsKt.createProxyWrapper(this, FragmentDelegateProvider.class, new UiDelegateFactory()),
                CommonUtilsKt.createProxyWrapper(this, MediaService.class, new MediaServiceImpl(context)),
                CommonUtilsKt.createProxyWrapper(this, AppServices.class, TheApplication.getInstance()),
                CommonUtilsKt.createProxyWrapper(this, PurchasePresentable.class, TheApplication.getInstance().billingManager),
                CommonUtilsKt.createProxyWrapper(this, DefaultConfigProvider.class, new AdUnitConfig()),
                CommonUtilsKt.createProxyWrapper(this, MoreActionHandler.class, new MarkupShareHandler())});
    }
}
