/*
 * Static helpers: precondition checks, GL shader and texture setup, unit conversion, XML
 * pull-parser tests, level-checked logging, and parsers for Vorbis, FLAC, WAV, ID3 and SEI caption
 * data plus readGranule. The ParsableByteArray parsers move the buffer position as they read,
 * while the DefaultExtractorInput readers work through peeks and leave the read position alone.
 * Helpers lean on each other: the log methods use getLogTag, readVorbisComments uses
 * checkVorbisHeader, readWavHeader uses ChunkHeader.peek and checkState, handleSeiNalUnits uses
 * readLacingValue and outputCeaData, and createStaticLayout uses toTextDirectionHeuristic.
 */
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

import androidx.core.text.TextDirectionHeuristicCompat;
import androidx.core.text.TextDirectionHeuristicsCompat;

import com.google.android.datatransport.runtime.retries.Function;
import com.google.android.datatransport.runtime.retries.Retries;
import com.google.android.datatransport.runtime.retries.RetryStrategy;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.DefaultExtractorInput;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.VorbisUtil;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.checkerframework.checker.nullness.qual.EnsuresNonNull;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class MediaUtils {
    /**
     * Needs at least 7 bytes left: one type byte equal to headerType, then six fixed bytes. With
     * quiet set a mismatch returns false, otherwise it throws ParserException. Each byte read
     * moves the position, so on failure the buffer is left partway through the header.
     * readVorbisComments calls it with type 3 and quiet off.
     */
    public static boolean checkVorbisHeader(int headerType, ParsableByteArray data, boolean quiet) throws ParserException {
        if (data.bytesLeft() < 7) {
            if (quiet) {
                return false;
            }
            throw new ParserException("too short header: " + data.bytesLeft());
        } else if (data.readUnsignedByte() != headerType) {
            if (quiet) {
                return false;
            }
            throw new ParserException("expected header type " + Integer.toHexString(headerType));
        } else if (data.readUnsignedByte() == 118 && data.readUnsignedByte() == 111 && data.readUnsignedByte() == 114 && data.readUnsignedByte() == 98 && data.readUnsignedByte() == 105 && data.readUnsignedByte() == 115) {
            return true;
        } else {
            if (quiet) {
                return false;
            }
            throw new ParserException("expected characters 'vorbis'");
        }
    }

    /**
     * The annotation tells the Checker Framework the argument is non-null after a normal return; a
     * null throws IllegalStateException rather than NullPointerException.
     */
    @EnsuresNonNull("#1")
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new IllegalStateException();
        }
        return reference;
    }

    /**
     * Accepts the half-open range start <= index < limit: with start 0 and limit 4, 0 to 3 pass
     * and 4 throws.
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

    /**
     * String.valueOf turns a null message into the text "null".
     */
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
     * Alternates characters starting with first; first must be as long as second or one longer,
     * else it throws. Example: "ace" and "bd" give "abcde", while "ab" and "abc" give a difference
     * of -1 and throw.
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
     * Compiles source as a shader of the given type on the current GL context and returns its
     * handle. On a failed compile it logs the info log and returns 0, so callers must test for 0.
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

    /**
     * Sets the magnification and minification filters from the given ints and clamps both axes to
     * the edge, so coordinates outside 0..1 sample the border texels.
     */
    public static void setTextureParameters(int target, int magFilter, int minFilter) {
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER, magFilter);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER, minFilter);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    public static float spToPx(Resources resources, float sp) {
        // Scales by the font-scaled density and does no rounding, unlike dpToPx.
        return resources.getDisplayMetrics().scaledDensity * sp;
    }

    public static float dpToPx(Resources resources, float dp) {
        // Adding 0.5 makes a later cast to int round to the nearest pixel: density 2.0 and 10.3 dp
        // give 21.1, which casts to 21.
        return (resources.getDisplayMetrics().density * dp) + 0.5f;
    }

    public static boolean isStartTag(XmlPullParser xmlPullParser, String name) throws XmlPullParserException {
        // Event types 2 and 3 are XmlPullParser.START_TAG and END_TAG; testing the event first
        // means getName is only compared on tag events.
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
     * Returns the value of the first attribute whose name matches exactly, case included, or null
     * when none does.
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
     * Trace sections need API 18, so on older devices both calls do nothing; each beginTrace
     * should be paired with an endTrace on the same thread.
     */
    public static void beginTrace(String sectionName) {
        if (Util.SDK_INT >= 18) {
            Trace.beginSection(sectionName);
        }
    }

    public static void endTrace() {
        if (Util.SDK_INT >= 18) {
            Trace.endSection();
        }
    }

    public static String getLogTag(String tag) {
        if (Build.VERSION.SDK_INT < 26) {
            // log tags are limited to 23 characters before API 26
            String fullTag = "TRuntime." + tag;
            // The prefix takes 9 characters, so on older devices any tag over 14 characters is
            // cut: a 20-character tag makes 29 characters, trimmed to 23.
            return fullTag.length() > 23 ? fullTag.substring(0, 23) : fullTag;
        }
        return "TRuntime." + tag;
    }

    public static void logError(String tag, String message, Throwable throwable) {
        String logTag = getLogTag(tag);
        // 6, 4 and 3 are the Log levels ERROR, INFO and DEBUG; the check comes first so nothing is
        // formatted when the level is off.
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
        // -1 marks a missing value: the key is left out of the format instead of being set to -1.
        if (value != -1) {
            mediaFormat.setInteger(key, value);
        }
    }

    public static void setCodecSpecificData(MediaFormat mediaFormat, List<byte[]> csdBuffers) {
        // Keys follow list order, "csd-0", "csd-1" and so on, so the list must be in the order the
        // codec expects.
        for (int i = 0; i < csdBuffers.size(); i++) {
            mediaFormat.setByteBuffer("csd-" + i, ByteBuffer.wrap(csdBuffers.get(i)));
        }
    }

    /**
     * Counts the bits up to the highest set one: 0 gives 0, 5 gives 3, 255 gives 8. Any negative
     * value gives 0, because the loop only runs while value is positive.
     */
    public static int bitLength(int value) {
        int bits = 0;
        while (value > 0) {
            bits++;
            value >>>= 1;
        }
        return bits;
    }

    public static <TInput, TResult, TException extends Throwable> TResult executeWithRedirects(int maxAttempts, TInput input, Function<TInput, TResult, TException> function, RetryStrategy<TInput, TResult> retryStrategy) throws TException {
        // Passes maxAttempts, input, function and retryStrategy to Retries.retry unchanged and
        // returns its result.
        return Retries.retry(maxAttempts, input, function, retryStrategy);
    }

    /**
     * Walks SEI messages while more than one byte is left. Each starts with a type and a size,
     * both lacing-coded, and the position is always set to the message end afterwards, so a partly
     * read payload never misaligns the next one. A size of -1 (bytes ran out) or one larger than
     * what is left jumps to the limit and ends the walk.
     */
    public static void handleSeiNalUnits(long presentationTimeUs, ParsableByteArray seiBuffer, TrackOutput[] outputs) {
        boolean isCeaMessage;
        while (true) {
            int identifierMatches = 1;
            if (seiBuffer.bytesLeft() > 1) {
                int payloadType = readLacingValue(seiBuffer);
                int payloadSize = readLacingValue(seiBuffer);
                int nextPosition = seiBuffer.getPosition() + payloadSize;
                if (payloadSize == -1 || payloadSize > seiBuffer.bytesLeft()) {
                    Log.w("CeaUtil", "Skipping remainder of malformed SEI NAL unit.");
                    nextPosition = seiBuffer.limit();
                } else if (payloadType == 4 && payloadSize >= 8) {
                    int countryCode = seiBuffer.readUnsignedByte();
                    int providerCode = seiBuffer.readUnsignedShort();
                    // Only provider 49 carries a 4-byte identifier, and provider 47 has one byte
                    // skipped after the type code, which keeps the reads aligned for both.
                    int userIdentifier = providerCode == 49 ? seiBuffer.readInt() : 0;
                    int userDataTypeCode = seiBuffer.readUnsignedByte();
                    if (providerCode == 47) {
                        seiBuffer.skipBytes(1);
                    }
                    if (countryCode != 181) {
                        isCeaMessage = false;
                    } else {
                        isCeaMessage = true;
                    }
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
                seiBuffer.setPosition(nextPosition);
            } else {
                return;
            }
        }
    }

    /**
     * Reads only through peeks, so the read position is unchanged. Returns null when the stream
     * lacks the RIFF and WAVE marks; otherwise it skips whole chunks up to the "fmt " chunk and
     * returns its 16 fixed bytes plus any extra bytes.
     */
    public static WavHeader readWavHeader(DefaultExtractorInput input) throws IOException,
            EOFException, InterruptedException {
        Objects.requireNonNull(input);
        ParsableByteArray scratch = new ParsableByteArray(16);
        // "RIFF"
        if (ChunkHeader.peek(input, scratch).id != 1380533830) {
            return null;
        }
        // The RIFF header peek already moved past its 8 bytes, so these 4 bytes are the form type
        // that follows it.
        input.peekFully(scratch.getData(), 0, 4, false);
        scratch.setPosition(0);
        int riffFormat = scratch.readInt();
        // "WAVE"
        if (riffFormat != 1463899717) {
            Log.e("WavHeaderReader", "Unsupported RIFF format: " + riffFormat);
            return null;
        }
        // skip chunks until the "fmt " chunk
        ChunkHeader chunkHeader;
        for (chunkHeader = ChunkHeader.peek(input, scratch); chunkHeader.id != 1718449184; chunkHeader = ChunkHeader.peek(input, scratch)) {
            // ChunkHeader.peek has already moved past the 8-byte header, so advancing by size
            // lands on the next header.
            input.advancePeekPosition((int) chunkHeader.size, false);
        }
        checkState(chunkHeader.size >= 16L);
        input.peekFully(scratch.getData(), 0, 16, false);
        scratch.setPosition(0);
        int formatType = scratch.readLittleEndianUnsignedShort();
        int channelCount = scratch.readLittleEndianUnsignedShort();
        int sampleRate = scratch.readLittleEndianUnsignedIntToInt();
        int averageBytesPerSecond = scratch.readLittleEndianUnsignedIntToInt();
        int blockAlignment = scratch.readLittleEndianUnsignedShort();
        int bitsPerSample = scratch.readLittleEndianUnsignedShort();
        // Bytes past the 16 fixed ones go into extraData: a chunk size of 18 gives 2 extra bytes,
        // and a size of 16 gives the shared empty array.
        int extraDataSize = ((int) chunkHeader.size) - 16;
        byte[] extraData;
        if (extraDataSize > 0) {
            extraData = new byte[extraDataSize];
            input.peekFully(extraData, 0, extraDataSize, false);
        } else {
            extraData = Util.EMPTY_BYTE_ARRAY;
        }
        return new WavHeader(formatType, channelCount, sampleRate, averageBytesPerSecond, blockAlignment, bitsPerSample, extraData);
    }

    /**
     * Maps each known compat heuristic, by identity, to its platform counterpart. Any other value,
     * null included, becomes FIRSTSTRONG_LTR.
     */
    public static TextDirectionHeuristic toTextDirectionHeuristic(TextDirectionHeuristicCompat heuristic) {
        if (heuristic == TextDirectionHeuristicsCompat.LTR) {
            return TextDirectionHeuristics.LTR;
        }
        if (heuristic == TextDirectionHeuristicsCompat.RTL) {
            return TextDirectionHeuristics.RTL;
        }
        if (heuristic == TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR) {
            return TextDirectionHeuristics.FIRSTSTRONG_LTR;
        }
        if (heuristic == TextDirectionHeuristicsCompat.FIRSTSTRONG_RTL) {
            return TextDirectionHeuristics.FIRSTSTRONG_RTL;
        }
        if (heuristic == TextDirectionHeuristicsCompat.ANYRTL_LTR) {
            return TextDirectionHeuristics.ANYRTL_LTR;
        }
        TextDirectionHeuristicCompat ltr = TextDirectionHeuristicsCompat.LTR;
        if (heuristic == TextDirectionHeuristicsCompat.LOCALE) {
            return TextDirectionHeuristics.LOCALE;
        }
        return TextDirectionHeuristics.FIRSTSTRONG_LTR;
    }

    /**
     * Builds the layout with the mapped text direction. An IllegalArgumentException whose message
     * contains "utext_close" leads to one more identical attempt, whose failure is not caught. Any
     * other such exception is rethrown.
     */
    public static StaticLayout createStaticLayout(CharSequence source, int start, int end, TextPaint textPaint, int width, Layout.Alignment alignment, float spacingMult, float spacingAdd, boolean includePad, TextUtils.TruncateAt truncateAt, int ellipsizedWidth, int maxLines, TextDirectionHeuristicCompat heuristic) {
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
     * Fills target from offset with repeated peek calls, so the peek position advances and the
     * read position does not. Returns the count obtained, which is below length only when peek
     * reports -1 first.
     */
    public static int readFully(DefaultExtractorInput input, byte[] target, int offset, int length) throws IOException,
            EOFException, InterruptedException {
        int totalRead = 0;
        while (totalRead < length) {
            int position = offset + totalRead;
            int remaining = length - totalRead;
            int bytesRead = input.peek(target, position, remaining);
            if (bytesRead == -1) {
                break;
            }
            totalRead += bytesRead;
        }
        return totalRead;
    }

    /**
     * Adds bytes until one is below 255, so 255, 255, 10 gives 520 and a lone 7 gives 7. Returns
     * -1 when the buffer runs out first, even after some bytes were added.
     */
    public static int readLacingValue(ParsableByteArray data) {
        int value = 0;
        while (true) {
            if (data.bytesLeft() == 0) {
                return -1;
            }
            int current = data.readUnsignedByte();
            value += current;
            if (current != 255) {
                return value;
            }
        }
    }

    /**
     * Nothing is written when bit 6 (64) of the first byte is clear. Otherwise one byte is skipped
     * and the low five bits times 3 give the sample length, so 67 gives 3 triples, 9 bytes. The
     * position is reset before each output so every output gets the same bytes, each as one sample
     * at presentationTimeUs with flags 1.
     */
    public static void outputCeaData(long presentationTimeUs, ParsableByteArray ccDataBuffer, TrackOutput[] outputs) {
        int firstByte = ccDataBuffer.readUnsignedByte();
        if ((firstByte & 64) != 0) {
            ccDataBuffer.skipBytes(1);
            int sampleLength = (firstByte & 31) * 3;
            int sampleStart = ccDataBuffer.getPosition();
            for (TrackOutput output : outputs) {
                ccDataBuffer.setPosition(sampleStart);
                output.sampleData(ccDataBuffer, sampleLength);
                output.sampleMetadata(presentationTimeUs, 1, sampleLength, 0, null);
            }
        }
    }

    /**
     * Returns -9223372036854775807 unless every check passes: at least 5 bytes left, bit 23 of the
     * header clear, bits 8 to 20 equal to pid, bit 5 set, then a byte of at least 7 with 7 bytes
     * still left, and bit 4 set in the next byte.
     */
    public static long readGranule(ParsableByteArray packet, int startOfPacket, int pid) {
        packet.setPosition(startOfPacket);
        if (packet.bytesLeft() < 5) {
            return -9223372036854775807L;
        }
        int header = packet.readInt();
        if ((8388608 & header) != 0) {
            return -9223372036854775807L;
        }
        if (((header & 2096896) >> 8) == pid && (header & 32) != 0) {
            if (packet.readUnsignedByte() >= 7 && packet.bytesLeft() >= 7) {
                if ((packet.readUnsignedByte() & 16) == 16) {
                    byte[] valueBytes = new byte[6];
                    packet.readBytes(valueBytes, 0, 6);
                    // Builds a 33-bit value from the first five bytes, dropping the low 7 bits of
                    // the fifth: bytes 0, 0, 0, 1, 128 give (1 << 1) | (128 >> 7) = 3.
                    return (valueBytes[0] & 0xffL) << 25 | (valueBytes[1] & 0xffL) << 17 | (valueBytes[2] & 0xffL) << 9 | (valueBytes[3] & 0xffL) << 1
                            | (valueBytes[4] & 0xffL) >> 7;
                }
            }
            return -9223372036854775807L;
        }
        return -9223372036854775807L;
    }

    /**
     * Skips one byte and reads a 24-bit block length. Each 18-byte point gives a sample number and
     * an offset, and its last 2 bytes are skipped. A sample number of -1 ends the table early and
     * trims both arrays: a length of 54 gives 3 points, and -1 in the second leaves 1.
     */
    public static FlacStreamMetadata.SeekTable readSeekTable(ParsableByteArray data) {
        data.skipBytes(1);
        int length = data.readUnsignedInt24();
        long endPosition = data.getPosition() + length;
        int pointCount = length / 18;
        long[] sampleNumbers = new long[pointCount];
        long[] offsets = new long[pointCount];
        for (int i = 0; i < pointCount; i++) {
            long sampleNumber = data.readLong();
            if (sampleNumber == -1) {
                sampleNumbers = Arrays.copyOf(sampleNumbers, i);
                offsets = Arrays.copyOf(offsets, i);
                break;
            }
            sampleNumbers[i] = sampleNumber;
            offsets[i] = data.readLong();
            data.skipBytes(2);
        }
        // Moves to the block end whether or not the loop stopped early, so the next read starts
        // right after the block.
        data.skipBytes((int) (endPosition - data.getPosition()));
        return new FlacStreamMetadata.SeekTable(sampleNumbers, offsets);
    }

    /**
     * Reads a length-prefixed vendor string, a comment count and that many length-prefixed
     * comments, all little-endian. The count may be at most a quarter of the bytes left, since
     * each comment needs a 4-byte length. The returned length is 11 plus the vendor length, plus
     * 4, plus each comment length plus 4, plus 1: vendor 5 with comments of 3 and 4 gives 16 + 4 +
     * 7 + 8 + 1 = 36.
     */
    public static VorbisUtil.CommentHeader readVorbisComments(ParsableByteArray data, boolean hasHeader, boolean hasFramingBit) throws ParserException {
        if (hasHeader) {
            checkVorbisHeader(3, data, false);
        }
        String vendor = data.readString((int) data.readLittleEndianUnsignedInt());
        int length = 11 + vendor.length();
        long commentCount = data.readLittleEndianUnsignedInt();
        if (commentCount < 0 || commentCount > data.bytesLeft() / 4) {
            throw new ParserException("invalid comment count: " + commentCount);
        }
        String[] comments = new String[(int) commentCount];
        int totalLength = length + 4;
        for (int i = 0; i < commentCount; i++) {
            comments[i] = data.readString((int) data.readLittleEndianUnsignedInt());
            totalLength += comments[i].length() + 4;
        }
        // Without a framing bit no byte is read; with one, a byte whose bit 0 is clear throws.
        if (!hasFramingBit || (data.readUnsignedByte() & 1) != 0) {
            return new VorbisUtil.CommentHeader(vendor, comments, totalLength + 1);
        }
        throw new ParserException("framing bit expected to be set");
    }

    /**
     * Reads consecutive tags at the peek position, one 10-byte header at a time, until input ends
     * or a header lacks the ID3 mark. Only the first tag that decodes to non-null metadata is
     * decoded; later tags are skipped by size. withoutPredicate gives the decoder a null
     * predicate, otherwise NO_FRAMES_PREDICATE. Returns null when nothing was decoded or the
     * result has no entries.
     */
    public static Metadata readId3Metadata(DefaultExtractorInput input, boolean withoutPredicate) throws IOException,
            EOFException, InterruptedException {
        Metadata noMetadata = null;
        Id3Decoder.FramePredicate framePredicate;
        if (withoutPredicate) {
            framePredicate = null;
        } else {
            int id3Constant = Id3Decoder.ID3_TAG;
            framePredicate = Id3Decoder.NO_FRAMES_PREDICATE;
        }
        ParsableByteArray scratch = new ParsableByteArray(10);
        Metadata metadata = null;
        int peekedBytes = 0;
        while (true) {
            try {
                input.peekFully(scratch.getData(), 0, 10, false);
            } catch (EOFException endOfInput) {
                break;
            }
            scratch.setPosition(0);
            // "ID3"
            if (scratch.readUnsignedInt24() != 4801587) {
                break;
            }
            // Skips the three bytes between the mark and the size. The size is synch-safe and
            // excludes the 10-byte header, so a size of 100 makes a 110-byte tag.
            scratch.skipBytes(3);
            int framesLength = scratch.readSynchSafeInt();
            int tagLength = framesLength + 10;
            if (metadata == null) {
                byte[] tagData = new byte[tagLength];
                System.arraycopy(scratch.getData(), 0, tagData, 0, 10);
                input.peekFully(tagData, 10, framesLength, false);
                metadata = new Id3Decoder(framePredicate).decode(tagData, tagLength);
            } else {
                input.advancePeekPosition(framesLength, false);
            }
            peekedBytes += tagLength;
        }
        // The peek position is reset and then advanced by the total over all tags, not just the
        // parsed one.
        input.resetPeekPosition();
        input.advancePeekPosition(peekedBytes, false);
        return metadata != null && metadata.length() != 0 ? metadata : noMetadata;
    }

    /**
     * One RIFF chunk header: a big-endian id and a little-endian size.
     */
    private static final class ChunkHeader {
        public final int id;
        public final long size;

        private ChunkHeader(int id, long size) {
            this.id = id;
            this.size = size;
        }

        /**
         * Peeks the 8 header bytes at the peek position, so the position moves past them.
         */
        public static ChunkHeader peek(DefaultExtractorInput input, ParsableByteArray scratch)
                throws IOException {
            input.peekFully(scratch.getData(), 0, 8);
            scratch.setPosition(0);
            int id = scratch.readInt();
            // The size is unsigned, so it is held as a long ranging from 0 to 2^32 - 1.
            long size = scratch.readLittleEndianUnsignedInt();
            return new ChunkHeader(id, size);
        }
    }

    /**
     * The "fmt " chunk fields that readWavHeader returns.
     */
    public static final class WavHeader {
        public final int formatType;
        public final int numChannels;
        /**
         * readWavHeader fills this from the fmt chunk's sample rate field.
         */
        public final int frameRateHz;
        public final int averageBytesPerSecond;
        public final int blockSize;
        public final int bitsPerSample;
        /**
         * Holds the fmt chunk bytes past the first 16, or an empty array when there are none.
         */
        public final byte[] extraData;

        public WavHeader(int formatType, int numChannels, int frameRateHz, int averageBytesPerSecond,
                int blockSize, int bitsPerSample, byte[] extraData) {
            this.formatType = formatType;
            this.numChannels = numChannels;
            this.frameRateHz = frameRateHz;
            this.averageBytesPerSecond = averageBytesPerSecond;
            this.blockSize = blockSize;
            this.bitsPerSample = bitsPerSample;
            this.extraData = extraData;
        }
    }
}
