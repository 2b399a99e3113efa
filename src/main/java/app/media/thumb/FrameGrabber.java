/*
 * Decodes one video frame at a requested time into a Bitmap by feeding the samples of a
 * MediaExtractor's video track into a MediaCodec decoder whose output surface is a SurfaceTexture
 * owned by an offscreen EGL pbuffer. Calls must go prepare(), which opens the source and reads the
 * frame size and rotation, then start(), which builds the EGL source and the decoder, then any
 * number of getFrameAtTime() calls, then release(); checkState enforces this order through the
 * prepared and started flags. EglFrameSource owns the EGL context, the texture, the frame-ready
 * flag and the pixel buffer. GlRenderer draws the texture onto a quad fitted to the video's aspect
 * ratio, and the pixels are read back into the Bitmap.
 */
package app.media.thumb;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.opengl.EGL14;
import android.opengl.Matrix;
import android.os.Build;
import android.view.Surface;

import app.util.AppUtils;
import app.util2.Logger2;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.security.InvalidParameterException;
import java.util.Objects;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import static android.media.MediaCodec.BUFFER_FLAG_CODEC_CONFIG;
import static android.media.MediaCodec.BUFFER_FLAG_END_OF_STREAM;
import static android.media.MediaExtractor.SAMPLE_FLAG_SYNC;
import static android.media.MediaExtractor.SEEK_TO_CLOSEST_SYNC;
import static android.media.MediaExtractor.SEEK_TO_PREVIOUS_SYNC;
import static android.media.MediaFormat.KEY_DURATION;
import static android.media.MediaFormat.KEY_HEIGHT;
import static android.media.MediaFormat.KEY_ROTATION;
import static android.media.MediaFormat.KEY_WIDTH;
import static android.opengl.EGL14.EGL_CONTEXT_CLIENT_VERSION;
import static android.opengl.GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
import static android.opengl.GLES20.*;

public class FrameGrabber
{
  /**
   * Rotation in degrees, taken from KEY_ROTATION or, on API levels below 23, from
   * MediaMetadataRetriever; it stays 0 when neither gives one.
   */
  public int rotation = 0;
  public MediaCodec codec = null;
  public EglFrameSource renderer = null;

  public String dataSource = null;
  public int targetWidth = 480;
  public int targetHeight = 480;

  public boolean prepared = false;
  public boolean started = false;
  /**
   * Starts true and is cleared by getFrameAtTime the first time a queued sample's flags equal
   * SAMPLE_FLAG_SYNC; release() does not reset it.
   */
  public boolean first = true;//尚未送入关键帧
  public MediaExtractor extractor = null;
  public MediaFormat trackFormat = null;
  public int videoTrackIndex = -1;
  /**
   * After prepare() these hold the displayed size, with width and height swapped for a 90 or 270
   * degree rotation, and they set the aspect ratio of the drawn quad.
   */
  public int videoWidth = 0;
  public int videoHeight = 0;
  /**
   * Filled only on the retriever path below API 23, where they feed the swapped-dimensions check.
   */
  public int metaHeight = 0;
  public int metaWidth = 0;
  /**
   * Set only on the retriever path; getFrameAtTime rotates the drawn quad only when this is true,
   * so on the KEY_ROTATION path the size is swapped but no rotation is drawn.
   */
  public boolean rotated = false;

  /**
   * Throws through sneakyThrow, so a checked Exception leaves a method that declares no throws
   * clause; the message is the same whichever flag failed.
   */
  public final void checkState(boolean b, boolean expected)
  {
    try
    {
      if(b != expected) throw new Exception("Can't update after prepared");
    }
    catch(Throwable t)
    {
      throw sneakyThrow(t);
    }
  }

