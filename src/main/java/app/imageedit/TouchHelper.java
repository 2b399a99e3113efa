/*
 * Static helpers for GL, text layout, gesture tuning and purchase signatures, with no shared
 * state. The GL helpers check glGetError, pack float arrays into direct buffers and create
 * textures. Layouts come from StaticLayout.Builder on API 23+; older platforms use a constructor,
 * manual ellipsis truncation past maxLines, and a reflective repair of out-of-order line entries.
 * setTouchSlop writes a gesture detector's private slop by reflection, and verifyPurchase checks a
 * Base64 SHA1withRSA signature against a Base64 X.509 key.
 */
package app.imageedit;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLException;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Base64;
import android.view.ViewConfiguration;

import androidx.core.text.TextDirectionHeuristicCompat;
import androidx.core.view.GestureDetectorCompat;
import app.util2.Logger2;
import app.videoedit.MediaUtils;
import media.surface.GlErrorException;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public final class TouchHelper {
    /**
     * Reads one error flag per call. 1285 (GL_OUT_OF_MEMORY) is thrown as the separate
     * GlErrorException type; any other nonzero code becomes a GLException naming the op and the
     * code.
     */
    public static final void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != 0) {
            if (error == 1285) {
                throw new GlErrorException(error, op);
            }
            throw new GLException(error, op + ": GLES20 error: " + error);
        }
    }

    public static final FloatBuffer createFloatBuffer(float[] coords) {
        // Each float takes 4 bytes in native order, as GL attribute pointers need; for example, 8
        // coords give a 32-byte buffer. The position is reset to 0 so reads start at the first
        // value.
        ByteBuffer allocateDirect = ByteBuffer.allocateDirect(coords.length * 4);
        allocateDirect.order(ByteOrder.nativeOrder());
        FloatBuffer asFloatBuffer = allocateDirect.asFloatBuffer();
        asFloatBuffer.put(coords);
        asFloatBuffer.position(0);
        return asFloatBuffer;
    }

    public static final int createTexture(int target) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        int texture = textures[0];
        GLES20.glBindTexture(target, texture);
        // Min and mag filters are set to GL_LINEAR and S and T wrapping to GL_CLAMP_TO_EDGE; the
        // texture is still bound to target on return.
        GLES20.glTexParameterf(target, 10241, 9729.0f);
        GLES20.glTexParameterf(target, 10240, 9729.0f);
        GLES20.glTexParameterf(target, 10242, 33071.0f);
        GLES20.glTexParameterf(target, 10243, 33071.0f);
        checkGlError("generateTexture");
        return texture;
    }

    /**
     * Tries MediaUtils' factory first. On a LinkageError it uses the older constructor, which has
     * no maxLines or text direction parameters, so those two arguments are dropped on that path.
     */
    public static final StaticLayout createStaticLayout(CharSequence text, int start, int end, TextPaint paint, int width, Layout.Alignment alignment, float spacingMult, float spacingAdd, boolean includePad, TextUtils.TruncateAt ellipsize, int ellipsizedWidth, int maxLines, TextDirectionHeuristicCompat textDirection) {
        try {
            return MediaUtils.createStaticLayout(text, start, end, paint, width, alignment, spacingMult, spacingAdd, includePad, ellipsize, ellipsizedWidth, maxLines, textDirection);
        } catch (LinkageError e) {
            return new StaticLayout(text, start, end, paint, width, alignment, spacingMult, spacingAdd, includePad, ellipsize, ellipsizedWidth);
        }
    }

    /**
     * Gets the platform detector wrapped inside GestureDetectorCompat and stores the scaled touch
     * slop in its mTouchSlopSquare field. Any failure, including a missing field or a null
     * detector, is swallowed and leaves the slop unchanged.
     */
    public static final void setTouchSlop(Context context, GestureDetectorCompat gestureDetectorCompat) {
        try {
            Field detectorField = GestureDetectorCompat.class.getDeclaredField("mDetector");
            detectorField.setAccessible(true);
            Object detector = detectorField.get(gestureDetectorCompat);
            int scaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            Field slopField = detector.getClass().getDeclaredField("mTouchSlopSquare");
            slopField.setAccessible(true);
            slopField.setInt(detector, scaledTouchSlop);
        } catch (Exception e) {
        }
    }

    public static final StaticLayout createEllipsizedLayout(CharSequence text, int start, int end, TextPaint paint, int width, Layout.Alignment alignment, float spacingMult, float spacingAdd, boolean includePad, TextUtils.TruncateAt ellipsize, int ellipsizedWidth, int maxLines, TextDirectionHeuristicCompat textDirection, int breakStrategy, int hyphenationFrequency, int justificationMode, int[] leftIndents, int[] rightIndents) {
        // API 23+ uses the builder, but justificationMode exists only from API 26. The leftIndents
        // and rightIndents arguments are passed to the builder.
        if (Build.VERSION.SDK_INT >= 23) {
            // setLineSpacing takes add before mult, the reverse of this method's parameter order.
            StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, start, end, paint, width).setAlignment(alignment).setLineSpacing(spacingAdd, spacingMult).setIncludePad(includePad).setEllipsize(ellipsize).setEllipsizedWidth(ellipsizedWidth).setMaxLines(maxLines).setTextDirection(MediaUtils.toTextDirectionHeuristic(textDirection)).setBreakStrategy(breakStrategy).setHyphenationFrequency(hyphenationFrequency).setIndents(leftIndents, rightIndents);
            if (Build.VERSION.SDK_INT >= 26) {
                builder.setJustificationMode(justificationMode);
            }
            return builder.build();
        }
        StaticLayout createStaticLayout = createStaticLayout(text, start, end, paint, width, alignment, spacingMult, spacingAdd, includePad, ellipsize, ellipsizedWidth, maxLines, textDirection);
        // A maxLines of 0 or less means no limit, so truncation is skipped.
        if (maxLines > 0) {
            // Older platforms ignore maxLines, so cut the text and append an ellipsis manually
            while (createStaticLayout.getLineCount() > maxLines) {
                // The start of line maxLines is the first character past the allowed lines; for
                // example, with maxLines 2 and lines starting at 0, 12 and 25, the cut falls at
                // 25.
                int lineStart = createStaticLayout.getLineStart(maxLines);
                // A cut at or beyond end would remove nothing, so the loop stops instead of
                // spinning.
                if (lineStart >= end) {
                    break;
                }
                // Whitespace before the cut is trimmed so the ellipsis follows the last word; in
                // "hello world next" a cut at 12 backs up to 11.
                while (lineStart > start && Character.isSpace(text.charAt(lineStart - 1))) {
                    lineStart--;
                }
                createStaticLayout = createStaticLayout(text, start, lineStart, paint, width, alignment, spacingMult, spacingAdd, includePad, ellipsize, ellipsizedWidth, maxLines, textDirection);
                // If the shortened text still fills maxLines but the layout put no ellipsis on the
                // last line, the text is rebuilt with " …" appended explicitly.
                if (createStaticLayout.getLineCount() >= maxLines && createStaticLayout.getEllipsisCount(maxLines - 1) == 0) {
                    String truncated = text.subSequence(start, lineStart) + " …";
                    createStaticLayout = createStaticLayout(truncated, 0, truncated.length(), paint, width, alignment, spacingMult, spacingAdd, includePad, ellipsize, ellipsizedWidth, maxLines, textDirection);
                }
                end = lineStart;
            }
        }
        // Swap line entries whose end precedes the previous line's end, until the order is consistent
        while (true) {
            boolean done = true;
            int lineStart = createStaticLayout.getLineStart(0);
            int lineCount = createStaticLayout.getLineCount();
            int line = 0;
            while (line < lineCount) {
                int lineEnd = createStaticLayout.getLineEnd(line);
                if (lineEnd >= lineStart) {
                    line++;
                    lineStart = lineEnd;
                    continue;
                }
                try {
                    Field linesField = StaticLayout.class.getDeclaredField("mLines");
                    linesField.setAccessible(true);
                    Field columnsField = StaticLayout.class.getDeclaredField("mColumns");
                    columnsField.setAccessible(true);
                    int[] lines = (int[]) linesField.get(createStaticLayout);
                    int columns = columnsField.getInt(createStaticLayout);
                    for (int column = 0; column < columns; column++) {
                        int index = (columns * line) + column;
                        int nextIndex = index + columns;
                        int value = lines[index];
                        lines[index] = lines[nextIndex];
                        lines[nextIndex] = value;
                    }
                    done = false;
                } catch (Exception e) {
                }
                // If reflection fails, done stays true and the layout is returned unrepaired
                // rather than looping forever; after a swap, done is false and the whole check
                // repeats.
                break;
            }
            if (done) {
                return createStaticLayout;
            }
        }
    }

    /**
     * Returns false and logs for empty inputs, a signature that cannot be decoded, a key rejected
     * by initVerify, or a failed verification. A bad key spec throws IOException, and a missing
     * RSA or SHA1withRSA algorithm is rethrown as RuntimeException.
     */
    public static final boolean verifyPurchase(String base64PublicKey, String signedData, String signature) throws IOException {
        PublicKey publicKey;
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            Logger2.infoAndReport("IABUtil/Security", "Purchase verification failed: missing data.");
            return false;
        }
        try {
            // Flag 0 is Base64.DEFAULT; the decoded bytes must be an X.509 SubjectPublicKeyInfo
            // encoding of an RSA key.
            publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, 0)));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            String message = "Invalid key specification: " + e;
            Logger2.infoAndReport("IABUtil/Security", message);
            throw new IOException(message);
        }
        byte[] decode;
        try {
            decode = Base64.decode(signature, 0);
        } catch (IllegalArgumentException e) {
            Logger2.infoAndReport("IABUtil/Security", "Base64 decoding failed.");
            return false;
        }
        try {
            Signature instance = Signature.getInstance("SHA1withRSA");
            instance.initVerify(publicKey);
            instance.update(signedData.getBytes());
            if (instance.verify(decode)) {
                return true;
            }
            Logger2.infoAndReport("IABUtil/Security", "Signature verification failed.");
            return false;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException e) {
            Logger2.infoAndReport("IABUtil/Security", "Invalid key specification.");
            return false;
        } catch (SignatureException e) {
            Logger2.infoAndReport("IABUtil/Security", "Signature exception.");
            return false;
        }
    }
}
