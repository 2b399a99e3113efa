/*
 * Each forwarding function calls the AppUtils member of the same name with the same arguments, so
 * results, defaults and exceptions are whatever AppUtils gives. The three extension functions open
 * AppUtils's scope with with() and call through a this@ label. That makes the MediaResult or
 * ModuleRegistry receiver the target of AppUtils's own member extension instead of this top-level
 * one. The remaining functions look up AppComponent in ServiceLocator on each call or compare the
 * SDK level. JvmName pins the Java class name, so Java callers keep compiling if the file is
 * renamed.
 */
@file:JvmName("CommonUtilsKt")

package app.common

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Path
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import app.common.component.AppComponent
import app.common.result.MediaResult
import app.common.service.BillingEventListener
import app.core.base.common.lifecycle.LifecycleCallback
import app.module.ModuleDescriptor
import app.proxy.ModuleRegistry
import app.service.ServiceLocator
import com.mikepenz.iconics.view.IconicsCheckableTextView
import com.mikepenz.iconics.view.IconicsImageView
import com.mikepenz.iconics.view.IconicsTextView

// Top-level forms of the AppUtils functions, for Java (CommonUtilsKt) and Kotlin callers.

fun addTranslucentStatusFlag(inVisibility: Int): Int = AppUtils.addTranslucentStatusFlag(inVisibility)

fun canDrawOverlays(context: Context): Boolean = AppUtils.canDrawOverlays(context)

fun decodeXorString(bytes: ByteArray?, key: String?): String = AppUtils.decodeXorString(bytes, key)

fun formatFileSize(fileSize: Long): String = AppUtils.formatFileSize(fileSize)

fun getBoolean2(key: String): Boolean = AppUtils.getBoolean2(key)

fun getBooleanOrDefault(key: String, default: Boolean): Boolean = AppUtils.getBooleanOrDefault(key, default)

fun getColor(resId: Int): Int = AppUtils.getColor(resId)

fun getIncrementalVersion(): String = AppUtils.getIncrementalVersion()

fun getLong2(key: String): Long = AppUtils.getLong2(key)

fun getLongOrDefault(key: String, default: Long): Long = AppUtils.getLongOrDefault(key, default)

fun getPackageName(): String = AppUtils.getPackageName()

fun getSettingString(key: String): String = AppUtils.getSettingString(key)

fun getStringRes(resId: Int): String = AppUtils.getStringRes(resId)

fun getTextRes(resId: Int): CharSequence = AppUtils.getTextRes(resId)

fun getThemeColor(context: Context, resId: Int): Int = AppUtils.getThemeColor(context, resId)

fun hasPermission(permission: String): Boolean = AppUtils.hasPermission(permission)

fun isActivityTranslucent(activity: Activity): Boolean = AppUtils.isActivityTranslucent(activity)

fun isDebugBuild(): Boolean = AppUtils.isDebugBuild()

fun isEmui(): Boolean = AppUtils.isEmui()

fun isFlyme(): Boolean = AppUtils.isFlyme()

/**
 * The out Any projection lets Java and Kotlin callers pass a list of any element type, and the ?
 * admits null; both reach AppUtils unchanged.
 */
fun isListEmpty(list: MutableList<out Any>?): Boolean = AppUtils.isListEmpty(list)

fun isLogEnabled(): Boolean = AppUtils.isLogEnabled()

fun isMiui(): Boolean = AppUtils.isMiui()

fun isNewUser(): Boolean = AppUtils.isNewUser()

fun isOppo(): Boolean = AppUtils.isOppo()

fun isProVersion(): Boolean = AppUtils.isProVersion()

/**
 * romType is forwarded as given. The isEmui, isFlyme, isMiui, isOppo and isVivo wrappers each
 * forward to their own AppUtils function rather than to this one.
 */
fun isRom(romType: String): Boolean = AppUtils.isRom(romType)

fun isSdkAtLeast(sdkInt: Int): Boolean = AppUtils.isSdkAtLeast(sdkInt)

fun isSdkBelow(sdkInt: Int): Boolean = AppUtils.isSdkBelow(sdkInt)

fun isVivo(): Boolean = AppUtils.isVivo()

fun listSize(list: MutableList<out Any>?): Int = AppUtils.listSize(list)

fun loadImage(imageView: ImageView, imageUri: Uri?) = AppUtils.loadImage(imageView, imageUri)

fun parsePathData(pathData: String): Path = AppUtils.parsePathData(pathData)