  /**
   * The cast to T is erased at runtime, so the throwable is rethrown unchanged; the
   * RuntimeException return type only lets callers write throw sneakyThrow(t).
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }

  //=============================================================================================================

  public void prepare() throws IOException
  {
    checkState(prepared, false);
    Objects.requireNonNull(dataSource, "invalid argument");

    if(prepared)
    {
      return;
    }

    extractor = new MediaExtractor();
    extractor.setDataSource(dataSource);

    //----------------------------------------------------------
    // 扫描视频轨 并设定将被分析的轨

    int nbTracks = extractor.getTrackCount();
    videoTrackIndex = -1;
    // Takes the first track whose MIME type starts with "video/" and ignores any later video
    // tracks.
    for(int i = 0; i < nbTracks; i++)
    {
      MediaFormat format = extractor.getTrackFormat(i);
      String mi = format.getString(MediaFormat.KEY_MIME);
      if(mi.startsWith("video/"))
      {
        videoTrackIndex = i;
        break;
      }
    }
    if(videoTrackIndex < 0)
    {
      throw new InvalidParameterException("invalid argument");
    }

    // Selecting the track makes readSampleData return only this track's samples.
    extractor.selectTrack(videoTrackIndex);

    //----------------------------------------------------------
    // 读取视频轨属性

    trackFormat = extractor.getTrackFormat(videoTrackIndex);
    long duration = (trackFormat.getLong(KEY_DURATION) / 1000);
    videoHeight = trackFormat.getInteger(KEY_HEIGHT);
    videoWidth = trackFormat.getInteger(KEY_WIDTH);

    // When the track carries a rotation, the width and height are swapped for quarter turns, e.g.
    // a 1920x1080 track at 90 becomes videoWidth 1080 and videoHeight 1920.
    if(trackFormat.containsKey(KEY_ROTATION))
    {
      rotation = trackFormat.getInteger(KEY_ROTATION);
      if(rotation == 90 || rotation == 270)
      {
        int h = videoHeight;
        videoHeight = videoWidth;
        videoWidth = h;
      }
    }
    else if(Build.VERSION.SDK_INT < 23)
    {
      MediaMetadataRetriever retr = null;
      try
      {
        retr = new MediaMetadataRetriever();
        retr.setDataSource(dataSource);
        String rotStr = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        // parseLeadingInt returns -1 for a missing or non-numeric value, so the checks below keep
        // the earlier values in that case.
        int metaRot = parseLeadingInt(rotStr);
        String wStr = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        int metaW = parseLeadingInt(wStr);
        String hStr = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        int metaH = parseLeadingInt(hStr);
        if(metaRot > 0) rotation = metaRot;
        if(metaH > 0) metaHeight = metaH;
        if(metaW > 0) metaWidth = metaW;
      }
      catch(Exception ex)
      {
        // Any failure clears all three values, so the steps below see no rotation and no metadata
        // size.
        rotation = 0;
        metaWidth = 0;
        metaHeight = 0;
      }
      finally
      {
        // The retriever is released on every path, including failure.
        if(retr != null) retr.release();
      }

      if(rotation > 0)
      {
        if(rotation == 90 || rotation == 270)
        {
          int h = videoHeight;
          videoHeight = videoWidth;
          videoWidth = h;
          rotated = true;
        }
      }
      else if(metaHeight == videoWidth && metaWidth == videoHeight && videoHeight != videoWidth)
      {
        // 元数据宽高与轨道宽高互换时按竖屏处理
        rotation = 90;
        rotated = true;
      }
    }

    prepared = true;
  }

  /**
   * Returns the first run of ASCII digits anywhere in s: "90" gives 90, "rot 270deg" gives 270,
   * "12x34" gives 12, while null, a digit-free string or a run too large for an int gives -1.
   */
  public final int parseLeadingInt(String s)
  {
    if(s == null) return -1;
    int end = -1, start = -1;
    try
    {
      for(int i = 0; i < s.length(); i++)
      {
        char ch = s.charAt(i);
        if(ch >= '0' && ch <= '9')
        {
          if(start < 0) start = i;
        }
        else
        {
          if(start >= 0)
          {
            end = i;
            break;
          }
        }
      }
      if(start >= 0)
      {
        // end is still -1 when the digits run to the end of the string, so the rest of the string
        // is taken.
        if(end <= 0) end = s.length();
        s = s.substring(start, end);
        return Integer.parseInt(s);
      }
    }
    catch(Throwable ignored)
    {
    }
    return -1;
  }

