/*
 * Declares native copy routines for YUV frame planes held in ByteBuffers, each taking a row stride
 * per plane together with the frame width and height.
 */
package com.bravolia.module.videocre;

import java.nio.ByteBuffer;

public class YuvHelper {
  public static native void nativeCopyPlane(ByteBuffer src, int srcStride, ByteBuffer dst,
      int dstStride, int width, int height);

  /**
   * Converts I420's separate U and V planes into NV12's single interleaved UV plane.
   */
  public static native void nativeI420ToNV12(ByteBuffer srcY, int srcStrideY, ByteBuffer srcU,
      int srcStrideU, ByteBuffer srcV, int srcStrideV, ByteBuffer dstY, int dstStrideY,
      ByteBuffer dstUV, int dstStrideUV, int width, int height);

  public static native void nativeI420Copy(ByteBuffer srcY, int srcStrideY, ByteBuffer srcU,
      int srcStrideU, ByteBuffer srcV, int srcStrideV, ByteBuffer dstY, int dstStrideY,
      ByteBuffer dstU, int dstStrideU, ByteBuffer dstV, int dstStrideV, int width, int height);

}
