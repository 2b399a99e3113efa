/*
 * Writes a small MP4 recording and registers its metadata with Robolectric's retriever shadow.
 * place chooses the name and folder, mp4 assembles the bytes from nested boxes made by box, whose
 * bodies come from ints and cat, and the metadata is keyed by the file's uri string, so a
 * retriever opened on that uri reads back the given duration, width and height.
 */
package com.bravolia.module.videoedit;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import app.common.media.MediaType;
import app.util2.FileUtil;
import app.util2.TimeFormatter;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * A recording as the recorder leaves it: a small real MP4 (one 'H263' video track of key frames, FRAME_MS apart, each
 * SAMPLE bytes, the samples at the file's end) in the recorder's save folder under the recorder's name, with the
 * metadata a device's retriever reads from it. The host's player parses it; no decoder is needed to prepare.
 */
final class TestRecording {
  static final int FRAME_MS = 100;
  static final int SAMPLE = 200;

  private TestRecording() {}

  static File place(Date when, int width, int height, int durationMs) throws IOException {
    File template = FileUtil.createSaveFile(MediaType.MP4.getExtension());
    // The part of the template name before its first underscore is kept as the prefix; a template
    // name with no underscore makes substring throw.
    String prefix = template.getName().substring(0, template.getName().indexOf('_'));
    File file = new File(template.getParentFile(), prefix + "_" + TimeFormatter.fileNameFormat.format(when) + ".mp4");
    // Only whole frames are written: 8050 ms still gives 80 frames, so the MP4's own duration is
    // 8000 while the retriever reports 8050.
    int frames = durationMs / FRAME_MS;
    try (FileOutputStream out = new FileOutputStream(file)) {
      out.write(mp4(width, height, frames));
    }
    file.setLastModified(when.getTime());
    String uri = Uri.fromFile(file).toString();
    ShadowMediaMetadataRetriever.addMetadata(uri, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
    ShadowMediaMetadataRetriever.addMetadata(uri, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(width));
    ShadowMediaMetadataRetriever.addMetadata(uri, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(height));
    return file;
  }

  /**
   * The 32-bit size counts the 8 bytes of size and type plus the body, so an empty box is 8 bytes
   * long.
   */
  static byte[] box(String type, byte[]... parts) throws IOException {
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    for (byte[] p : parts) body.write(p);
    return cat(ints(body.size() + 8, type), body.toByteArray());
  }

  static byte[] cat(byte[]... parts) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    for (byte[] p : parts) out.write(p);
    return out.toByteArray();
  }

  /** Integers as 32 bits, shorts as 16, strings as ASCII, byte arrays as they are. */
  static byte[] ints(Object... values) throws IOException {
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    DataOutputStream d = new DataOutputStream(b);
    for (Object v : values) {
      // DataOutputStream writes big-endian, as MP4 boxes need; any value that is not an Integer,
      // Short or String must be a byte array, or the cast throws.
      if (v instanceof Integer) d.writeInt((Integer) v);
      else if (v instanceof Short) d.writeShort((Short) v);
      else if (v instanceof String) d.write(((String) v).getBytes(StandardCharsets.US_ASCII));
      else d.write((byte[]) v);
    }
    return b.toByteArray();
  }

  static byte[] mp4(int width, int height, int frames) throws IOException {
    int duration = frames * FRAME_MS;
    byte[] matrix = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000);
    byte[] ftyp = box("ftyp", ints("isom", 0x200, "isom", "iso2", "mp41"));
    byte[] entry = box("H263", ints(new byte[6], (short) 1, (short) 0, (short) 0, 0, 0, 0, (short) width, (short) height,
        0x480000, 0x480000, 0, (short) 1, new byte[32], (short) 0x18, (short) -1));
    byte[] moov = null;
    // Two passes are needed because the chunk offset depends on moov's length: the first pass
    // builds moov with offset 0, and the second points stco past ftyp, moov and mdat's 8-byte
    // header at the first sample. The offset is a fixed 32-bit field, so moov's length does not
    // change between passes.
    for (int offset = 0, pass = 0; pass < 2; pass++, offset = ftyp.length + moov.length + 8) {
      byte[] stbl = box("stbl", box("stsd", ints(0, 1), entry), box("stts", ints(0, 1, frames, FRAME_MS)),
          box("stsc", ints(0, 1, 1, frames, 1)), box("stsz", ints(0, SAMPLE, frames)), box("stco", ints(0, 1, offset)));
      byte[] minf = box("minf", box("vmhd", ints(1, 0, 0)), box("dinf", box("dref", ints(0, 1), box("url ", ints(1)))), stbl);
      byte[] mdia = box("mdia", box("mdhd", ints(0, 0, 0, 1000, duration, (short) 0x55c4, (short) 0)),
          box("hdlr", ints(0, 0, "vide", 0, 0, 0, "Video", new byte[1])), minf);
      byte[] tkhd = box("tkhd", ints(7, 0, 0, 1, 0, duration, 0, 0, 0, 0, matrix, width << 16, height << 16));
      moov = box("moov", box("mvhd", ints(0, 0, 0, 1000, duration, 0x10000, (short) 0x100, (short) 0, 0, 0, matrix,
          new byte[24], 2)), box("trak", tkhd, mdia));
    }
    byte[] samples = new byte[frames * SAMPLE];
    // Every byte of sample k holds k, so copied samples can be told apart by frame; for example,
    // bytes 200 to 399 are all 1.
    for (int i = 0; i < samples.length; i++) samples[i] = (byte) (i / SAMPLE);
    return cat(ftyp, moov, box("mdat", samples));
  }
}
