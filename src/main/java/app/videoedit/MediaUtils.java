package app.videoedit;

import android.content.res.Resources;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Trace;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import e.i.b.b.a1.s;
import e.i.b.b.g1.d0;
import e.i.b.b.g1.u;
import e.i.b.b.g1.w;
import e.i.b.b.h1.r;
import e.i.b.b.h1.z;
import e.i.b.b.i0;

import java.io.EOFException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.checkerframework.checker.nullness.qual.EnsuresNonNull;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class MediaUtils {
    /**
     * Needs at least 7 bytes: the type byte and six characters. With quiet set, each mismatch
     * returns false instead of throwing i0. Bytes already read stay consumed.
     */
    public static boolean checkVorbisHeader(int headerType, r data, boolean quiet) throws i0 {
        if (data.a() < 7) {
            if (quiet) {
                return false;
            }
            throw new i0("too short header: " + data.a());
        } else if (data.q() != headerType) {
            if (quiet) {
                return false;
            }
            throw new i0("expected header type " + Integer.toHexString(headerType));
        } else if (data.q() == 118 && data.q() == 111 && data.q() == 114 && data.q() == 98 && data.q() == 105 && data.q() == 115) {
            return true;
        } else {
            if (quiet) {
                return false;
            }
            throw new i0("expected characters 'vorbis'");
        }
    }

    @EnsuresNonNull("#1")
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new IllegalStateException();
        }
        return reference;
    }

    /**
     * start is inclusive and limit is exclusive, so checkIndex(5, 0, 5) throws.
     */
    public static int checkIndex(int index, int start, int limit) {
        if (index < start || index >= limit) {
            throw new IndexOutOfBoundsException();
        }
        return index;
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * first must be as long as second or one longer. For example, "ace" and "bd" give "abcde".
     */
    public static String interleave(String first, String second) {
        int length = first.length() - second.length();
        if (length < 0 || length > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        StringBuilder sb = new StringBuilder(first.length() + second.length());
        for (int i = 0; i < first.length(); i++) {
            sb.append(first.charAt(i));
            if (second.length() > i) {
                sb.append(second.charAt(i));
            }
        }
        return sb.toString();
    }

    /**
     * Returns 0 when compilation fails, after logging the info log at debug level; callers must
     * treat 0 as failure.
     */
    public static int loadShader(String source, int shaderType) {
        int[] compileStatus = new int[1];
        int glCreateShader = GLES20.glCreateShader(shaderType);
        GLES20.glShaderSource(glCreateShader, source);
        GLES20.glCompileShader(glCreateShader);
        GLES20.glGetShaderiv(glCreateShader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
        if (compileStatus[0] == 0) {
            Log.d("Load Shader Failed", "Compilation\n" + GLES20.glGetShaderInfoLog(glCreateShader));
            return 0;
        }
        return glCreateShader;
    }

    public static void setTextureParameters(int target, int magFilter, int minFilter) {
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER, magFilter);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER, minFilter);
        // Both axes clamp to the edge, so sampling never wraps.
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    /**
     * No rounding offset is added here, unlike dpToPx.
     */
    public static float spToPx(Resources resources, float sp) {
        return resources.getDisplayMetrics().scaledDensity * sp;
    }

    public static float dpToPx(Resources resources, float dp) {
        // The added 0.5 makes a later int cast round to nearest. For example, density 1.5 and 3 dp
        // give 5.0, so 5.
        return (resources.getDisplayMetrics().density * dp) + 0.5f;
    }

    public static boolean isStartTag(XmlPullParser xmlPullParser, String name) throws XmlPullParserException {
        // Event types 2 and 3 are XmlPullParser.START_TAG and END_TAG.
        if (xmlPullParser.getEventType() == 2 && xmlPullParser.getName().equals(name)) {
            return true;
        }
        return false;
    }

    public static boolean isEndTag(XmlPullParser xmlPullParser, String name) throws XmlPullParserException {
        if (xmlPullParser.getEventType() == 3 && xmlPullParser.getName().equals(name)) {
            return true;
        }
        return false;
    }

    /**
     * Returns the first attribute whose name matches exactly, or null when none does.
     */
    public static String getAttributeValue(XmlPullParser xmlPullParser, String attributeName) {
        int attributeCount = xmlPullParser.getAttributeCount();
        for (int i = 0; i < attributeCount; i++) {
            if (xmlPullParser.getAttributeName(i).equals(attributeName)) {
                return xmlPullParser.getAttributeValue(i);
            }
        }
        return null;
    }

    /**
     * Begin and end share the same z.a_4 check, so a skipped begin has its end skipped too.
     */
    public static void beginTrace(String sectionName) {
        if (z.a_4 >= 18) {
            Trace.beginSection(sectionName);
        }
    }

    public static void endTrace() {
        if (z.a_4 >= 18) {
            Trace.endSection();
        }
    }

    /**
     * The prefix takes 9 characters, so before API 26 only the first 14 characters of tag survive.
     */
    public static String getLogTag(String tag) {
        if (Build.VERSION.SDK_INT < 26) {
            // log tags are limited to 23 characters before API 26
            String fullTag = "TRuntime." + tag;
            return fullTag.length() > 23 ? fullTag.substring(0, 23) : fullTag;
        }
        return "TRuntime." + tag;
    }

    public static void logError(String tag, String message, Throwable throwable) {
        String logTag = getLogTag(tag);
        // Level 6 is Log.ERROR; 4 and 3 below are INFO and DEBUG. Formatting runs only when the
        // level is enabled for the tag.
        if (Log.isLoggable(logTag, 6)) {
            Log.e(logTag, message, throwable);
        }
    }

    public static void logInfo(String tag, String format, Object arg) {
        String logTag = getLogTag(tag);
        if (Log.isLoggable(logTag, 4)) {
            Log.i(logTag, String.format(format, arg));
        }
    }

    public static void logDebug(String tag, String format, Object arg) {
        String logTag = getLogTag(tag);
        if (Log.isLoggable(logTag, 3)) {
            Log.d(logTag, String.format(format, arg));
        }
    }

    public static void logDebugFormat(String tag, String format, Object... args) {
        String logTag = getLogTag(tag);
        if (Log.isLoggable(logTag, 3)) {
            Log.d(logTag, String.format(format, args));
        }
    }

    public static void setOptionalInteger(MediaFormat mediaFormat, String key, int value) {
        // -1 means no value, and the key is left unset.
        if (value != -1) {
            mediaFormat.setInteger(key, value);
        }
    }

    public static void setCodecSpecificData(MediaFormat mediaFormat, List<byte[]> csdBuffers) {
        for (int i = 0; i < csdBuffers.size(); i++) {
            // Keys run csd-0, csd-1 and so on in list order. ByteBuffer.wrap shares each array
            // rather than copying it.
            mediaFormat.setByteBuffer("csd-" + i, ByteBuffer.wrap(csdBuffers.get(i)));
        }
    }

    /**
     * Counts bits up to the highest set bit: 5 gives 3, and 256 gives 9. Zero and negative values
     * give 0.
     */
    public static int bitLength(int value) {
        int bits = 0;
        while (value > 0) {
            bits++;
            value >>>= 1;
        }
        return bits;
    }

    /**
     * With maxAttempts below 1, the function runs once. Otherwise it runs again for each redirect
     * URL in the response, up to maxAttempts calls in all. The last result is returned even if it
     * still redirects. Input and result must be the d_2 request and response types, or the casts
     * fail.
     */
    public static <TInput, TResult, TException extends Throwable> TResult executeWithRedirects(int maxAttempts, TInput input, e.i.b.a.i.b_2<TInput, TResult, TException> function, e.i.b.a.j.b0.a<TInput, TResult> retryStrategy) {
        TResult result;
        if (maxAttempts < 1) {
            return (TResult) function.a(input);
        }
        do {
            result = (TResult) function.a(input);
            e.i.b.a.i.d_2.a request = (e.i.b.a.i.d_2.a) input;
            e.i.b.a.i.d_2.b_2 response = (e.i.b.a.i.d_2.b_2) result;
            URL url = response.b;
            if (url != null) {
                logDebug("CctTransportBackend", "Following redirect to: %s", url);
                // Only the URL changes; request.b and request.c carry over.
                input = (TInput) new e.i.b.a.i.d_2.a(response.b, request.b, request.c);
            } else {
                input = null;
            }
        } while (input != null && --maxAttempts >= 1);
        return result;
    }

    /**
     * Reads type and size pairs until at most one byte remains. nextPosition is fixed before the
     * payload is parsed, so the next message starts right after this payload whatever the parsing
     * consumed.
     */
    public static void handleSeiNalUnits(long presentationTimeUs, r seiBuffer, s[] outputs) {
        boolean isCeaMessage;
        while (true) {
            int identifierMatches = 1;
            if (seiBuffer.a() > 1) {
                int payloadType = readLacingValue(seiBuffer);
                int payloadSize = readLacingValue(seiBuffer);
                int nextPosition = seiBuffer.b + payloadSize;
                // -1 means the buffer ran out inside the lacing value. An oversized payload also
                // drops the rest of the unit.
                if (payloadSize == -1 || payloadSize > seiBuffer.a()) {
                    Log.w("CeaUtil", "Skipping remainder of malformed SEI NAL unit.");
                    nextPosition = seiBuffer.c;
                } else if (payloadType == 4 && payloadSize >= 8) {
                    int countryCode = seiBuffer.q();
                    int providerCode = seiBuffer.v();
                    int userIdentifier = providerCode == 49 ? seiBuffer.e() : 0;
                    int userDataTypeCode = seiBuffer.q();
                    // For provider 47, one more byte is skipped before the data.
                    if (providerCode == 47) {
                        seiBuffer.D(1);
                    }
                    if (countryCode != 181) {
                        isCeaMessage = false;
                    } else {
                        isCeaMessage = true;
                    }
                    // To pass, the country must be 181, the provider 49 or 47, and the data type
                    // 3. Provider 49 also needs the identifier below.
                    if ((providerCode != 49 && providerCode != 47) || userDataTypeCode != 3) {
                        isCeaMessage = false;
                    }
                    if (providerCode == 49) {
                        // "GA94"
                        if (userIdentifier != 1195456820) {
                            identifierMatches = 0;
                        }
                        isCeaMessage &= identifierMatches != 0;
                    }
                    if (isCeaMessage) {
                        outputCeaData(presentationTimeUs, seiBuffer, outputs);
                    }
                }
                seiBuffer.C(nextPosition);
            } else {
                return;
            }
        }
    }

    /**
     * Returns null unless the stream starts with RIFF and WAVE. Chunks before "fmt " are skipped
     * whole, and a format chunk shorter than 16 bytes throws IllegalStateException.
     */
    public static e.i.b.b.a1.f0.b_2 readWavHeader(e.i.b.b.a1.e_2 input) throws RawResourceDataSource.a, d0.a,
            e.i.b.b.g1.e_2.a, e.i.b.b.g1.h_2.a, u.a, w, EOFException, InterruptedException {
        Objects.requireNonNull(input);
        r scratch = new r(16);
        // "RIFF"
        if (e.i.b.b.a1.f0.c_2.a(input, scratch).a != 1380533830) {
            return null;
        }
        input.e(scratch.a_4, 0, 4, false);
        scratch.C(0);
        int riffFormat = scratch.e();
        // "WAVE"
        if (riffFormat != 1463899717) {
            Log.e("WavHeaderReader", "Unsupported RIFF format: " + riffFormat);
            return null;
        }
        // skip chunks until the "fmt " chunk
        e.i.b.b.a1.f0.c_2 chunkHeader;
        for (chunkHeader = e.i.b.b.a1.f0.c_2.a(input, scratch); chunkHeader.a != 1718449184; chunkHeader = e.i.b.b.a1.f0.c_2.a(input, scratch)) {
            input.a((int) chunkHeader.b, false);
        }
        checkState(chunkHeader.b >= 16L);
        input.e(scratch.a_4, 0, 16, false);
        scratch.C(0);
        int formatType = scratch.j();
        int channelCount = scratch.j();
        int sampleRate = scratch.i();
        int averageBytesPerSecond = scratch.i();
        int blockAlignment = scratch.j();
        int bitsPerSample = scratch.j();
        // Bytes past the first 16 become extraData, so an 18-byte chunk leaves 2.
        int extraDataSize = ((int) chunkHeader.b) - 16;
        byte[] extraData;
        if (extraDataSize > 0) {
            extraData = new byte[extraDataSize];
            input.e(extraData, 0, extraDataSize, false);
        } else {
            extraData = z.f;
        }
        return new e.i.b.b.a1.f0.b_2(formatType, channelCount, sampleRate, averageBytesPerSecond, blockAlignment, bitsPerSample, extraData);
    }

    /**
     * Unknown heuristics fall back to FIRSTSTRONG_LTR.
     */
    public static TextDirectionHeuristic toTextDirectionHeuristic(c.k.i.c_2 heuristic) {
        if (heuristic == c.k.i.d_2.a_4) {
            return TextDirectionHeuristics.LTR;
        }
        if (heuristic == c.k.i.d_2.b) {
            return TextDirectionHeuristics.RTL;
        }
        if (heuristic == c.k.i.d_2.c_4) {
            return TextDirectionHeuristics.FIRSTSTRONG_LTR;
        }
        if (heuristic == c.k.i.d_2.d) {
            return TextDirectionHeuristics.FIRSTSTRONG_RTL;
        }
        if (heuristic == c.k.i.d_2.e) {
            return TextDirectionHeuristics.ANYRTL_LTR;
        }
        c.k.i.c_2 ltr = c.k.i.d_2.a_4;
        if (heuristic == c.k.i.d_2.f_2.b) {
            return TextDirectionHeuristics.LOCALE;
        }
        return TextDirectionHeuristics.FIRSTSTRONG_LTR;
    }

    /**
     * Retries once, and only when the message contains "utext_close". A second failure, or any
     * other IllegalArgumentException, propagates.
     */
    public static StaticLayout createStaticLayout(CharSequence source, int start, int end, TextPaint textPaint, int width, Layout.Alignment alignment, float spacingMult, float spacingAdd, boolean includePad, TextUtils.TruncateAt truncateAt, int ellipsizedWidth, int maxLines, c.k.i.c_2 heuristic) {
        try {
            return new StaticLayout(source, start, end, textPaint, width, alignment, toTextDirectionHeuristic(heuristic), spacingMult, spacingAdd, includePad, truncateAt, ellipsizedWidth, maxLines);
        } catch (IllegalArgumentException e) {
            if (!e.getMessage().contains("utext_close")) {
                throw e;
            }
            // retry once on the "utext_close" failure
            return new StaticLayout(source, start, end, textPaint, width, alignment, toTextDirectionHeuristic(heuristic), spacingMult, spacingAdd, includePad, truncateAt, ellipsizedWidth, maxLines);
        }
    }

    /**
     * Bytes between input.f and input.g are served first, and the source is read only when none
     * remain. On -1 it stops and returns the count read, which may be short of length, rather than
     * throwing.
     */
    public static int readFully(e.i.b.b.a1.e_2 input, byte[] target, int offset, int length) throws RawResourceDataSource.a, d0.a,
            e.i.b.b.g1.e_2.a, e.i.b.b.g1.h_2.a, u.a, w, EOFException, InterruptedException {
        int totalRead = 0;
        while (totalRead < length) {
            int position = offset + totalRead;
            int remaining = length - totalRead;
            input.c(remaining);
            int buffered = input.g - input.f;
            int bytesRead = -1;
            if (buffered == 0) {
                bytesRead = input.g(input.e_4, input.f, remaining, 0, true);
                if (bytesRead != -1) {
                    input.g += bytesRead;
                    System.arraycopy(input.e_4, input.f, target, position, bytesRead);
                    input.f += bytesRead;
                }
            } else {
                int min = Math.min(remaining, buffered);
                System.arraycopy(input.e_4, input.f, target, position, min);
                input.f += min;
                bytesRead = min;
            }
            if (bytesRead == -1) {
                break;
            }
            totalRead += bytesRead;
        }
        return totalRead;
    }

    /**
     * Sums bytes while each is 255, so 255, 255, 10 gives 520. Returns -1 if the data runs out
     * first, dropping the partial sum.
     */
    public static int readLacingValue(r data) {
        int value = 0;
        while (true) {
            if (data.a() == 0) {
                return -1;
            }
            int current = data.q();
            value += current;
            if (current != 255) {
                return value;
            }
        }
    }

    /**
     * Acts only when bit 64 of the first byte is set. The low 5 bits count 3-byte entries, so 67
     * gives 9 bytes. Each output gets the same bytes from sampleStart, and empty outputs leave the
     * position at sampleStart.
     */
    public static void outputCeaData(long presentationTimeUs, r ccDataBuffer, s[] outputs) {
        int firstByte = ccDataBuffer.q();
        if ((firstByte & 64) != 0) {
            ccDataBuffer.D(1);
            int sampleLength = (firstByte & 31) * 3;
            int sampleStart = ccDataBuffer.b;
            for (s output : outputs) {
                ccDataBuffer.C(sampleStart);
                output.a(ccDataBuffer, sampleLength);
                output.c(presentationTimeUs, 1, sampleLength, 0, null);
            }
        }
    }

    /**
     * Every rejection returns the same sentinel: fewer than 5 bytes, bit 8388608 set, a different
     * pid in bits 8 to 20, flag 32 clear, a length byte under 7 or fewer than 7 bytes left, or
     * flag 16 clear.
     */
    public static long readGranule(r packet, int startOfPacket, int pid) {
        packet.C(startOfPacket);
        if (packet.a() < 5) {
            return -9223372036854775807L;
        }
        int header = packet.e();
        if ((8388608 & header) != 0) {
            return -9223372036854775807L;
        }
        if (((header & 2096896) >> 8) == pid && (header & 32) != 0) {
            if (packet.q() >= 7 && packet.a() >= 7) {
                if ((packet.q() & 16) == 16) {
                    byte[] valueBytes = new byte[6];
                    System.arraycopy(packet.a_4, packet.b, valueBytes, 0, 6);
                    packet.b += 6;
                    // This is a 33-bit value: four whole bytes shifted left by one, plus the top
                    // bit of the fifth. For example, bytes 0, 0, 0, 1, 128 give 3.
                    return (valueBytes[0] & 0xffL) << 25 | (valueBytes[1] & 0xffL) << 17 | (valueBytes[2] & 0xffL) << 9 | (valueBytes[3] & 0xffL) << 1
                            | (valueBytes[4] & 0xffL) >> 7;
                }
            }
            return -9223372036854775807L;
        }
        return -9223372036854775807L;
    }

    /**
     * Each point takes 18 bytes, so length 40 gives 2 points and the 4 leftover bytes are skipped.
     * A sample number of -1 ends the table early and trims both arrays. The position always ends
     * at endPosition.
     */
    public static e.i.b.b.h1.k.a readSeekTable(r data) {
        data.D(1);
        int length = data.s();
        long endPosition = data.b + length;
        int pointCount = length / 18;
        long[] sampleNumbers = new long[pointCount];
        long[] offsets = new long[pointCount];
        for (int i = 0; i < pointCount; i++) {
            long sampleNumber = data.k();
            if (sampleNumber == -1) {
                sampleNumbers = Arrays.copyOf(sampleNumbers, i);
                offsets = Arrays.copyOf(offsets, i);
                break;
            }
            sampleNumbers[i] = sampleNumber;
            offsets[i] = data.k();
            data.D(2);
        }
        data.D((int) (endPosition - data.b));
        return new e.i.b.b.h1.k.a(sampleNumbers, offsets);
    }

    /**
     * The size uses string lengths. For example, vendor "abc" and one comment "x=1" give
     * 11+3+4+3+4+1 = 26.
     */
    public static e.i.b.b.a1.u readVorbisComments(r data, boolean hasHeader, boolean hasFramingBit) throws i0 {
        if (hasHeader) {
            checkVorbisHeader(3, data, false);
        }
        String vendor = data.n((int) data.h());
        int length = 11 + vendor.length();
        long commentCount = data.h();
        // Each comment needs at least a 4-byte length, so more than remaining/4 comments cannot
        // fit.
        if (commentCount < 0 || commentCount > data.a() / 4) {
            throw new i0("invalid comment count: " + commentCount);
        }
        String[] comments = new String[(int) commentCount];
        int totalLength = length + 4;
        for (int i = 0; i < commentCount; i++) {
            comments[i] = data.n((int) data.h());
            totalLength += comments[i].length() + 4;
        }
        // Only with hasFramingBit is one more byte read, and its low bit must be set.
        if (!hasFramingBit || (data.q() & 1) != 0) {
            return new e.i.b.b.a1.u(vendor, comments, totalLength + 1);
        }
        throw new i0("framing bit expected to be set");
    }

    /**
     * Reads consecutive ID3 tags, parsing only the first and skipping the rest. Ends at the end of
     * input or at a non-ID3 header. Returns null when no tag was found or the tag yields no
     * entries. withoutPredicate drops the frame filter.
     */
    public static e.i.b.b.c1.a readId3Metadata(e.i.b.b.a1.e_2 input, boolean withoutPredicate) throws RawResourceDataSource.a, d0.a,
            e.i.b.b.g1.e_2.a, e.i.b.b.g1.h_2.a, u.a, w, EOFException, InterruptedException {
        e.i.b.b.c1.a noMetadata = null;
        e.i.b.b.c1.k.a framePredicate;
        if (withoutPredicate) {
            framePredicate = null;
        } else {
            int id3Constant = e.i.b.b.c1.k.h_2.a_4;
            framePredicate = e.i.b.b.c1.k.a.a;
        }
        r scratch = new r(10);
        e.i.b.b.c1.a metadata = null;
        int peekedBytes = 0;
        while (true) {
            try {
                input.e(scratch.a_4, 0, 10, false);
            } catch (EOFException endOfInput) {
                break;
            }
            scratch.C(0);
            // "ID3"
            if (scratch.s() != 4801587) {
                break;
            }
            scratch.D(3);
            int framesLength = scratch.p();
            // tagLength counts the 10-byte header, so two tags with 100 and 50 frame bytes give
            // peekedBytes 170.
            int tagLength = framesLength + 10;
            if (metadata == null) {
                byte[] tagData = new byte[tagLength];
                System.arraycopy(scratch.a_4, 0, tagData, 0, 10);
                input.e(tagData, 10, framesLength, false);
                metadata = new e.i.b.b.c1.k.h_2(framePredicate).c(tagData, tagLength);
            } else {
                input.a(framesLength, false);
            }
            peekedBytes += tagLength;
        }
        // input.f is reset and input.a gets the total over all tags, not just the parsed one.
        input.f = 0;
        input.a(peekedBytes, false);
        return metadata != null && metadata.n.length != 0 ? metadata : noMetadata;
    }
}
