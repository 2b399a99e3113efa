/*
 * Static helpers shared by the ad code: size checks and a banner height derived from the screen,
 * state checks and Kotlin default-argument bridges for attached CABs, Glide image header probing,
 * settings-driven ad config parsing, billing bundle validation, and linear-light color blending.
 * None of the methods keep state between calls. The ones that reach outside their arguments look
 * up the application context through ServiceLocator, read settings and the log switch through
 * CommonUtilsKt, or write to Log. Header probing marks one stream and lets each parser in turn
 * read from that mark, stopping at the first parser that gives an answer. Config parsing copies
 * the template callbacks passed in once per ad unit id, then orders the copies by each id's
 * position in its list.
 */
package ad.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.afollestad.materialcab.attached.AttachedCab;
import com.afollestad.materialcab.attached.RealAttachedCab;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.google.android.gms.ads.AdSize;

import androidx.core.content.ContextCompat;

import app.ads.AdRenderCallback;
import app.common.CommonUtilsKt;
import app.common.component.AppComponent;
import app.service.ServiceLocator;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class AdUtils {

    /**
     * Only the upper bounds and the unset marker are tested, so 320x50 and 512x384 pass while
     * 513x50 or 320x385 fail.
     */
    public static final boolean isValidAdSize(int width, int height) {

        // -----------------------------------------------------------------------------------------
        // Either dimension may be unset (Integer.MIN_VALUE).
        // -----------------------------------------------------------------------------------------

        if (width == Integer.MIN_VALUE || height == Integer.MIN_VALUE) return false;

        // -----------------------------------------------------------------------------------------
        // The size cannot be greater than 512x384.
        // -----------------------------------------------------------------------------------------

        return width <= 512 && height <= 384;
    }

    public static final boolean isInactive(AttachedCab cab) {
        RealAttachedCab realCab = null;

        // A null cab fails the instanceof test, so it is treated like any other cab that is not a
        // RealAttachedCab.
        if ((cab instanceof RealAttachedCab)) {
            realCab = (RealAttachedCab) cab;
        }

        // This is true only for a RealAttachedCab whose isDestroyed() returns false. Any other cab
        // type gives false.
        return !(realCab != null ? realCab.isDestroyed() : true);
    }

    /**
     * Returns false without touching the cab when it is null or not a RealAttachedCab; otherwise
     * the result is whatever startDestroy reports.
     */
    public static final boolean tryFinish(AttachedCab cab) {

        RealAttachedCab realCab = null;

        if ((cab instanceof RealAttachedCab)) {
            realCab = (RealAttachedCab) cab;
        }
        if (realCab == null) return false;

        // Every destroy callback has to agree before the cab is finished.
        return realCab.startDestroy();
    }

    /**
     * A non-null literal wins and the context is never used; only a null literal makes the
     * resource id resolve as a color through ContextCompat.getColor, and with both null the call
     * throws. For example value 0xFF000000 with any resource returns 0xFF000000.
     */
    public static final int resolveIntOrResource(Context context, Integer value, Integer resource) {
        int result;
        if (value != null) result = (int) value;
        else {
            if (resource != null) result = ContextCompat.getColor(context, (int) resource);
            else throw new IllegalStateException("You must provide either a literal or resource value.");
        }
        return result;
    }

    /**
     * Kotlin default-argument bridge: bit 0 of mask replaces the first argument with null and bit
     * 1 the second, so mask 3 calls title(null, null); varArgs is ignored.
     */
    public static /* synthetic */ void setTitle$default(AttachedCab cab, Integer resource, String literal, int mask, Object varArgs) {
        resource = (mask & 1) != 0 ? (Integer) ((Object) null) : resource;
        literal = (mask & 2) != 0 ? (String) ((Object) null) : literal;

        cab.title(resource, literal);
    }

    /**
     * Same mask rule as setTitle$default, but the pair is forwarded to backgroundColor.
     */
    public static /* synthetic */ void setSubtitle$default(AttachedCab cab, Integer resource, Integer literal, int mask, Object varArgs) {
        resource = (mask & 1) != 0 ? (Integer) ((Object) null) : resource;
        literal = (mask & 2) != 0 ? (Integer) ((Object) null) : literal;

        cab.backgroundColor(resource, literal);
    }

    /**
     * Same mask rule again, forwarding the pair to titleColor.
     */
    public static /* synthetic */ void setTitles$default(AttachedCab cab, Integer titleResource, Integer subtitleResource, int mask, Object varArgs) {
        titleResource = (mask & 1) != 0 ? (Integer) ((Object) null) : titleResource;
        subtitleResource = (mask & 2) != 0 ? (Integer) ((Object) null) : subtitleResource;

        cab.titleColor(titleResource, subtitleResource);
    }

    /**
     * Throws IllegalArgumentException carrying errorMessage when the condition is false and
     * returns silently otherwise.
     */
    public static void checkArgument(boolean isTrue, String errorMessage) {
        if (!isTrue) throw new IllegalArgumentException(errorMessage);
    }

    /** Reads the orientation with one parser (Glide keeps its own reader interface private). */
    public interface OrientationReader {
        /**
         * Returning -1 means the parser could not tell, which makes getOrientationFromParsers move
         * on to the next parser.
         */
        int getOrientation(ImageHeaderParser parser) throws IOException;
    }

    /** Reads the image type with one parser (Glide keeps its own reader interface private). */
    public interface TypeReader {
        /**
         * Returning UNKNOWN means the parser could not tell, which makes getImageTypeFromParsers
         * move on to the next parser.
         */
        ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException;
    }

    /**
     * A null stream returns -1 without consulting any parser. A stream without mark support is
     * wrapped in Glide's RecyclableBufferedInputStream, whose buffers come from byteArrayPool, so
     * that reset can rewind it after each parser.
     */
    public static int getOrientation(List<ImageHeaderParser> parsers, final InputStream is, final ArrayPool byteArrayPool) throws IOException {
        InputStream variable = is;
        if (variable == null) return -1;
        if (!variable.markSupported()) {
            variable = new RecyclableBufferedInputStream(variable, byteArrayPool);
        }
        // 5 MB mark limit
        variable.mark(5 * 1024 * 1024);
        final InputStream input = variable;
        return getOrientationFromParsers(parsers, new OrientationReader() {
            @Override
            public int getOrientation(ImageHeaderParser imageHeaderParser) throws IOException {
                // The reset in finally rewinds to the mark even when a parser throws, so every
                // parser starts from the same position and the stream is left at the mark
                // afterward.
                try {
                    return imageHeaderParser.getOrientation(input, byteArrayPool);
                } finally {
                    input.reset();
                }
            }
        });
    }

    /**
     * Parsers are tried in list order and the first answer other than -1 is returned; an empty
     * list, or one where every parser answers -1, gives -1. An IOException from any reader stops
     * the loop and propagates.
     */
    public static int getOrientationFromParsers(List<ImageHeaderParser> parsers, OrientationReader reader) throws IOException {
        int min = parsers.size();
        for (int i = 0; i < min; ++i) {
            ImageHeaderParser parser = parsers.get(i);
            int result = reader.getOrientation(parser);
            if (result != -1) return result;
        }

        return -1;
    }

    /**
     * Same flow as getOrientation: null gives UNKNOWN, a stream without mark support is wrapped,
     * and each parser reads from the 5 MB mark.
     */
    public static ImageHeaderParser.ImageType getImageType(List<ImageHeaderParser> parsers, final InputStream is, final ArrayPool byteArrayPool) throws IOException {
        InputStream variable = is;
        if (variable == null) return ImageHeaderParser.ImageType.UNKNOWN;
        if (!variable.markSupported()) {
            variable = new RecyclableBufferedInputStream(variable, byteArrayPool);
        }
        // 5 MB mark limit
        variable.mark(5 * 1024 * 1024);
        final InputStream input = variable;
        return getImageTypeFromParsers(parsers, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser imageHeaderParser) throws IOException {
                // Unlike the orientation reader, getType is not handed the array pool; the reset
                // still runs whether or not the parser throws.
                try {
                    return imageHeaderParser.getType(input);
                } finally {
                    input.reset();
                }
            }
        });
    }

    /**
     * The first parser whose type is not UNKNOWN decides the result; with no parsers, or none that
     * recognize the header, UNKNOWN is returned.
     */
    public static ImageHeaderParser.ImageType getImageTypeFromParsers(List<ImageHeaderParser> parsers, TypeReader reader) throws IOException {
        int min = parsers.size();
        for (int i = 0; i < min; ++i) {
            ImageHeaderParser parser = parsers.get(i);
            ImageHeaderParser.ImageType result = reader.getType(parser);
            if (result != ImageHeaderParser.ImageType.UNKNOWN) return result;
        }

        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * A null map, a missing key, a null value or text that Integer.parseInt rejects all yield
     * defValue, since the catch swallows every exception. For example "320" gives 320, while "
     * 320" or "abc" give defValue.
     */
    public static int getIntOrDefault(Map<String, String> config, String key, int defValue) {
        int result;
        if (config != null && config.containsKey(key)) {
            try {
                result = Integer.parseInt(config.get(key));
            }
            catch (Exception ex) {
                result = defValue;
            }
        }
        else result = defValue;
        return result;
    }

    /**
     * Same rules as getIntOrDefault but with Long.parseLong, so "9999999999" parses here but would
     * fall back to the default in the int version.
     */
    public static long getLongOrDefault(Map<String, String> config, String key, long defValue) {
        long result;
        if (config != null && config.containsKey(key)) {
            try {
                result = Long.parseLong(config.get(key));
            }
            catch (Exception ex) {
                result = defValue;
            }
        }
        else result = defValue;
        return result;
    }

    /**
     * The switch is checked before formatting, so with logging off neither the message nor its
     * arguments are formatted.
     */
    public static void logDebug(String message, Object... args) {
        if (CommonUtilsKt.isLogEnabled())
            Log.d("AdLogger", format(message, args));
    }

    /**
     * Same gate as logDebug, at warning level.
     */
    public static void logWarning(String message, Object... args) {
        if (CommonUtilsKt.isLogEnabled())
            Log.w("AdLogger", format(message, args));
    }

    /**
     * Same gate as logDebug, at error level.
     */
    public static void logError(String message, Object... args) {
        if (CommonUtilsKt.isLogEnabled())
            Log.e("AdLogger", format(message, args));
    }

    /**
     * With no arguments the template is returned untouched, so a lone % in it is left as is; with
     * arguments String.format runs and throws when the template does not match them.
     */
    public static String format(String template, Object... args) {
        if (args == null || args.length == 0) return template;
        return String.format(template, args);
    }

    /**
     * Returns the banner height in dp for the current screen, or defSize when the screen height
     * cannot be read. For example a 360x640 dp screen gives maxHeight min(90, 96) = 90 and a
     * height of round(360 / 320 * 50) = 56, which lies within 50..90, so 56 is returned.
     */
    public static int getAdSize(int defSize) {
        Context context = ServiceLocator.get(AppComponent.class).getApplicationContext();
        // The "window" service is the WindowManager; the width comes from its default display
        // while the height below comes from the application resources.
        Display display = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        // The width is converted to dp by truncation, so 1080 px and 1081 px at density 3.0 both
        // give 360.
        display.getMetrics(metrics);
        // Get Device Width
        int adWidth = (int) (metrics.widthPixels / metrics.density);
        AdSize bannerSize = AdSize.BANNER;
        AdSize adSize;

        // Screen height in dp, or -1 when it cannot be read
        int layoutHeight = -1;
        DisplayMetrics displayMetrics;

        // Falls back to the given context when it has no separate application context.
        Context appContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        Resources displayResources = appContext.getResources();

        // All three must be non-null for the height to be read; the configuration is only checked,
        // not used.
        if (displayResources != null &&
                (displayMetrics = displayResources.getDisplayMetrics()) != null &&
                displayResources.getConfiguration() != null) {
            // Height is rounded while width is truncated, e.g. 1920 px at density 2.625 gives
            // round(731.43) = 731.
            layoutHeight = Math.round((float) displayMetrics.heightPixels / displayMetrics.density);
        }

        if (layoutHeight == -1) adSize = AdSize.INVALID;
        else {
            // At most 15% of the screen height and never more than 90 dp
            int maxHeight = Math.min(90, Math.round(layoutHeight * 0.15f));
            int banner_height;

            // Width bands: above 655 dp the 728x90 ratio is scaled, 633 to 655 uses 81, 527 to 632
            // scales 468x60, 433 to 526 uses 68, and anything narrower scales 320x50.
            if (adWidth > 655) {
                banner_height = Math.round(adWidth / 728f * 90);
            }
            else if (adWidth > 632) {
                banner_height = 81;
            }
            else if (adWidth > 526) {
                banner_height = Math.round(adWidth / 468f * 60);
            }
            else if (adWidth > 432) {
                banner_height = 68;
            }
            else {
                banner_height = Math.round(adWidth / 320f * 50);
            }

            // The 50 dp floor is applied last, so it wins over the 15% ceiling: a 300 dp tall
            // screen gives maxHeight 45, yet the result is 50. An 800x400 dp screen computes 99
            // and is capped to 60.
            banner_height = Math.max(Math.min(banner_height, maxHeight), 50);
            // The AdSize only carries the computed height back out; nothing else is read from it.
            adSize = new AdSize(adWidth, banner_height);
        }

        if (adSize != AdSize.INVALID) {
            return adSize.getHeight();
        }
        else {
            return defSize;
        }
    }

    /**
     * True only for a non-null uri with the content scheme and the MediaStore authority; file or
     * http uris and other providers give false.
     */
    public static boolean isMediaStoreUri(Uri uri) {
        return uri != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
                && MediaStore.AUTHORITY.equals(uri.getAuthority());
    }

    /**
     * Reads the setting named by key and copies the template callback of each known provider once
     * per ad unit id, grouped by id position. For example "a:ids=x,y&width=300^b:ids=z" with a and
     * b in mapping gives x (width 300), z, y: position 0 holds a's x and b's z, position 1 holds
     * a's y.
     */
    public static List<AdRenderCallback> parseAdConfig(String key, Map<String, AdRenderCallback> mapping) {

        // Keys are id positions, and TreeMap iterates them in ascending order, which fixes the
        // output order.
        TreeMap<Integer, List<AdRenderCallback>> orderedCallbacks = new TreeMap<Integer, List<AdRenderCallback>>();
        // --------------------------------------------------------------------------------------
        // Parse ad config settings: "id:key=value&key=value^id:..."
        // --------------------------------------------------------------------------------------
        Map<String, Map<String, String>> adConfig = null;

        String config = CommonUtilsKt.getSettingString(key);

        if (!TextUtils.isEmpty(config)) {
            // LinkedHashMap keeps groups in config order; a repeated provider id replaces its
            // settings but keeps its first position.
            adConfig = new LinkedHashMap<String, Map<String, String>>();
            // The caret is escaped because split takes a regex and a bare ^ is an anchor.
            String[] groups = config.split("\\^");

            for (String group : groups) {
                // Only the text between the first and second colon is read as arguments; anything
                // after a further colon is ignored.
                String[] items = group.split(":");
                String id = items[0];
                Map<String, String> settings = new HashMap<String, String>();

                if (items.length > 1) {
                    String arguments = items[1];
                    if (!TextUtils.isEmpty(arguments)) {
                        // A property without a value such as "width" or "width=" makes
                        // valuesArr[1] throw; the catch keeps properties already stored and drops
                        // the rest of that group. For "a=b=c" the value is b.
                        try {
                            String[] properties = arguments.split("&");

                            for (String property : properties) {
                                String[] valuesArr = property.split("=");
                                settings.put(valuesArr[0], valuesArr[1]);
                            }
                        }
                        catch (Exception ex) {}
                    }
                }
                // A group with no arguments is still registered with empty settings, but without
                // ids it produces no records.
                adConfig.put(id, settings);
            }
        }
        // --------------------------------------------------------------------------------------
        // Build records from the ad config fields
        // --------------------------------------------------------------------------------------
        if (adConfig != null && adConfig.size() > 0) {

            for (Map.Entry<String, Map<String, String>> entry : adConfig.entrySet()) {
                String adProvider = entry.getKey();
                Map<String, String> adSettings = entry.getValue();

                // Groups whose id has no entry in mapping yield no records.
                AdRenderCallback callback = mapping.get(adProvider);

                if (callback != null) {

                    // --------------------------------------------------------------------------
                    // Parse nullable fields
                    // --------------------------------------------------------------------------
                    String idsArg = null;

                    if (adSettings != null && adSettings.containsKey("ids"))
                        idsArg = adSettings.get("ids");

                    // --------------------------------------------------------------------------
                    // Parse non-nullable fields
                    // --------------------------------------------------------------------------
                    int width = getIntOrDefault(adSettings, "width", callback.width);
                    int height = getIntOrDefault(adSettings, "height", callback.height);
                    // Missing or unparsable option defaults to -1, and order defaults to 1. Width,
                    // height, expire and timeout fall back to the callback's own values.
                    long expire = getLongOrDefault(adSettings, "expire", callback.expireTime);
                    long timeout = getLongOrDefault(adSettings, "timeout", callback.loadTimeout);
                    int option = getIntOrDefault(adSettings, "option", -1);
                    int order = getIntOrDefault(adSettings, "order", 1);
                    // --------------------------------------------------------------------------
                    // Group records by the position of their id
                    // --------------------------------------------------------------------------
                    String[] adUnitIds = null;

                    // Ids are split on commas with no trimming, so "x, y" yields " y" with a
                    // leading space.
                    if (idsArg != null)
                        adUnitIds = idsArg.split(",");

                    if (adUnitIds != null) {

                        for (int i = 0; i < adUnitIds.length; ++i) {
                            // --------------------------------------------------------------------------
                            // Add a record for each id, grouped by its position in the list.
                            // --------------------------------------------------------------------------
                            List<AdRenderCallback> orderedList = orderedCallbacks.get(i);

                            if (orderedList == null) {
                                orderedList = new ArrayList<AdRenderCallback>();
                            }

                            String adUnit = adUnitIds[i];
                            // Each record shares the template's loaderFactory and viewFactory and
                            // takes the parsed size, option, order, expire and timeout, plus i as
                            // its position.
                            AdRenderCallback renderCallback = new AdRenderCallback(adUnit, callback.loaderFactory, callback.viewFactory, width,
                                    height, i, order, option, expire, timeout);
                            orderedList.add(renderCallback);
                            orderedCallbacks.put(i, orderedList);
                        }
                    }
                }
            }
        }
        // --------------------------------------------------------------------------------------
        // Collect records in position order
        // --------------------------------------------------------------------------------------
        List<AdRenderCallback> callbacks = new ArrayList<AdRenderCallback>();

        // Within a position, records follow the group order of the config string; the parsed order
        // value is stored in each record but does not affect sorting here.
        if (!orderedCallbacks.isEmpty()) {

            for (Map.Entry<Integer, List<AdRenderCallback>> orderedEntry : orderedCallbacks.entrySet()) {
                List<AdRenderCallback> list = orderedEntry.getValue();
                callbacks.addAll(list);
            }
        }
        // An empty setting or no matching provider returns an empty list, never null.
        return callbacks;
    }

    /**
     * A non-zero response code is returned with the bundle's own code and message, and a bundle
     * with all three non-null lists gives OK. A null bundle, missing keys or a null list give the
     * generic ERROR result. The list contents are not inspected.
     */
    public static BillingResult parseOwnedItems(Bundle ownedItems, String SKU_TYPE, String methodName) {

        BillingResult defaultResult = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.ERROR).setDebugMessage("An internal error occurred.").build();

        if (ownedItems == null) {
            Log.w("BillingClient", String.format("%s got null owned items list", methodName));
        }
        else {
            // Bundle.getInt returns 0 for a missing key, so a bundle without RESPONSE_CODE is
            // treated as success and goes on to the list checks.
            int responseCode = ownedItems.getInt("RESPONSE_CODE");
            String debugMessage = ownedItems.getString("DEBUG_MESSAGE", "");
            BillingResult result = BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();

            if (responseCode != 0) {
                Log.w("BillingClient", String.format("%s failed. Response code: %s", methodName, responseCode));
                return result;
            }
            else if (ownedItems.containsKey("INAPP_PURCHASE_ITEM_LIST") && ownedItems.containsKey("INAPP_PURCHASE_DATA_LIST")
                    && ownedItems.containsKey("INAPP_DATA_SIGNATURE_LIST")) {
                ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");

                if (ownedSkus == null) {
                    Log.w("BillingClient", String.format("Bundle returned from %s contains null SKUs list.", methodName));
                }
                else if (purchaseDataList == null) {
                    Log.w("BillingClient", String.format("Bundle returned from %s contains null purchases list.", methodName));
                }
                else if (signatureList == null) {
                    Log.w("BillingClient", String.format("Bundle returned from %s contains null signatures list.", methodName));
                }
                else {
                    // The OK result carries no debug message, and the lists themselves are not
                    // returned.
                    return BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
                }
            }
            else {
                Log.w("BillingClient", String.format("Bundle returned from %s doesn't contain required fields.", methodName));
            }
        }
        return defaultResult;
    }

    // Blends two ARGB colors, interpolating the color channels in linear space
    public static int blendColors(float p, int color1, int color2) {
        // Equal colors skip the round trip through linear space, so the input comes back exactly.
        if (color1 == color2) {
            return color1;
        }
        // Right shift keeps the sign of the int, so each channel is masked with 255; alpha for
        // 0xFF000000 is therefore 255, not -1.
        final float startAlpha = (color1 >> 24 & 255) / 255f;
        final float startRed = srgbToLinear((color1 >> 16 & 255) / 255f);
        final float startGreen = srgbToLinear((color1 >> 8 & 255) / 255f);
        final float startBlue = srgbToLinear((color1 & 255) / 255f);
        final float endRed = srgbToLinear((color2 >> 16 & 255) / 255f);
        final float endGreen = srgbToLinear((color2 >> 8 & 255) / 255f);
        final float endBlue = srgbToLinear((color2 & 255) / 255f);
        // Alpha is interpolated directly, while color channels are interpolated after srgbToLinear
        // and then converted back. p is not clamped, so values outside 0..1 extrapolate. Blending
        // 0xFF000000 and 0xFFFFFFFF at 0.5 gives linear 0.5, then sRGB 0.7354, then 187.5, which
        // rounds to 188, so the result is 0xFFBCBCBC rather than 0xFF808080.
        final float alpha = ((color2 >> 24 & 255) / 255f - startAlpha) * p + startAlpha;
        final float linearRed = (endRed - startRed) * p + startRed;
        final float linearGreen = (endGreen - startGreen) * p + startGreen;
        final float linearBlue = (endBlue - startBlue) * p + startBlue;
        final float red = linearToSrgb(linearRed) * 255.0f;
        final float green = linearToSrgb(linearGreen) * 255.0f;
        final float blue = linearToSrgb(linearBlue) * 255.0f;
        // Each channel is rounded to an integer and packed back as ARGB.
        return Math.round(alpha * 255.0f) << 24 | Math.round(red) << 16 | Math.round(green) << 8 | Math.round(blue);
    }

    /**
     * Converts linear light to the sRGB encoding: below 0.0031308 the curve is a straight line,
     * above it a 1/2.4 power, so linearToSrgb(0.5) is about 0.735.
     */
    public static float linearToSrgb(float p) {
        return (p <= 0.0031308f) ? (p * 12.92f )
            : (float) (1.055f * Math.pow(p, 0.41666666f) - 0.055f);
    }

    /**
     * Inverse of linearToSrgb: linear below 0.04045, otherwise a 2.4 power, so srgbToLinear(0.5)
     * is about 0.214.
     */
    public static float srgbToLinear(float p) {
        return (p <= 0.04045f) ? (p / 12.92f)
        : (float)Math.pow((p + 0.055f) / 1.055f, 2.4000000953674316);
    }
}