  public void start() throws IOException
  {
    checkState(prepared, true);
    checkState(started, false);

    if(targetWidth == 0 || targetHeight == 0)
    {
      throw new InvalidParameterException("invalid parameter");
    }

    int ww = this.targetWidth;
    int hh = this.targetHeight;

    try
    {
      // The frame source must exist before configure, because its Surface becomes the decoder's
      // output; its constructor also makes the EGL context current on this thread, so the GL calls
      // in getFrameAtTime must run on this thread too.
      renderer = new EglFrameSource(ww, hh, videoWidth, videoHeight);

      //----------------------------------------------------------
      // codec

      String mt = trackFormat.getString(MediaFormat.KEY_MIME);
      codec = MediaCodec.createDecoderByType(mt);
      codec.configure(trackFormat, renderer.surface, null, 0);
      codec.start();

      started = true;
    }
    catch(Exception e)
    {
      // The error is logged and rethrown with started still false; whatever was created before the
      // failure is left for release() to free.
      Logger2.error(e.getMessage(), e);
      throw e;
    }
  }

  /**
   * Each step sits in its own try so one failure does not skip the rest; the flags are reset so
   * prepare() can run again, and the frame source is released before the decoder.
   */
  public void release()
  {
    if(renderer != null)
    {
      try
      {
        renderer.release();
      }
      catch(Exception e)
      {
      }
      renderer = null;
    }
    if(codec != null)
    {
      try
      {
        codec.stop();
      }
      catch(Exception e)
      {
      }
      try
      {
        codec.release();
      }
      catch(Exception e)
      {
      }
      codec = null;
    }
    if(extractor != null)
    {
      try
      {
        extractor.release();
      }
      catch(Exception e)
      {
      }
      extractor = null;
    }
    trackFormat = null;
    prepared = false;
    started = false;
  }

  /**
   * timeMs is in milliseconds; opt 0 seeks to the previous sync sample and opt 1 to the closest
   * one, while timeMs -1 skips the seek and decoding continues from the extractor's current
   * position.
   */
  public Bitmap getFrameAtTime(long timeMs, int opt)
  {
    checkState(prepared, true);
    checkState(started, true);

    // In closest-sync mode a frame is accepted after this many decoded frames even if it is still
    // before the target time.
    final int MAX_TOLERANCE_FRAMES = 5;

    boolean done = false;
    boolean eosSend = false;
    int decodeCount = 0;

    long timeUs = timeMs * 1000;

    // A request for time 0 always uses previous-sync mode.
    if(timeUs == 0) opt = 0;

    // opt: 0-前一个关键帧 1-最近的关键帧
    if(timeMs != (long)-1)
    {
      switch (opt)
      {
        case 0://@see SEEK_TO_PREVIOUS_SYNC
          extractor.seekTo(timeUs, SEEK_TO_PREVIOUS_SYNC);
          break;
        case 1://@see SEEK_TO_CLOSEST_SYNC
          extractor.seekTo(timeUs, SEEK_TO_CLOSEST_SYNC);
          break;
      }
    }

    ByteBuffer[] inputBuffers = codec.getInputBuffers();
    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    Bitmap ret = null;

    while (!done)
    {
      boolean render = false;
      //----------------------------------------------------------------------------------------
      // input
      if(!eosSend)
      {
        final long timeout = 10000L;
        // Waits up to 10 ms for a free input buffer; when none is free the loop goes on to drain
        // output.
        int index = codec.dequeueInputBuffer(timeout);
        if (index >= 0)
        {
          ByteBuffer buffer = inputBuffers[index];
          int sampleSize = extractor.readSampleData(buffer, 0);
          // A negative size means the track has no more samples, so an empty end-of-stream buffer
          // is queued and input stops.
          if (sampleSize < 0)
          {
            codec.queueInputBuffer(index, 0, 0, 0, BUFFER_FLAG_END_OF_STREAM);
            eosSend = true;
          }
          else
          {
            if(extractor.getSampleTrackIndex() == videoTrackIndex)
            {
              long t2 = extractor.getSampleTime();
              int f = extractor.getSampleFlags();
              // Sample flags are passed through so the decoder sees which samples are sync
              // samples.
              codec.queueInputBuffer(index, 0, sampleSize, t2, f);//decode
              if(first && f == SAMPLE_FLAG_SYNC)
              {
                first = false;
              }
            }
            extractor.advance();
          }
        }//if
      }
      {
        //--------------------------------------------------------------------------------------------
        // output

        final long timeout2 = 10000L;
        // Waits up to 10 ms; every status code below loops back to feeding more input.
        int index2 = codec.dequeueOutputBuffer(info, timeout2);

        if(index2 == MediaCodec.INFO_TRY_AGAIN_LATER)
        {
          continue;
        }
        else if(index2 == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED)
        {
          codec.getOutputFormat();
          continue;
        }
        else if(index2 == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED)
        {
          continue;
        }
        else if(index2 < 0)
        {
          continue;
        }

        int f2 = info.flags;
        // On end of stream the last buffer is rendered, and a single wait for it is enough.
        if((f2 & BUFFER_FLAG_END_OF_STREAM) != 0)
        {
          done = true;
          render = true;
        }
        else if((f2 & BUFFER_FLAG_CODEC_CONFIG) == 0)
        {
          decodeCount++;
          // 到达目标时间，或最近关键帧模式下已解码足够多的帧
          render = (timeUs <= info.presentationTimeUs) || (opt == 1 && decodeCount >= MAX_TOLERANCE_FRAMES);
        }

        // Releasing with render true sends the buffer to the SurfaceTexture, which calls
        // onFrameAvailable on another thread.
        codec.releaseOutputBuffer(index2, render);
        if(render)
        {
          {
            final long frameWaitTimeoutMs = 5000;
            EglFrameSource r = renderer;
            // The listener sets the flag from another thread, hence the lock. Each wait lasts at
            // most 5 s, and the loop keeps waiting until the flag is set, except after end of
            // stream, where one wait is enough. An interrupt becomes an unchecked exception.
            synchronized (r.frameLock)
            {
              while (!r.frameAvailable)
              {
                try
                {
                  r.frameLock.wait(frameWaitTimeoutMs);
                }
                catch (InterruptedException e)
                {
                  throw new RuntimeException(e);
                }
                if(done) break;
              }
              // The flag is cleared so the next call waits for a new frame.
              r.frameAvailable = false;
            }

            r.renderer.checkGlError("before updateTexImage");
            // Latches the newest decoded image into the external texture; this needs the EGL
            // context current on this thread.
            r.surfaceTexture.updateTexImage();
            EglFrameSource r2 = renderer;
            // The rotation reaches the drawing step only when prepare() set rotated.
            int rot = rotated ? this.rotation : 0;
            r2.renderer.drawFrame(r2.surfaceTexture, rot);
            while (r2.dirty)//首帧再绘制一次
            {
              r2.renderer.drawFrame(r2.surfaceTexture, rot);
              r2.dirty = false;
            }

            // The Bitmap has the target size, which is also the size of the pbuffer.
            Bitmap bm = Bitmap.createBitmap(r2.width, r2.height, Bitmap.Config.ARGB_8888);
            ByteBuffer buf = r2.pixelBuffer;
            buf.rewind();
            // glReadPixels fills pixelBuffer with width*height*4 RGBA bytes; both rewinds make the
            // read and the copy start at byte 0.
            glReadPixels(0, 0, r2.width, r2.height, GL_RGBA, GL_UNSIGNED_BYTE, buf);
            buf.rewind();
            bm.copyPixelsFromBuffer(buf);

            // Flushing drops queued input and output so the next call's seek starts from an empty
            // decoder, which keeps running.
            codec.flush();
            ret = bm;
            break;
          }
        }
      }//----------------------------------------------------------------------
    }
    return ret;
  }

//============================================================================================