/**
 * This wrapper has no declared return type, and neither do the other expression-bodied wrappers
 * without one, so each returns whatever its AppUtils counterpart returns.
 */
fun reportClickEvent(page: String, id: String) = AppUtils.reportClickEvent(page, id)

fun reportPageEvent(page: String, action: String) = AppUtils.reportPageEvent(page, action)

fun reportWhatEvent(event: String, what: String) = AppUtils.reportWhatEvent(event, what)

/**
 * A null bitmap is accepted and passed on, and the nullable Uri result comes straight from
 * AppUtils.
 */
fun saveBitmap(
    context: Context,
    bitmap: Bitmap?,
    imageUri: Uri,
    compressFormat: Bitmap.CompressFormat,
    quality: Int,
    hasAlpha: Boolean
): Uri? = AppUtils.saveBitmap(context, bitmap, imageUri, compressFormat, quality, hasAlpha)

fun setCheckedIconicsDrawableTop(
    v: IconicsCheckableTextView,
    unCheckedFileName: String?,
    checkedFileName: String?,
    requestColor: Int
) = AppUtils.setCheckedIconicsDrawableTop(v, unCheckedFileName, checkedFileName, requestColor)

fun setIconicsDrawableTop(expandableControlView: IconicsTextView, name: String?, requestColor: Int) =
    AppUtils.setIconicsDrawableTop(expandableControlView, name, requestColor)

fun setIconicsImageSource(imageView: IconicsImageView, name: String?, requestColor: Int) =
    AppUtils.setIconicsImageSource(imageView, name, requestColor)

fun setLanguage(context: Context, text: String?) = AppUtils.setLanguage(context, text)

fun setStatusBarStyle(style: Int) = AppUtils.setStatusBarStyle(style)

fun setVisibleOrGone(view: View, visible: Boolean) = AppUtils.setVisibleOrGone(view, visible)

fun setVisibleOrInvisible(view: View, visible: Boolean) = AppUtils.setVisibleOrInvisible(view, visible)

fun showAlertDialog(
    context: Context,
    title: String,
    message: CharSequence,
    listener: DialogInterface.OnClickListener
) = AppUtils.showAlertDialog(context, title, message, listener)

fun startServiceSafely(context: Context, isForegroundService: Boolean, serviceIntent: Intent) =
    AppUtils.startServiceSafely(context, isForegroundService, serviceIntent)

/**
 * Inside with(AppUtils) the call resolves to the valueOr extension declared in AppUtils, because
 * an extension from an implicit receiver's scope wins over this top-level one. A plain call here
 * would recurse into this function.
 */
fun <T> MediaResult<out T>.valueOr(default: T): T = with(AppUtils) { this@valueOr.valueOr(default) }

/**
 * Same pattern as valueOr; bindLifecycle may be null and is forwarded unchanged.
 */
fun ModuleRegistry.createExtensionHolder(
    point: List<Class<out LifecycleCallback>>,
    extension: Class<out LifecycleCallback>,
    bindLifecycle: Class<out LifecycleOwner>?
): ModuleDescriptor = with(AppUtils) { this@createExtensionHolder.createExtensionHolder(point, extension, bindLifecycle) }

/**
 * The bound on T makes proxyImpl type-check against proxyClass, so a mismatched pair fails at
 * compile time.
 */
fun <T : BillingEventListener> ModuleRegistry.createProxyWrapper(proxyClass: Class<T>, proxyImpl: T): ModuleRegistry.ModuleEntry =
    with(AppUtils) { this@createProxyWrapper.createProxyWrapper(proxyClass, proxyImpl) }

// Functions that have no AppUtils counterpart.

fun getAppName(): String = ServiceLocator.get(AppComponent::class.java).appName

/**
 * True when the package is installed, whether or not it is enabled.
 */
fun isAppInstalled(packageName: String): Boolean {
    // getPackageInfo with flags 0 throws NameNotFoundException for an unknown package, and only
    // that exception maps to false; any other exception reaches the caller.
    return try {
        // The context is fetched from ServiceLocator on every call, not cached.
        ServiceLocator.get(AppComponent::class.java).applicationContext.packageManager
            .getPackageInfo(packageName, 0)
        // The returned PackageInfo is not used; the success of the lookup is the answer.
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

/**
 * Recording the app's own audio (AudioPlaybackCapture) needs Android 10.
 */
fun isInternalAudioSupported(): Boolean = AppUtils.isSdkAtLeast(Build.VERSION_CODES.Q)
