/*
 * Declares native entry points that allocate a ByteBuffer of a given size and free one.
 */
package com.bravolia.module.videocre;

import java.nio.ByteBuffer;

public class JniCommon {
  public static native ByteBuffer nativeAllocateByteBuffer(int size);
  public static native void nativeFreeByteBuffer(ByteBuffer buffer);
}