  public static class EglFrameSource implements SurfaceTexture.OnFrameAvailableListener
  {
    public GlRenderer renderer = null;
    public int width, height;
    public ByteBuffer pixelBuffer;

    public EGL10 egl;
    public EGLDisplay eglDisplay = EGL10.EGL_NO_DISPLAY;
    public EGLContext eglContext = EGL10.EGL_NO_CONTEXT;
    public EGLSurface eglSurface = EGL10.EGL_NO_SURFACE;
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    /**
     * Written by onFrameAvailable and read by getFrameAtTime, both under frameLock.
     */
    public boolean frameAvailable;
    public Object frameLock = new Object();
    /**
     * True after construction and after release, so the first frame after either is drawn twice.
     */
    public boolean dirty = true;

    /**
     * Hold the video width and height, used only by the fitting step in the constructor.
     */
    public int aspectNumerator = 0;
    public int aspectDenominator = 0;

    public EglFrameSource(int width, int height, int vw, int vh)//输出宽高, 视频宽高
    {
      if(width <= 0 || height <= 0)
      {
        throw new IllegalArgumentException();
      }
      egl = (EGL10)EGLContext.getEGL();
      this.width = width;
      this.height = height;
      this.aspectDenominator = vh;
      this.aspectNumerator = vw;

      eglDisplay = egl.eglGetDisplay(egl.EGL_DEFAULT_DISPLAY);
      if(eglDisplay == egl.EGL_NO_DISPLAY)
      {
        throw new RuntimeException("unable to set thumbnail jni env");
      }
      int[] maj = new int[2];
      if(!egl.eglInitialize(eglDisplay, maj))
      {
        eglDisplay = null;
        throw new RuntimeException("unable to init for thumbnail jni env");
      }

      //==============================================================================================
      {
        // Requests an RGBA 8888 config that supports ES2 and pbuffers; only the first match is
        // used.
        int[] attribList =
          {
            EGL10.EGL_RED_SIZE, 8,
            EGL10.EGL_GREEN_SIZE, 8,
            EGL10.EGL_BLUE_SIZE, 8,
            EGL10.EGL_ALPHA_SIZE, 8,
            EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
            EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
            EGL10.EGL_NONE};

        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        if(!egl.eglChooseConfig(eglDisplay, attribList, configs, configs.length, numConfigs))
        {
          throw new RuntimeException("unable to find RGB888");
        }

        int[] contextAttrs =
          {
            EGL_CONTEXT_CLIENT_VERSION, 2,
            EGL10.EGL_NONE
          };
        eglContext = egl.eglCreateContext(eglDisplay, configs[0], EGL10.EGL_NO_CONTEXT, contextAttrs);
        checkEglError("eglCreateContext");
        if(eglContext == null)
        {
          throw new RuntimeException("null context");
        }

        int[] surfaceAttrs =
          {
            EGL10.EGL_WIDTH, this.width,
            EGL10.EGL_HEIGHT, this.height,
            EGL10.EGL_NONE
          };
        // The pbuffer matches the output size, so it is the region glReadPixels reads.
        eglSurface = egl.eglCreatePbufferSurface(eglDisplay, configs[0], surfaceAttrs);
        checkEglError("eglCreatePbufferSurface");
        if(eglSurface == null)
        {
          throw new RuntimeException("invalid argument");
        }

        dirty = true;

        // Binds the context to the calling thread; every later GL call in this class and in
        // getFrameAtTime depends on it.
        if(!egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext))
        {
          throw new RuntimeException("operation failed");
        }
      }
      //==============================================================================================

