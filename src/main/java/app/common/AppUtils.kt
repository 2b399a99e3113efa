/*
 * Collects app-wide helpers in one singleton object: icon swapping on iconics views, overlay and
 * service-start checks, ROM detection, remote-config lookups, event reporting, image loading,
 * saving and decoding, and a parser that turns SVG-style path strings into android.graphics.Path.
 * Many helpers get shared app state from ServiceLocator, mainly AppComponent for the application
 * context and app flags, plus RemoteConfigApi, DiagnosticInfo and MediaService. ServiceLocator
 * must therefore be populated before these helpers are called. ROM detection runs getprop through
 * getSystemProperty once and caches the result in romType and romValue; the ROM checks and
 * canDrawOverlays then reuse that cache. decodeBitmap opens its stream through openInputStream2,
 * which may map a content Uri to a file path and keep that mapping in MediaPathUtil.pathCache.
 */
package app.common

import android.Manifest
import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ColorSpace
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Space

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner

import com.mikepenz.iconics.view.IconicsCheckableTextView
import com.mikepenz.iconics.view.IconicsImageView
import com.mikepenz.iconics.view.IconicsTextView
import com.galnemex.screen.video.recorder.R

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import com.bumptech.glide.request.RequestOptions

import app.common.component.AppComponent
import app.service.DiagnosticInfo
import app.service.MediaService
import app.common.config.RemoteConfigApi
import app.common.constant.LanguageType
import app.common.media.MediaType
import app.lifecycle.LifecycleMonitor
import app.core.base.common.lifecycle.LifecycleCallback
import app.module.ModuleDescriptor
import app.common.path.PathDataReader
import app.proxy.ModuleRegistry
import app.proxy.ProxyImplProvider
import app.common.result.MediaResult
import app.common.service.BillingEventListener
import app.service.ServiceLocator
import app.util2.BitmapWriter
import app.util2.FileUtil
import app.util2.Logger2
import app.util2.MediaPathUtil
import app.util2.MediaStoreUtil
import app.util2.PermissionUtil
import app.common.widget.ResourceIconicsDrawable
import app.common.widget.TintedDrawable

import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.utils.IconicsUtils

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.text.DecimalFormat
import java.util.Locale
import java.util.Objects

import kotlin.math.log10
import kotlin.math.pow

object AppUtils{
    @JvmField
    var romType: String? = null
    /**
     * Raw value that decided romType: the matching system property, Build.DISPLAY, or
     * Build.UNKNOWN when the manufacturer name was used. isRom writes it together with romType.
     */
    @JvmField
    var romValue: String? = null

    /**
     * Swaps the icon on an IconicsImageView. It first unwraps a ResourceIconicsDrawable or
     * TintedDrawable to reach the IconicsDrawable underneath. A null name, or a drawable that is
     * not an IconicsDrawable after unwrapping, leaves the view unchanged.
     */
    fun setIconicsImageSource(imageView: IconicsImageView, name: String?, requestColor: Int) {
        if(name == null){
            return
        }
        val imageDrawable = imageView.drawable
        val originalDrawable = when (imageDrawable) {
            is ResourceIconicsDrawable -> {
                imageDrawable.iconicsDrawable
            }
            is TintedDrawable -> {
                imageDrawable.drawable
            }
            else -> imageDrawable
        }
        if(originalDrawable is IconicsDrawable){
            // A name containing "drawable" is read as a resource reference: it is split on "_" and
            // the second part is parsed as an int, so "drawable_42" gives resource id 42. A name
            // without "_" or with a non-numeric second part throws. Any other name is passed to
            // the IconicsDrawable as an icon key and changes it in place.
            if(name.contains("drawable")){
                val imageResName = name.split("_")
                val drawableRes = imageResName[1].toInt()
                imageView.setImageDrawable(ResourceIconicsDrawable(imageView.context, drawableRes, originalDrawable))
            }else{
                originalDrawable.icon(name)
                imageView.setImageDrawable(originalDrawable)
            }
            // A non-zero color wraps the unwrapped IconicsDrawable in a TintedDrawable and sets it
            // last, so it replaces what the branch above just set. A color of 0 means no tint.
            if(requestColor != 0){
                imageView.setImageDrawable(TintedDrawable(originalDrawable, requestColor))
            }
        }
    }

    /**
     * ORs FLAG_TRANSLUCENT_STATUS into the given flags on API 23 and up; below that the value is
     * returned unchanged.
     */
    fun addTranslucentStatusFlag(inVisibility: Int): Int {
        return if (isSdkAtLeast(Build.VERSION_CODES.M)) {
            inVisibility or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        }else{
            inVisibility
        }
    }

