/*
 * Static helpers used across the app: building strings and StringBuilders for messages, logging at
 * info, warning and error level, small float and int arithmetic, copying and filling maps, and
 * Android glue for bundles, pending intents, parcels holding a binder, camera futures and
 * video-player URL checks. No method keeps state between calls. Several methods change objects the
 * caller passes in (StringBuilders, maps, intents, parcels, byte buffers), so the caller sees
 * those changes after the call.
 */
package app.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import app.common.CommonUtilsKt;

import androidx.camera.core.CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.fragment.app.Fragment;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class AppUtils {
    /**
     * order() sets native byte order on the caller's buffer itself, not a copy. The float view
     * shares its content, starts at the buffer's current position and holds remaining()/4 floats.
     */
    public static FloatBuffer toNativeFloatBuffer(ByteBuffer buffer) {
        return buffer.order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    /**
     * The map is copied before it is wrapped, so later changes to source do not show through the
     * returned read-only map.
     */
    public static Map copyUnmodifiableMap(HashMap source) {
        return Collections.unmodifiableMap(new HashMap<>(source));
    }

    /**
     * Values are boxed to Integer and put in this order, so if keys repeat the later put wins. If
     * all four keys are equal, d is kept.
     */
    public static void putAllEntries(int a, HashMap map, String outKey, int b, String rateKey, int c, String colorKey, int d, String keyIntVal) {
        map.put(outKey, a);
        map.put(rateKey, b);
        map.put(colorKey, c);
        map.put(keyIntVal, d);
    }

    /**
     * Appends to the caller's builder, so the hash code and suffix stay in sb after logging.
     */
    public static void logWithHashCode(Jzvd token, StringBuilder sb, String suffix2, String tag) {
        sb.append(token.hashCode());
        sb.append(suffix2);
        Log.i(tag, sb.toString());
    }

    public static void logWarningWithValue(String prefix, int value, String tag) {
        Log.w(tag, prefix + value);
    }

    public static void logErrorWithValue(String prefix, int value, String tag) {
        Log.e(tag, prefix + value);
    }

    /**
     * Completes the future with OperationCanceledException carrying the message, so whoever waits
     * on it gets that failure.
     */
    public static void reportError(String message, CallbackToFutureAdapter.Completer cb) {
        cb.setException(new CameraControl.OperationCanceledException(message));
    }

    public static void logWarningConcat(String s1, String s2, String tag) {
        Log.w(tag, s1 + s2);
    }

    /**
     * The flags are added to intent, but the PendingIntent is built from target. The added flags
     * reach it only when both are the same object. flags2 goes through addTranslucentStatusFlag
     * before it becomes the PendingIntent flags.
     */
    public static PendingIntent createActivityPendingIntent(Intent intent, int flags1, int flags2, Context context, int requestCode, Intent target) {
        intent.addFlags(flags1);
        return PendingIntent.getActivity(context, requestCode, target, CommonUtilsKt.addTranslucentStatusFlag(flags2));
    }

    public static void appendIntStringInt(StringBuilder sb, int pre2, String before, int post, String post2) {
        sb.append(pre2);
        sb.append(before);
        sb.append(post);
        sb.append(post2);
    }

    public static void appendLongString(StringBuilder sb, String suffix2, long value, String sep) {
        sb.append(suffix2);
        sb.append(value);
        sb.append(sep);
    }

    public static void appendFourStrings(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    /**
     * Only the URL is lowercased. A needle with capitals never matches: "MP4" fails where "mp4"
     * succeeds.
     */
    public static boolean containsIgnoreCase(JZDataSource source, String needle) {
        return source.getCurrentUrl().toString().toLowerCase().contains(needle);
    }

    public static Bundle createStringBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /**
     * The parcel is recycled after the binder is read, so the caller must not touch it afterwards.
     */
    public static IObjectWrapper readBinderInterface(Parcel parcel) {
        IObjectWrapper iface = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return iface;
    }

    /**
     * Reads the binder from parcel but recycles outParcel. The first parcel stays with the caller.
     */
    public static IObjectWrapper readBinderInterfaceAndRelease(Parcel parcel, Parcel outParcel) {
        IObjectWrapper iface = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        outParcel.recycle();
        return iface;
    }

    /**
     * Example: value 5, sub 1, scale 2, offset 3 gives (5-1)*2+3 = 11.
     */
    public static float scaleAndOffset(float value, float sub, float scale, float offset) {
        return (value - sub) * scale + offset;
    }

    /**
     * Float division, so a zero divisor gives infinity or NaN instead of throwing. Example:
     * (5-1)/2+3 = 5.
     */
    public static float divideAndOffset(float value, float sub, float divisor, float offset) {
        return (value - sub) / divisor + offset;
    }

    public static String concatIntSuffix(String prefix, int value) {
        return prefix + value;
    }

    public static String concatIntBetween(String prefix, int value, String sep) {
        return prefix + value + sep;
    }

    public static String concatIntsBetween(String prefix, int a, String sep, int b) {
        return prefix + a + sep + b;
    }

    public static String concatLongSuffix(String prefix, long value) {
        return prefix + value;
    }

    public static String concatLongBetween(String prefix, long value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concatUri(String s1, Uri uri) {
        return s1 + uri;
    }

    public static String concatTagBetween(String prefix, Fragment tag, String suffix) {
        return prefix + tag + suffix;
    }

    public static String concatObject(String s1, Object obj) {
        return s1 + obj;
    }

    public static String concatStrings(String s1, String s2) {
        return s1 + s2;
    }

    /**
     * Multiplies before dividing, and the division truncates. Example: value 7, numerator 3,
     * denominator 2, offset 10 gives 21/2 = 10, then 20. A zero denominator throws
     * ArithmeticException, and a large value*numerator can wrap.
     */
    public static int scaleIntAndOffset(int value, int numerator, int denominator, int offset) {
        return offset + (value * numerator) / denominator;
    }

    public static String concatThreeStrings(String a, String b, String c) {
        return a + b + c;
    }

    public static String concatFourStrings(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    /**
     * Appends to the caller's builder and returns its whole content, including any text it held
     * before.
     */
    public static String buildIntString(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String buildTwoStrings(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    /**
     * Puts the parser's position description ahead of suffix, so messages show where in the XML
     * the parser stood.
     */
    public static String buildPositionString(XmlPullParser parser, StringBuilder sb, String suffix) {
        sb.append(parser.getPositionDescription());
        sb.append(suffix);
        return sb.toString();
    }

    public static StringBuilder newBuilderWith(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder newBuilderWithIntBetween(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static StringBuilder newBuilderWithFields(String a, int b, String c, int d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder newBuilderWithLongBetween(String prefix, long value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static StringBuilder newBuilderWithStrings(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    /**
     * Int arithmetic wraps on overflow instead of failing. A null string throws.
     */
    public static int hashCodeScaled(String s, int offset, int multiplier) {
        return (s.hashCode() + offset) * multiplier;
    }

    public static StringBuilder newBuilderWithThree(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    public static StringBuilder newBuilderWithFive(String a, String b, String c, String d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }
}