      // 按视频宽高比适配到输出尺寸
      int fitW = 0, fitH = 0;
      // Cross products check which side of the video fills the output; the other side overflows
      // and is cropped. E.g. output 480x480 with video 1920x1080: scaledW 921600 is at least
      // scaledH 518400, so fitW is 921600/1080 = 853 and fitH 480, giving w of about 1.78 and h of
      // 1.0.
      if(width != 0 && height != 0)
      {
        int scaledW = this.aspectNumerator * this.height;
        int scaledH = this.aspectDenominator * this.width;
        if(scaledW >= scaledH)
        {
          fitW = scaledW / this.aspectDenominator;
          fitH = this.height;
        }
        else
        {
          fitW = this.width;
          fitH = scaledH / this.aspectNumerator;
        }
      }
      float w = fitW / (float)this.width;
      float h = fitH / (float)this.height;

      //--------------------------------------------------------------------------------------------

      float vtx[] = {-w, h, w, h, -w, -h, w, -h};
      renderer = new GlRenderer(vtx);

      int program = 0;
      // Positions are multiplied by the rotation matrix, and texture coordinates by the
      // SurfaceTexture transform.
      int vertexShader = renderer.loadShader(GL_VERTEX_SHADER,
        "uniform mat4 uMVPMatrix;\nuniform mat4 uSTMatrix;\nattribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying vec2 vTextureCoord;\nvoid main() {\n    gl_Position = uMVPMatrix * aPosition;\n    vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n}\n");
      if(vertexShader != 0)
      {
        int fragmentShader = renderer.loadShader(GL_FRAGMENT_SHADER,
          "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nvarying vec2 vTextureCoord;\nuniform samplerExternalOES sTexture;\nvoid main() {\n    gl_FragColor = texture2D(sTexture, vTextureCoord);\n}\n");
        if(fragmentShader != 0)
        {
          program = glCreateProgram();
          if(program == 0)
          {
            Logger2.error("Could not create program");
          }
          glAttachShader(program, vertexShader);
          renderer.checkGlError("glAttachShader");
          glAttachShader(program, fragmentShader);
          renderer.checkGlError("glAttachShader");
          glLinkProgram(program);
          int[] linkStatus = new int[1];
          glGetProgramiv(program, GL_LINK_STATUS, linkStatus, 0);
          // A failed link logs the info log and sets program to 0, which leads to the exception
          // below.
          if(linkStatus[0] != GL_TRUE)
          {
            Logger2.debug("XLogger", glGetProgramInfoLog(program));
            glDeleteProgram(program);
            program = 0;
          }
        }
      }
      renderer.program = program;
      if(program == 0)
      {
        throw new RuntimeException("failed creating program");
      }
      // Each handle is stored on the renderer and checked; a missing attribute or uniform throws.
      GlRenderer.checkLocation(renderer.positionHandle = glGetAttribLocation(program, "aPosition"), "aPosition");
      GlRenderer.checkLocation(renderer.textureCoordHandle = glGetAttribLocation(renderer.program, "aTextureCoord"), "aTextureCoord");
      GlRenderer.checkLocation(renderer.mvpMatrixHandle = glGetUniformLocation(renderer.program, "uMVPMatrix"), "uMVPMatrix");
      GlRenderer.checkLocation(renderer.stMatrixHandle = glGetUniformLocation(renderer.program, "uSTMatrix"), "uSTMatrix");