    fun setVisibleOrInvisible(view: View, visible: Boolean){
        view.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    @JvmStatic
    fun isPackageEnabled(packageName: String?) : Boolean{
        // Null or empty names count as not enabled, and the PackageManager is not asked.
        if (packageName.isNullOrEmpty()) {
            return false
        }
        // Uses the application context, so the answer does not depend on the caller's context.
        val pm = ServiceLocator.get(AppComponent::class.java).applicationContext.packageManager
        try {
            // COMPONENT_ENABLED_STATE_DEFAULT counts as enabled because it means the app keeps the
            // state its manifest declares. Disabled states, and any exception such as one for an
            // unknown package, give false.
            val state = pm.getApplicationEnabledSetting(packageName)
            return state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT ||
                    state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
        }catch (e: Exception){
            e.printStackTrace()
        }
        return false
    }

    @JvmStatic
    fun isDebugBuild() : Boolean{
        return ServiceLocator.get(AppComponent::class.java).isDebugMode
    }

    fun isListEmpty(list: MutableList<out Any>?): Boolean {
        return list == null || list.isEmpty()
    }

    fun isEmui() : Boolean{
        return isRom("EMUI")
    }

    @JvmStatic
    fun isFlyme() : Boolean{
        return isRom("FLYME")
    }

    @JvmStatic
    fun isSdkAtLeast(sdkInt: Int): Boolean{
        return Build.VERSION.SDK_INT >= sdkInt
    }

    @JvmStatic
    fun isSdkBelow(sdkInt: Int): Boolean{
        return Build.VERSION.SDK_INT < sdkInt
    }

    fun isLogEnabled() : Boolean{
        return ServiceLocator.get(AppComponent::class.java).isLogEnable
    }

    @JvmStatic
    fun isMiui() : Boolean{
        return isRom("MIUI")
    }

    @JvmStatic
    fun isNewUser() : Boolean{
        return ServiceLocator.get(AppComponent::class.java).isNewUser
    }

    fun isOppo() : Boolean{
        return isRom("OPPO")
    }

    fun hasPermission(permission: String): Boolean{
        return ContextCompat.checkSelfPermission(ServiceLocator.get(AppComponent::class.java).applicationContext, permission) == PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    fun isProVersion() : Boolean{
        return ServiceLocator.get(AppComponent::class.java).isProVersion
    }

    /**
     * Asks the platform whether the activity's theme makes it translucent or floating. It reads
     * the internal Window styleable array through reflection and invokes the static
     * ActivityInfo.isTranslucentOrFloating on the styled attributes. Any reflection or invocation
     * failure yields false.
     */
    fun isActivityTranslucent(activity: Activity): Boolean {
        return try {
            // Get all styleable that can be applied to activity
            val attrsId = Class.forName("com.android.internal.R\$styleable")
                .getField("Window").get(null) as IntArray
            val array = activity.obtainStyledAttributes(attrsId)
            val isTranslucentOrFloating: Method = ActivityInfo::class.java.getMethod(
                "isTranslucentOrFloating", TypedArray::class.java
            )
            // The method is not public API, so it is made accessible before invoke. The TypedArray
            // is recycled once the Boolean result has been read.
            isTranslucentOrFloating.isAccessible = true
            (isTranslucentOrFloating.invoke(null, array) as Boolean).also { array.recycle() }
        } catch (e: Exception) {
            false
        }
    }

    @JvmStatic
    fun isVivo() : Boolean{
        return isRom("VIVO")
    }

    /**
     * Starts a service in the way the platform allows at that moment. A foreground start is used
     * when the caller asks for it or when LifecycleMonitor reports the app in the background,
     * because API 26+ refuses a plain startService from the background with IllegalStateException.
     * A service started in the foreground must call startForeground soon after it starts.
     */
    @JvmStatic
    fun startServiceSafely(
        context: Context,
        isForegroundService: Boolean,
        serviceIntent: Intent
    ) {
        if (isForegroundService || ServiceLocator.get(LifecycleMonitor::class.java)
                .isBackground
        ) {
            ContextCompat.startForegroundService(context, serviceIntent)
        } else {
            try {
                context.startService(serviceIntent)
            } catch (e: IllegalStateException) {
                // If the plain start is still refused, the error is reported and the start is
                // retried as a foreground start.
                Logger2.reportError2("ActivityUtil", e, "startService error")
                ContextCompat.startForegroundService(
                    context,
                    serviceIntent
                )
            }
        }
    }

    /**
     * Loads an image or video Uri into the view with Glide and shows the generic placeholder while
     * loading. A null Uri returns without touching the view. The placeholder itself may be null
     * when getDrawable hit an OutOfMemoryError.
     */
    fun loadImage(imageView: ImageView, imageUri: Uri?) {
        if (imageUri != null) {
            val requestOptions = RequestOptions()
            // This option only matters for video Uris, where Glide hands it to VideoDecoder as the
            // frame retrieval option.
            requestOptions.set(VideoDecoder.FRAME_OPTION, 2)
            Glide.with(imageView.context)
                .load(imageUri)
                .placeholder(
                    getDrawable(
                        imageView.context,
                        R.drawable.kn_generic_placeholder
                    )
                ).error(null as Drawable?)
                .apply(requestOptions)
                .dontAnimate()
                .downsample(DownsampleStrategy.AT_MOST)
                .into(imageView)
        }
    }

    /**
     * Builds an android.graphics.Path from SVG-style path data in one pass; PathDataReader
     * advances reader.position through the string. lastX/lastY hold the current point,
     * currentX/currentY the start of the current subpath for 'z', and reflectiveC2x/y the last
     * cubic second control point for 's'. M, L, H, V, C, S, A and Z are handled in both upper and
     * lower case.
     */
    @JvmStatic
    fun parsePathData(pathData: String): Path {
        val length = pathData.length
        val reader = PathDataReader(pathData, 0)
        reader.skipWhitespace()
        val path = Path()
        var lastX = 0f
        var lastY = 0f
        // A zero char means no command has been read yet, so numbers at the very start are not
        // taken as a repeat.
        var lastCommand = 0.toChar()
        var currentX = 0f
        var currentY = 0f
        var reflectiveC2x = 0f
        var reflectiveC2y = 0f

        while (reader.position < length) {
            val c = pathData[reader.position]
            val isNumber = c == '+' || c == '-' || c in '0'..'9'
            // command that stays in effect after this segment
            val command: Char
            // Implicit repeats: when a sign or digit appears where a command letter was expected,
            // the previous command is reused. Only m, M, c, C, l and L are repeated this way.
            if (isNumber && (lastCommand == 'm' || lastCommand == 'M')) {
                // further coordinates after a moveto are drawn as lineto
                command = lastCommand
                // Decrementing turns 'M' into 'L' and 'm' into 'l', since each sits one code point
                // below. command still holds the moveto, and restoring it at the loop end keeps
                // every later pair a line. For "M10 10 20 20" the second pair becomes lineTo(20,
                // 20).
                lastCommand--
            } else if (isNumber && (lastCommand == 'c' || lastCommand == 'C' || lastCommand == 'l' || lastCommand == 'L')) {
                command = lastCommand
            } else {
                reader.skipSeparators()
                lastCommand = c
                command = lastCommand
            }

            // Case is read after the decrement, so repeats after 'm' stay relative as 'l'.
            val isRelativeCommand = lastCommand.isLowerCase()
            // curves keep their second control point for a following 's'
            var keepControlPoint = false

            when (lastCommand) {
                'm', 'M' -> {
                    val x = reader.nextFloat()
                    val y = reader.nextFloat()
                    // A relative moveto also moves the subpath start that 'z' returns to.
                    // lastX/lastY start at 0, so a leading 'm' is measured from the origin.
                    if (isRelativeCommand) {
                        path.rMoveTo(x, y)
                        lastX += x
                        lastY += y
                        currentX = lastX
                        currentY = lastY
                    } else {
                        path.moveTo(x, y)
                        lastX = x
                        lastY = y
                        currentX = lastX
                        currentY = lastY
                    }
                }

                'l', 'L' -> {
                    val dx = reader.nextFloat()
                    val dy = reader.nextFloat()
                    if (isRelativeCommand) {
                        path.rLineTo(dx, dy)
                        lastX += dx
                        lastY += dy
                    } else {
                        // In this branch dx and dy hold absolute coordinates, not offsets.
                        path.lineTo(dx, dy)
                        lastX = dx
                        lastY = dy
                    }
                }

                'h', 'H' -> {
                    val dx = reader.nextFloat()
                    if (isRelativeCommand) {
                        path.rLineTo(dx, 0f)
                        lastX += dx
                    } else {
                        // An absolute horizontal line keeps the current y; the vertical case below
                        // keeps the current x in the same way.
                        path.lineTo(dx, lastY)
                        lastX = dx
                    }
                }

                'v', 'V' -> {
                    val dy = reader.nextFloat()
                    if (isRelativeCommand) {
                        path.rLineTo(0f, dy)
                        lastY += dy
                    } else {
                        path.lineTo(lastX, dy)
                        lastY = dy
                    }
                }

                'z', 'Z' -> {
                    // After closing, the pen moves back to the subpath start, so later relative
                    // commands are measured from it. After "M5 5 l10 0 z", the next 'l' starts at
                    // (5,5).
                    path.close()
                    path.moveTo(currentX, currentY)
                    lastX = currentX
                    lastY = currentY
                }

                'c', 'C' -> {
                    var controlPoint1X = reader.nextFloat()
                    var controlPoint1Y = reader.nextFloat()
                    var controlPoint2X = reader.nextFloat()
                    var controlPoint2Y = reader.nextFloat()
                    var endPointX = reader.nextFloat()
                    var endPointY = reader.nextFloat()

                    // All three relative points are offset from the same start point (lastX,
                    // lastY); they are not chained from one another.
                    if (isRelativeCommand) {
                        controlPoint1X += lastX
                        controlPoint1Y += lastY
                        controlPoint2X += lastX
                        controlPoint2Y += lastY
                        endPointX += lastX
                        endPointY += lastY
                    }
                    path.cubicTo(
                        controlPoint1X, controlPoint1Y,
                        controlPoint2X, controlPoint2Y,
                        endPointX, endPointY
                    )
                    // The second control point is kept so that a following 's' can mirror it.
                    reflectiveC2x = controlPoint2X
                    reflectiveC2y = controlPoint2Y
                    lastX = endPointX
                    lastY = endPointY
                    keepControlPoint = true
                }
                's', 'S' -> {
                    var controlPoint2X = reader.nextFloat()
                    var controlPoint2Y = reader.nextFloat()
                    var endPointX = reader.nextFloat()
                    var endPointY = reader.nextFloat()
                    if (isRelativeCommand) {
                        controlPoint2X += lastX
                        controlPoint2Y += lastY
                        endPointX += lastX
                        endPointY += lastY
                    }
                    // The first control point mirrors the previous second control point through
                    // the current point. With current point (10,0) and previous c2 (5,0), c1
                    // becomes (15,0). After a non-curve segment the reflection point equals the
                    // current point, so c1 lands on the current point.
                    val reflectiveC1x = 2 * lastX - reflectiveC2x
                    val reflectiveC1y = 2 * lastY - reflectiveC2y
                    reflectiveC2x = controlPoint2X
                    reflectiveC2y = controlPoint2Y
                    path.cubicTo(
                        reflectiveC1x, reflectiveC1y,
                        controlPoint2X, controlPoint2Y,
                        endPointX, endPointY
                    )
                    lastX = endPointX
                    lastY = endPointY
                    keepControlPoint = true
                }
                // Arcs are not drawn, only their end point is taken
                'A', 'a' -> {
                    // All seven values are read even though only the end point is used, so the
                    // reader stays aligned with the next command.
                    reader.nextFloat() // rx
                    reader.nextFloat() // ry
                    reader.nextFloat() // xRotation
                    reader.nextFloat() // largeArcFlag
                    reader.nextFloat() // sweepFlag
                    var endX = reader.nextFloat()
                    var endY = reader.nextFloat()
                    if (isRelativeCommand) {
                        endX += lastX
                        endY += lastY
                    }
                    // Moving rather than drawing leaves a gap where the arc would be. Later
                    // relative commands continue from the arc's end point.
                    path.moveTo(endX, endY)
                    lastX = endX
                    lastY = endY
                }
            }
            // Every segment other than c, C, s and S resets the reflection point to the current
            // point, as SVG requires for an 's' that does not follow a cubic.
            if (!keepControlPoint) {
                reflectiveC2x = lastX
                reflectiveC2y = lastY
            }
            reader.skipWhitespace()
            // Restores the command seen at the top of the loop. This only changes anything in the
            // moveto case, where lastCommand was decremented.
            lastCommand = command
        }
        return path
    }

    /**
     * Writes the bitmap through a BitmapWriter to the file path taken from imageUri. It returns
     * the Uri produced by the MediaStoreUtil helper it chose, or null when that helper gives none.
     */
    fun saveBitmap(
        context: Context,
        bitmap: Bitmap?,
        imageUri: Uri,
        compressFormat: Bitmap.CompressFormat,
        quality: Int,
        hasAlpha: Boolean
    ): Uri? {
        val imageFile = File(imageUri.path)
        val bitmapWriter = BitmapWriter(
            bitmap, compressFormat, quality,
            hasAlpha
        )
        var imageUri2: Uri? = null
        // On API 30+ with scoped storage in force, a file outside the app cache dir is inserted as
        // a MediaStore entry. Cache-dir files, older versions and legacy-storage installs write
        // the file directly.
        imageUri2 = if (isSdkAtLeast(Build.VERSION_CODES.R) &&
            imageFile.parentFile.path !=
            FileUtil.getCacheDir().path && !Environment.isExternalStorageLegacy()
        ) {
            MediaStoreUtil.insertMediaFile(context, imageFile, MediaType.JPEG, bitmapWriter)
        } else {
            MediaStoreUtil.writeFile(context, imageFile, bitmapWriter)
        }
        // Only non-cache results are passed to MediaService.insertMedia, and they are passed with
        // the JPEG mime type.
        if (imageUri2 != null && imageFile.parentFile.path !=
            FileUtil.getCacheDir().path
        ) {
            ServiceLocator.get(
                MediaService::class.java
            ).insertMedia(imageUri2, MediaType.JPEG.mimeType)
        }
        return imageUri2
    }

    /**
     * Sends a "click" event whose page value joins both parts with an underscore: page "home" and
     * id "record" give "home_record".
     */
    fun reportClickEvent(page: String, id: String){
        val bundle = Bundle()
        bundle.putString("page", String.format("%s_%s", page, id))
        ServiceLocator.get(DiagnosticInfo::class.java).reportEvent("click", bundle)
    }

    /**
     * Sends an event named by the caller, with the detail under the "what" key.
     */
    @JvmStatic
    fun reportWhatEvent(event: String, what: String) {
        val bundle = Bundle()
        bundle.putString("what", what)
        ServiceLocator.get(DiagnosticInfo::class.java).reportEvent(event, bundle)
    }

    /**
     * Uses the same "page_action" format as reportClickEvent, but under the fixed event name
     * "event".
     */
    @JvmStatic
    fun reportPageEvent(page: String, action: String){
        val bundle = Bundle()
        bundle.putString("page", String.format("%s_%s", page, action))
        ServiceLocator.get(DiagnosticInfo::class.java).reportEvent("event", bundle)
    }

    /**
     * Replaces one relative compound drawable (index 0 start, 1 top, 2 end, 3 bottom) and keeps
     * the other three. An index outside 0..3 throws. Intrinsic bounds are used, so the new
     * drawable shows at its own size.
     */
    fun setCompoundDrawableRelative(
        expandableControlView: IconicsTextView,
        drawable: Drawable?,
        index: Int
    ){
        val compoundDrawablesRelative: Array<Drawable?> =
            expandableControlView.compoundDrawablesRelative
        compoundDrawablesRelative[index] = drawable
        expandableControlView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            compoundDrawablesRelative[0],
            compoundDrawablesRelative[1], compoundDrawablesRelative[2],
            compoundDrawablesRelative[3]
        )
    }

    // 1 and 2 are passed on as they are, anything else follows the system where possible
    fun setStatusBarStyle(style: Int){
        when (style) {
            1 -> {
                AppCompatDelegate.setDefaultNightMode(1)
            }
            2 -> {
                AppCompatDelegate.setDefaultNightMode(2)
            }
            else -> {
                // Q is the first version with a system-wide dark theme, so it gets -1
                // (MODE_NIGHT_FOLLOW_SYSTEM) and older versions get 3 (MODE_NIGHT_AUTO_BATTERY).
                if (isSdkAtLeast(Build.VERSION_CODES.Q)) {
                    AppCompatDelegate.setDefaultNightMode(-1)
                } else {
                    AppCompatDelegate.setDefaultNightMode(3)
                }
            }
        }
    }

    /**
     * Shows an OK/Cancel dialog. Only OK reaches the listener; Cancel has no listener and only
     * dismisses the dialog.
     */
    fun showAlertDialog(
        context: Context,
        title: String,
        message: CharSequence,
        listener: DialogInterface.OnClickListener
    ) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)

        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(android.R.string.ok, listener)
        builder.setNegativeButton(android.R.string.cancel, null)
        builder.show()
    }

    /**
     * Applies an app language to the given context's resources. The text is upper-cased and
     * matched against LanguageType names, so "en" looks up EN. A null, empty or unknown name is
     * reported if needed and falls back to the system locale.
     */
    fun setLanguage(context: Context, text: String?){
        var locale: Locale? = null
        val languageTypeStr = text
        if (!languageTypeStr.isNullOrEmpty()) {
            try {
                val languageType = LanguageType.valueOf(languageTypeStr.uppercase(Locale.getDefault()))
                locale = languageType.locale
            }catch (e: Exception){
                Logger2.reportError2("LanguageUtil", e, "getLanguageType failed")
            }
        }
        if (locale == null) {
            locale = Resources.getSystem().configuration.locale
        }
        if (locale != null) {
            val resources = context.resources
            val resConfig = resources.configuration
            if (isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
                // Layout direction follows the locale, so right-to-left languages mirror layouts.
                resConfig.setLayoutDirection(locale)
            }
            if (isSdkAtLeast(Build.VERSION_CODES.N)) {
                resConfig.setLocale(locale)
            }else{
                resConfig.locale = locale
            }
            resources.updateConfiguration(resConfig, resources.displayMetrics)
        }
    }

    /**
     * Null and empty lists both give 0.
     */
    fun listSize(list: MutableList<out Any>?): Int {
        return if (isListEmpty(list)) {
            0
        }else{
            list!!.size
        }
    }

    /**
     * Detects the ROM family once by probing system properties in a fixed order, where the first
     * non-empty value wins. Every call then compares the cached romType with romType2. Each probe
     * spawns a getprop process, so the first call can run up to six of them.
     */
    @JvmStatic
    fun isRom(romType2: String): Boolean {
        if (romType != null) {
            return romType == romType2
        }
        romValue = getSystemProperty("ro.miui.ui.version.name")
        if (!TextUtils.isEmpty(romValue)) {
            romType = "MIUI"
        } else {
            romValue = getSystemProperty("ro.build.version.emui")
            if (!TextUtils.isEmpty(romValue)) {
                romType = "EMUI"
            } else {
                romValue = getSystemProperty("ro.build.version.opporom")
                if (!TextUtils.isEmpty(romValue)) {
                    romType = "OPPO"
                } else {
                    romValue = getSystemProperty("ro.vivo.os.version")
                    if (!TextUtils.isEmpty(romValue)) {
                        romType = "VIVO"
                    } else {
                        romValue = getSystemProperty("ro.smartisan.version")
                        if (!TextUtils.isEmpty(romValue)) {
                            romType = "SMARTISAN"
                        } else {
                            romValue = getSystemProperty("ro.lenovo.lvp.version")
                            if (!TextUtils.isEmpty(romValue)) {
                                romType = "LENOVO"
                            } else {
                                // When no property matches, Build.DISPLAY is checked for a marker.
                                // Otherwise the upper-cased manufacturer name becomes romType, so
                                // on such devices isRom matches that manufacturer name.
                                romValue = Build.DISPLAY
                                if (android.os.Build.DISPLAY.uppercase(Locale.getDefault()).contains("FLYME")) {
                                    romType = "FLYME"
                                } else {
                                    romValue = Build.UNKNOWN
                                    romType = android.os.Build.MANUFACTURER.uppercase(Locale.getDefault())
                                }
                            }
                        }
                    }
                }
            }

        }
        return romType == romType2
    }


    /**
     * Unwraps a MediaResult: a Success gives its value and anything else gives the default.
     * Because of the elvis operator, a Success that holds null also gives the default.
     */
    inline fun <T> MediaResult<out T>.valueOr(default: T): T {
        return (this as? MediaResult.Success<T>)?.value ?: default
    }

    /**
     * Puts the extension point list, the extension class and the optional lifecycle owner class
     * into a ModuleDescriptor; the ModuleRegistry receiver only decides where the helper can be
     * called.
     */
    fun ModuleRegistry.createExtensionHolder(
        point: List<Class<out LifecycleCallback>>,
        extension: Class<out LifecycleCallback>,
        bindLifecycle: Class<out LifecycleOwner>? = null
    ): ModuleDescriptor = ModuleDescriptor(point, extension, bindLifecycle)

    /**
     * Top-slot version of setIconicsImageSource for IconicsTextView. It unwraps the current top
     * drawable to its IconicsDrawable, then either builds a ResourceIconicsDrawable from a
     * "drawable_<id>" name or changes the icon in place. A null name, top drawable or inner
     * drawable returns early. A top drawable that is not an IconicsDrawable after unwrapping
     * throws ClassCastException.
     */
    fun setIconicsDrawableTop(
        expandableControlView: IconicsTextView,
        name: String?,
        requestColor: Int
    ) {
        if(name == null){
            return
        }
        val drawableTop: Drawable = expandableControlView.iconicsDrawableTop ?: return
        val originalDrawable: IconicsDrawable = when (drawableTop) {
            is ResourceIconicsDrawable -> {
                drawableTop.iconicsDrawable ?: return
            }
            is TintedDrawable -> {
                (drawableTop.drawable ?: return) as IconicsDrawable
            }
            else -> drawableTop as IconicsDrawable
        }
        val iconicsDrawable = if (name.contains("drawable")) {
            val imageResName = name.split("_")
            val drawableRes = imageResName[1].toInt()
            ResourceIconicsDrawable(
                expandableControlView.context,
                drawableRes, originalDrawable
            )
        }else{
            originalDrawable.icon(name)
            originalDrawable
        }
        expandableControlView.iconicsDrawableTop = iconicsDrawable
        // With a color, the tinted icon goes straight into compound slot 1 (top), over the value
        // assigned just above.
        if(requestColor != 0){
            val tintDrawable = TintedDrawable(originalDrawable, requestColor)
            setCompoundDrawableRelative(expandableControlView, tintDrawable, 1)
        }
    }

    /**
     * Does the same for both states of a checkable view. All four drawable inputs must be present
     * or nothing changes, and each state is resolved independently with the same "drawable_<id>"
     * rule.
     */
    fun setCheckedIconicsDrawableTop(
        v: IconicsCheckableTextView,
        unCheckedFileName: String?,
        checkedFileName: String?,
        requestColor: Int
    ){
        unCheckedFileName ?: return
        checkedFileName ?: return
        val unCheckedDrawableTop: Drawable = v.iconicsDrawableTop ?: return
        val checkedDrawableTop: Drawable = v.checkedIconicsDrawableTop ?: return
        val unCheckedOriginalDrawable: IconicsDrawable =
            when (unCheckedDrawableTop) {
                is ResourceIconicsDrawable -> {
                    unCheckedDrawableTop.iconicsDrawable ?: return
                }
                is TintedDrawable -> {
                    (unCheckedDrawableTop.drawable ?: return) as IconicsDrawable
                }
                else -> unCheckedDrawableTop as IconicsDrawable
            }
        val checkedOriginalDrawable: IconicsDrawable =
            when (checkedDrawableTop) {
                is ResourceIconicsDrawable -> {
                    checkedDrawableTop.iconicsDrawable ?: return
                }
                is TintedDrawable -> {
                    (checkedDrawableTop.drawable ?: return) as IconicsDrawable
                }
                else -> checkedDrawableTop as IconicsDrawable
            }

        val unCheckdDrawable = if (unCheckedFileName.contains("drawable")) {
            val imageResName = unCheckedFileName.split("_")
            val drawableRes = imageResName[1].toInt()
            ResourceIconicsDrawable(v.context, drawableRes, unCheckedOriginalDrawable)
        }else{
            unCheckedOriginalDrawable.icon(unCheckedFileName)
            unCheckedOriginalDrawable
        }
        v.iconicsDrawableTop = unCheckdDrawable

        val checkedDrawable = if (checkedFileName.contains("drawable")) {
            val imageResName = checkedFileName.split("_")
            val drawableRes = imageResName[1].toInt()
            ResourceIconicsDrawable(v.context, drawableRes, checkedOriginalDrawable)
        }else{
            checkedOriginalDrawable.icon(checkedFileName)
            checkedOriginalDrawable
        }
        v.checkedIconicsDrawableTop = checkedDrawable

        // With a color, both tinted icons are combined into a checked-state list and placed in the
        // top slot, so the view switches icon by its checked state.
        if(requestColor != 0){
            val unCheckTintDrawable = TintedDrawable(unCheckedOriginalDrawable, requestColor)
            val checkedTintDrawable = TintedDrawable(checkedOriginalDrawable, requestColor)
            val drawableChecked = IconicsUtils.getCheckableIconStateList(v.context, unCheckTintDrawable, checkedTintDrawable, false)
            setCompoundDrawableRelative(v, drawableChecked, 1)
        }
    }

    /**
     * Registers a BillingEventListener implementation as a proxy entry by wrapping it in
     * ProxyImplProvider. The cast to ProxyProvider<T> is unchecked.
     */
    fun <T: BillingEventListener> ModuleRegistry.createProxyWrapper(proxyClass: Class<T>, proxyImpl: T): ModuleRegistry.ModuleEntry =
        ModuleRegistry.ProxyEntry(proxyClass, ProxyImplProvider(proxyImpl) as ServiceLocator.ProxyProvider<T>)

    /**
     * Decodes a bitmap from a Uri with the caller's options and also sets those options to prefer
     * sRGB on API 26+. Failures while opening or decoding are reported and rethrown, and
     * requireNonNull turns a null stream into a NullPointerException. BitmapFactory itself can
     * still return null, for example when the data cannot be decoded.
     */
    fun decodeBitmap(context: Context, imageUri: Uri, options: BitmapFactory.Options): Bitmap? {
        val inputStream: InputStream? = try {
            openInputStream2(context, imageUri)
        } catch (e: Exception) {
            Logger2.reportError2("ImageUtil", e, "decodeFromUri failed")
            throw e
        }
        return try {
            Objects.requireNonNull(inputStream)
            if (isSdkAtLeast(Build.VERSION_CODES.P)) {
                options.inPreferredColorSpace = ColorSpace.get(ColorSpace.Named.SRGB)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                options.inPreferredColorSpace = ColorSpace.get(ColorSpace.Named.SRGB)
            }
            BitmapFactory.decodeStream(inputStream, null, options)
        } catch (e: Exception) {
            Logger2.reportError2("ImageUtil", e, "decodeFromUri failed")
            throw e
        } finally {
            // The stream is closed here even when decoding threw; errors from close are ignored.
            if (inputStream != null) {
                try {
                    inputStream.close()
                } catch (ignore: IOException) {
                }
            }
        }
    }

    // Each big-endian int, less 48, is xor-ed with the key, whose last char is never used
    fun decodeXorString(bytes: ByteArray?, key: String?): String {
        // 将 byte 转换为 int
        val intBuffer = ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN).asIntBuffer()
        // asIntBuffer sees bytes.size / 4 ints, so 1 to 3 trailing bytes are dropped; 10 bytes
        // give 2 chars.
        val intArr = IntArray(intBuffer.remaining())
        intBuffer.get(intArr)
        val sb = StringBuilder()
        for (i in intArr.indices) {
            // The key must have at least two chars: with one, key.length - 1 is zero and the
            // modulo throws ArithmeticException. toChar keeps only the low 16 bits of each result.
            sb.append((intArr[i] - 48 xor key!![i % (key.length - 1)].code).toChar())
        }
        return sb.toString()
    }

    /**
     * Formats a byte count with base 1024. The unit index is the integer part of log base 1024 of
     * the size: 1536 gives index 1 and 1.5, printed "1.5 KB", while 1023 stays "1,023 B" in an
     * English locale. Zero and negative sizes return "0" with no unit, because log10 needs a
     * positive input.
     */
    @JvmStatic
    fun formatFileSize(fileSize: Long): String {
        if (fileSize <= 0) {
            return "0"
        }
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        val digitGroups = (log10(fileSize.toDouble()) / log10(1024.0)).toInt()
        return DecimalFormat("#,##0.#").format(
            fileSize / 1024.0.pow(digitGroups.toDouble())
        ) + " " + units[digitGroups]
    }

    /**
     * The key is checked first, so a missing key gives the caller's default (false here) and not
     * the remote config's own fallback.
     */
    fun getBoolean2(key: String): Boolean {
        return getBooleanOrDefault(key, false)
    }
    fun getBooleanOrDefault(key: String, default: Boolean): Boolean {
        val remoteConfigApi = ServiceLocator.get(RemoteConfigApi::class.java)
        return if(remoteConfigApi.containsKey(key)){
            remoteConfigApi.getBoolean(key)
        }else{
            default
        }
    }


    @JvmStatic
    fun getColor(resId: Int): Int {
        return ContextCompat.getColor(ServiceLocator.get(AppComponent::class.java).applicationContext, resId)
    }

    fun getThemeColor(context: Context, resId: Int): Int {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(
            resId, typedValue, true
        )
        if (typedValue.resourceId != 0) {
            return ContextCompat.getColor(
                context,
                typedValue.resourceId
            )
        }
        return typedValue.data
    }

    /**
     * Returns null when the drawable cannot be loaded for lack of memory; other errors still
     * propagate.
     */
    @JvmStatic
    fun getDrawable(context: Context, resId: Int): Drawable? {
        return try {
            ContextCompat.getDrawable(context, resId)
        } catch (e: OutOfMemoryError) {
            null
        }
    }

    /**
     * Opens a stream for a Uri. Below API 29 it goes straight to the ContentResolver. On API 29+
     * with legacy external storage it first tries to map the Uri to a file path and read the file
     * directly. Whenever no file stream is opened, the resolver is used with the Uri, which may
     * have been adjusted.
     */
    fun openInputStream2(context: Context, imageUri: Uri): InputStream? {
        var requestUri = imageUri
        var inputStream: InputStream? = null
        //android 10.0
        if (isSdkAtLeast(Build.VERSION_CODES.Q)) {
            if (Environment.isExternalStorageLegacy()) {
                var imagePath: String? = null
                // Only non-empty paths are ever cached, so a Uri that failed to resolve is looked
                // up again on the next call.
                if(MediaPathUtil.pathCache.containsKey(imageUri)){
                    imagePath = MediaPathUtil.pathCache[imageUri]
                }else{
                    try {
                        if (isSdkAtLeast(Build.VERSION_CODES.KITKAT) && DocumentsContract.isDocumentUri(context, imageUri)) {
                            if ("com.android.externalstorage.documents" == imageUri.authority) {
                                Logger2.infoAndReport("PathUtils", "isExternalStorageDocument: %s", imageUri)
                                val docId = DocumentsContract.getDocumentId(imageUri)
                                // Document ids have the form type:rest. "primary:DCIM/a.jpg" gives
                                // <external storage>/DCIM/a.jpg; non-primary volumes give no path
                                // and fall back to the resolver.
                                val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                val type = split[0]
                                imagePath = if ("primary".equals(type, ignoreCase = true)) {
                                    Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                                }else{
                                    null
                                }
                            } else if ("com.android.providers.downloads.documents" == imageUri.authority) {
                                Logger2.infoAndReport("PathUtils", "isDownloadsDocument: %s", imageUri)

                                val id = DocumentsContract.getDocumentId(imageUri)
                                // The download document id is parsed as a number. A non-numeric id
                                // throws, is caught below and leaves the path null.
                                val contentUri = ContentUris.withAppendedId(
                                    Uri.parse("content://downloads/public_downloads"),
                                    java.lang.Long.valueOf(id)
                                )
                                imagePath = MediaPathUtil.queryFilePath(context, contentUri, null, null)
                            } else if ("com.android.providers.media.documents" == imageUri.authority) {
                                Logger2.infoAndReport("PathUtils", "isMediaDocument: %s", imageUri)

                                val docId = DocumentsContract.getDocumentId(imageUri)
                                val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                // "image:42" queries the images collection with _id = 42. An
                                // unknown type passes a null Uri to queryFilePath.
                                val contentUri: Uri? = when (split[0]) {
                                    "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                    "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                                    "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                                    else -> null
                                }
                                imagePath = MediaPathUtil.queryFilePath(
                                    context,
                                    contentUri,
                                    "_id=?",
                                    arrayOf(split[1])
                                )
                            }
                        } else if ("content".equals(imageUri.scheme, ignoreCase = true)) {
                            Logger2.infoAndReport("PathUtils", "isContent: %s", imageUri)
                            imagePath = MediaPathUtil.queryFilePath(context, imageUri, null, null)
                        } else if ("file".equals(imageUri.scheme, ignoreCase = true)) {
                            Logger2.infoAndReport("PathUtils", "isFile: %s", imageUri)
                            imagePath = imageUri.path
                        }
                    } catch (e: Exception) {
                        // Any failure during resolution is reported and treated as no path, so the
                        // resolver fallback still runs.
                        Logger2.reportError2("PathUtils", e, "getPath failed: %s", imageUri)
                        imagePath = null
                    }
                    if(!imagePath.isNullOrEmpty()){
                        MediaPathUtil.pathCache[imageUri] = imagePath
                    }
                    Logger2.infoAndReport("PathUtils", "getPath for uri: %s, path: %s", imageUri, imagePath)
                }

                if (!imagePath.isNullOrEmpty()) {
                    try {
                        // If the file cannot be opened, inputStream stays null and the resolver is
                        // tried instead.
                        inputStream = FileInputStream(File(imagePath))
                    }catch (e: Exception){
                        Logger2.reportError2("ImageUtil", e, "open file failed")
                    }
                }
            } else {
                if (hasPermission(Manifest.permission.ACCESS_MEDIA_LOCATION)) {
                    // On scoped storage, setRequireOriginal asks for the unredacted media,
                    // including location metadata. This is done only when ACCESS_MEDIA_LOCATION is
                    // granted.
                    requestUri = MediaStore.setRequireOriginal(requestUri)
                }
            }
        }
        return inputStream ?: context.contentResolver.openInputStream(requestUri)
    }

    /**
     * As with booleans, a missing key gives 0 or the caller's default.
     */
    fun getLong2(key: String): Long {
        return getLongOrDefault(key, 0)
    }
    fun getLongOrDefault(key: String, default: Long): Long {
        val remoteConfigApi = ServiceLocator.get(RemoteConfigApi::class.java)
        return if(remoteConfigApi.containsKey(key)){
            remoteConfigApi.getLong(key)
        }else{
            default
        }
    }


    /**
     * Keeps only the digits and dots of the incremental build property: "A1.2.b3" becomes "1.2.3".
     * A missing or empty property gives an empty string.
     */
    @JvmStatic
    fun getIncrementalVersion(): String{
        val value = getSystemProperty("ro.build.version.incremental")
        var ss = ""
        if(!value.isNullOrEmpty()){
            val buffer = StringBuilder()
            for (j in 0 until value.length){
                val singleChar = value[j]
                if(Character.isDigit(singleChar) || singleChar == '.'){
                    buffer.append(singleChar)
                }
            }
            return buffer.toString()
        }else{
            return ss
        }
    }


    @JvmStatic
    fun getPackageName(): String{
        return ServiceLocator.get(AppComponent::class.java).packageName
    }

    /**
     * Reads a system property by running getprop and taking the first line of its output; an
     * IOException gives null. Callers test the result with isEmpty, which treats null and an empty
     * line alike. The process is destroyed in finally, so no getprop child stays behind.
     */
    fun getSystemProperty(propName: String?): String? {
        var input: BufferedReader? = null
        var p: java.lang.Process? = null
        return try {
            p = Runtime.getRuntime().exec("getprop $propName")
            input = BufferedReader(InputStreamReader(p.inputStream), 1024)
            val line = input.readLine()
            input.close()
            line
        } catch (ex: IOException) {
            Log.e("RomUtil", "Unable to read prop $propName", ex)
            null
        } finally {
            if (input != null) {
                try {
                    input.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            p?.destroy()
        }
    }

    @JvmStatic
    fun getStringRes(resId: Int): String{
        return ServiceLocator.get(AppComponent::class.java).applicationContext.resources.getString(resId)
    }

    /**
     * A missing key gives an empty string rather than null.
     */
    fun getSettingString(key: String): String{
        val remoteConfigApi = ServiceLocator.get(RemoteConfigApi::class.java)
        return if(remoteConfigApi.containsKey(key)){
            remoteConfigApi.getString(key)
        }else{
            ""
        }
    }

    fun getTextRes(resId: Int): CharSequence{
        return ServiceLocator.get(AppComponent::class.java).applicationContext.resources.getText(resId)
    }

    /**
     * Picks the overlay window type the running version accepts. API 26+ allows apps only
     * TYPE_APPLICATION_OVERLAY; API 25 gets TYPE_PHONE and older versions TYPE_TOAST.
     */
    @JvmStatic
    fun getOverlayWindowType(): Int {
        return if (isSdkAtLeast(Build.VERSION_CODES.O)) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else if (isSdkAtLeast(Build.VERSION_CODES.N_MR1)) {
            WindowManager.LayoutParams.TYPE_PHONE
        }else{
            WindowManager.LayoutParams.TYPE_TOAST
        }
    }

    fun setVisibleOrGone(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    // On some ROMs the overlay permission is only trusted once a test view could be added
    @JvmStatic
    fun canDrawOverlays(context: Context): Boolean {
        // Returns true only when three things hold: the permission check passes, a test window can
        // be added on the devices selected below, and PermissionUtil.isBackgroundStartAllowed also
        // holds.
        val isOverlayAllowed = PermissionUtil.isOverlayAllowed(context)
        if (isOverlayAllowed) {
            // The probe runs on API 26 exactly and on the ROM families that isRom detects. The
            // first ROM check runs ROM detection if it has not run yet.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || isFlyme() || isMiui() || isEmui() || isVivo() || isOppo()) {
                val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val layoutParams = WindowManager.LayoutParams()
                // A 1x1 Space draws nothing, so adding it briefly has no visible effect.
                layoutParams.width = 1
                layoutParams.height = 1
                layoutParams.type = if (isSdkAtLeast(Build.VERSION_CODES.O)) {
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                } else {
                    WindowManager.LayoutParams.TYPE_SYSTEM_ERROR
                }
                layoutParams.flags = 66344
                layoutParams.format = PixelFormat.TRANSLUCENT
                layoutParams.gravity = Gravity.BOTTOM or Gravity.LEFT
                val floatingView = Space(context)
                try {
                    windowManager.addView(floatingView, layoutParams)
                } catch (e: Exception) {
                    Logger2.infoAndReport("OverlayUtil", "testAddFloatingView failed")
                    // If the window manager refuses the view, the permission is treated as not
                    // really granted.
                    return false
                }
                try {
                    // The test view is removed at once. A failure to remove it is ignored because
                    // the probe has already succeeded.
                    windowManager.removeView(floatingView)
                } catch (ignore: Exception) {
                }
            }
            return PermissionUtil.isBackgroundStartAllowed(context)
        }
        return false
    }
}