      int[] textures = new int[1];
      glGenTextures(1, textures, 0);
      glBindTexture(GL_TEXTURE_EXTERNAL_OES, renderer.textureId = textures[0]);
      renderer.checkGlError("glBindTexture mTextureID");
      // The texture uses the external target, which decoded video frames require, and is clamped
      // at the edges.
      glTexParameterf(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_MIN_FILTER, GL_NEAREST);
      glTexParameterf(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
      glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
      glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);
      renderer.checkGlError("glTexParameter");

      //--------------------------------------------------------------------------------------------

      surfaceTexture = new SurfaceTexture(renderer.textureId);
      surfaceTexture.setOnFrameAvailableListener(this);
      surface = new Surface(surfaceTexture);

      //--------------------------------------------------------------------------------------------

      pixelBuffer = ByteBuffer.allocateDirect(width * height * 4);
      pixelBuffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Runs on another thread; it sets the flag and wakes the waiting decoder loop under the same
     * lock.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture)
    {
      synchronized (frameLock)
      {
        frameAvailable = true;
        frameLock.notifyAll();
      }
    }

    /**
     * Throws with the failing step's name and the EGL error code in hex when the last EGL call
     * failed.
     */
    public final void checkEglError(String msg)
    {
      int error;
      if((error = egl.eglGetError()) != EGL10.EGL_SUCCESS)
      {
        String m = AppUtils.newBuilderWithStrings(msg, ":  error: 0x")
               .append(Integer.toHexString(error)).toString();
        throw new RuntimeException(m);
      }
    }

    /**
     * EGL objects are destroyed only when a display exists, but the Surface and SurfaceTexture are
     * released in every case.
     */
    public void release()
    {
      if(eglDisplay != egl.EGL_NO_DISPLAY)
      {
        egl.eglDestroySurface(eglDisplay, eglSurface);
        egl.eglDestroyContext(eglDisplay, eglContext);
        egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        egl.eglTerminate(eglDisplay);
      }
      eglDisplay = EGL10.EGL_NO_DISPLAY;
      eglContext = EGL10.EGL_NO_CONTEXT;
      eglSurface = EGL10.EGL_NO_SURFACE;

      surface.release();
      surface = null;
      surfaceTexture.release();
      surfaceTexture = null;
      renderer = null;
      dirty = true;
    }
  }

  //============================================================================================

  public static class GlRenderer
  {
    public int program;
    public int textureId = GlRenderer.NO_TEXTURE;
    public int positionHandle, textureCoordHandle, mvpMatrixHandle, stMatrixHandle;
    public FloatBuffer vertexBuffer;
    public float[] mvpMatrix;
    public float[] stMatrix;
    public final float[] vertexCoords =
      {
        -1.0f, -1.0f, 0.0f, 0.0f, 0.0f, 1.0f, -1.0f, 0.0f, 1.0f, 0.0f,
        -1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f
      };
    /**
     * Placeholder id until EglFrameSource assigns a generated texture.
     */
    private static final int NO_TEXTURE = -12345;

    /**
     * vtx holds four x,y pairs that replace the x and y of each vertex at float offsets 0, 5, 10
     * and 15, keeping z and the texture coordinates.
     */
    public GlRenderer(float[] vtx)//[8]
    {
      vertexBuffer = AppUtils.toNativeFloatBuffer(ByteBuffer.allocateDirect(vertexCoords.length * 4));
      vertexCoords[0] = vtx[0];
      vertexCoords[1] = vtx[1];
      vertexCoords[5] = vtx[2];
      vertexCoords[6] = vtx[3];
      vertexCoords[10] = vtx[4];
      vertexCoords[11] = vtx[5];
      vertexCoords[15] = vtx[6];
      vertexCoords[16] = vtx[7];
      // Position is reset so drawFrame's offsets count from the first vertex.
      vertexBuffer.put(vertexCoords).position(0);

      mvpMatrix = new float[16];
      stMatrix = new float[16];
      Matrix.setIdentityM(stMatrix, 0);
    }

    /**
     * Returns the shader handle, or 0 after logging the compile log and deleting the shader when
     * compilation fails; the constructor treats 0 as failure.
     */
    public final int loadShader(int shType, String shSrc) //装载gl着色器
    {
      int glObj = glCreateShader(shType);
      checkGlError("glCreateShader type=" + shType);
      glShaderSource(glObj, shSrc);
      glCompileShader(glObj);
      int[] compiled = new int[1];
      glGetShaderiv(glObj, GL_COMPILE_STATUS, compiled, 0);
      if(compiled[0] == 0)
      {
        Logger2.debug("XLogger", glGetShaderInfoLog(glObj));
        glDeleteShader(glObj);
        return 0;
      }
      return glObj;
    }

    /**
     * A negative location means the name was not found in the linked program.
     */
    public static void checkLocation(int location, String label)
    {
      if(location < 0)
      {
        String s = AppUtils.concatThreeStrings("Unable to locate '", label, "' in program");
        throw new RuntimeException(s);
      }
    }

    /**
     * Logs and throws on the first pending GL error, naming the step in op.
     */
    public void checkGlError(String op)
    {
      int error;
      while((error = glGetError()) != GL_NO_ERROR)
      {
        Logger2.error(op + ": error " + error);
        throw new RuntimeException(op + ": error " + error);
      }
    }

    /**
     * Draws the external texture onto the quad with the SurfaceTexture's transform, rotated around
     * the z axis by rotation degrees, over a green clear colour.
     */
    public void drawFrame(SurfaceTexture st, int rotation)//EGL绘制视频帧
    {
      checkGlError("onDrawFrame start");
      Matrix.setIdentityM(stMatrix, 0);
      st.getTransformMatrix(stMatrix);
      glClearColor(0f, 1f, 0f, 1f);
      glClear(GL_COLOR_BUFFER_BIT);

      glUseProgram(program);
      checkGlError("glUseProgram");

      glActiveTexture(GL_TEXTURE0);
      glBindTexture(GL_TEXTURE_EXTERNAL_OES, textureId);

      vertexBuffer.position(0);
      // Position reads 3 floats from offset 0 and the texture coordinate 2 floats from offset 3,
      // both with a stride of 5 floats.
      glVertexAttribPointer(positionHandle, 3, GL_FLOAT, false, 20, vertexBuffer);
      checkGlError("glVertexAttribPointer maPosition");
      glEnableVertexAttribArray(positionHandle);
      checkGlError("glEnableVertexAttribArray maPositionHandle");
      vertexBuffer.position(3);
      glVertexAttribPointer(textureCoordHandle, 2, GL_FLOAT, false, 20/*5*4*/, vertexBuffer);
      checkGlError("glVertexAttribPointer maTextureHandle");
      glEnableVertexAttribArray(textureCoordHandle);
      checkGlError("glEnableVertexAttribArray maTextureHandle");

      Matrix.setIdentityM(mvpMatrix, 0);
      // The matrix is the identity when rotation is 0, otherwise a rotation of rotation degrees
      // about the z axis.
      if(rotation != 0) Matrix.setRotateM(mvpMatrix, 0, rotation, 0, 0, 1);
      glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0);
      glUniformMatrix4fv(stMatrixHandle, 1, false, stMatrix, 0);
      glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);
      checkGlError("glDrawArrays");
      glBindTexture(GL_TEXTURE_EXTERNAL_OES, 0);
    }
  }

}
