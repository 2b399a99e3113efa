/*
 * Wraps a MediaCodec video encoder whose input is a surface. initialize configures and starts the
 * codec, then starts a thread running drainOutput. Before API 23 it also creates the codec's own
 * input surface, an EGL context and a shader program, so encodeFrame can draw texture frames on
 * the caller's thread. running, waitKeyFrame and released are volatile because the caller sets
 * them while the output thread reads them to decide which buffers reach the listener. release ends
 * the stream, stops the thread, then frees the codec, EGL surface and input surface in that order.
 */
package com.recorder.app.media.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Bundle;
import android.view.Surface;

import com.bravolia.module.videocre.Logging;
import com.recorder.app.media.frame.VideoBuffer;
import com.recorder.app.media.frame.VideoFrame;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import media.surface.ProjectionCapture;
import media.surface.Result;
import media.surface.texture.factory.SurfaceTextureFactory;

/**
 * H.264 encoder fed by a surface. Output is drained on its own thread. While not running the
 * output is dropped, and after running again it restarts at a key frame.
 */
public class SurfaceVideoEncoder implements MediaMuxerListener {
    /**
     * Passes positions through and maps texture coordinates by the frame's transform matrix, so
     * the frame's transform is applied when sampling.
     */
    public static final String VERTEX_SHADER = "attribute vec4 aPosition;\n"
            + "attribute vec4 aTexCoord;\n"
            + "uniform mat4 uTexMatrix;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  gl_Position = aPosition;\n"
            + "  vTexCoord = (uTexMatrix * aTexCoord).xy;\n"
            + "}\n";
    /**
     * Samples an external OES texture, matching the GL_TEXTURE_EXTERNAL_OES binding in
     * encodeFrame.
     */
    public static final String FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 vTexCoord;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(sTexture, vTexCoord);\n"
            + "}\n";
    /**
     * Four vertices, each given as x, y then s, t. Corners (-1,-1), (1,-1), (-1,1) and (1,1) map
     * to texture (0,0), (1,0), (0,1) and (1,1), and drawn as a triangle strip they cover the
     * viewport.
     */
    public static final float[] QUAD = {-1f, -1f, 0f, 0f, 1f, -1f, 1f, 0f, -1f, 1f, 0f, 1f, 1f, 1f, 1f, 1f};

    public final SurfaceTextureFactory eglFactory;
    public final Surface inputSurface;
    public final ProjectionCapture codecInfo;
    public final boolean highProfile;
    public final String tag = "SurfaceVideoEncoder@" + System.identityHashCode(this);
    public MediaCodec codec;
    public VideoEncoderListener listener;
    public VideoEncoderConfig config;
    public Thread outputThread;
    public volatile boolean running;
    /**
     * Raised when running resumes; the output thread drops buffers until one flagged as a key
     * frame clears it.
     */
    public volatile boolean waitKeyFrame;
    public volatile boolean released;
    public Surface codecSurface;
    public EGLContext eglContext;
    public EGLSurface eglSurface;
    public int program;
    public FloatBuffer quad;

    public SurfaceVideoEncoder(SurfaceTextureFactory eglFactory, Surface inputSurface, ProjectionCapture codecInfo,
                               boolean highProfile) {
        this.eglFactory = eglFactory;
        this.inputSurface = inputSurface;
        this.codecInfo = codecInfo;
        this.highProfile = highProfile;
    }

    @Override
    public Result initialize(VideoEncoderConfig config, VideoEncoderListener listener) {
        this.config = config;
        this.listener = listener;
        MediaFormat format = MediaFormat.createVideoFormat(codecInfo.mimeType, config.width, config.height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, config.bitrate * 1000);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, config.frameRate);
        // Key frames come every second, which also bounds how long waitKeyFrame can hold back
        // output after a resume.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        try {
            codec = MediaCodec.createEncoderByType(codecInfo.mimeType);
            if (highProfile) {
                setHighProfile(format);
            }
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            if (Build.VERSION.SDK_INT >= 23) {
                // The codec reads the persistent surface, so no EGL setup happens and eglSurface
                // stays null on this path.
                codec.setInputSurface(inputSurface);
            } else {
                codecSurface = codec.createInputSurface();
                setupEgl();
            }
            codec.start();
        } catch (Exception e) {
            Logging.logThrowable(tag, "initialize failed", e);
            // release copes with a partly built encoder: outputThread is still null here, so it
            // only marks released and frees whatever codec and EGL objects exist.
            release();
            throw new IllegalStateException("video encoder initialize failed: " + e.getMessage(), e);
        }
        Logging.log(2, tag, "initialize: " + format);
        listener.onFormatStarted(format);
        outputThread = new Thread(new Runnable() {
            @Override
            public void run() {
                drainOutput();
            }
        }, "SurfaceVideoEncoderOutput");
        outputThread.start();
        return Result.OK;
    }

    /**
     * Uses the high profile at the highest level the codec offers for it, when it offers it.
     */
    public void setHighProfile(MediaFormat format) {
        try {
            MediaCodecInfo.CodecCapabilities capabilities = codec.getCodecInfo().getCapabilitiesForType(codecInfo.mimeType);
            int level = 0;
            // Keeps the largest level value listed for the High profile; level stays 0 and the
            // format is unchanged when the codec lists none.
            for (MediaCodecInfo.CodecProfileLevel profileLevel : capabilities.profileLevels) {
                if (profileLevel.profile == MediaCodecInfo.CodecProfileLevel.AVCProfileHigh) {
                    level = Math.max(level, profileLevel.level);
                }
            }
            if (level > 0) {
                format.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.AVCProfileHigh);
                format.setInteger(MediaFormat.KEY_LEVEL, level);
            }
        } catch (Exception e) {
            Logging.log(3, tag, "no high profile: " + e.getMessage());
        }
    }

    public void setupEgl() {
        // The new context shares objects with eglFactory's context, so the frame's texture id is
        // usable when drawing here.
        eglContext = eglFactory.createSharedContext();
        eglSurface = eglFactory.createWindowSurface(codecSurface);
        // Makes the context current on the thread calling initialize; encodeFrame makes it current
        // again before every draw.
        eglFactory.makeCurrent(eglSurface, eglContext);
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compileShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, compileShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);
        // glVertexAttribPointer reads from a direct buffer in native byte order, four bytes per
        // float.
        quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quad.put(QUAD).position(0);
    }

    public static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        // A failed compile throws with the driver log; inside initialize this ends in release and
        // an IllegalStateException.
        if (status[0] != GLES20.GL_TRUE) {
            throw new RuntimeException("compile shader failed: " + GLES20.glGetShaderInfoLog(shader));
        }
        return shader;
    }

    @Override
    public Result setRunning(boolean running) {
        if (this.running != running) {
            this.running = running;
            if (running) {
                // Raised before the key-frame request, so the requested key frame clears it rather
                // than arriving first.
                waitKeyFrame = true;
                requestKeyFrame();
                listener.onStart();
            } else {
                listener.onStop();
            }
        }
        return Result.OK;
    }

    public void requestKeyFrame() {
        if (codec == null) {
            return;
        }
        Bundle params = new Bundle();
        // Asks the codec for a sync frame soon; 0 is the value the platform expects for this key.
        params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
        codec.setParameters(params);
    }

    /**
     * Draws the frame into the codec's input surface; only encoders without a persistent surface
     * take frames.
     */
    @Override
    public Result encodeFrame(VideoFrame frame, FrameFlags flags) {
        if (eglSurface == null || released) {
            // Returns OK rather than ERROR, so callers feeding frames on API 23+ or after release
            // see success.
            return Result.OK;
        }
        if (flags.isKeyFrame()) {
            requestKeyFrame();
        }
        eglFactory.makeCurrent(eglSurface, eglContext);
        GLES20.glViewport(0, 0, config.width, config.height);
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, frame.textureId);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "sTexture"), 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, frame.transformMatrix, 0);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
        quad.position(0);
        // A 16-byte stride is one vertex of four floats. Position reads floats 0–1 and, after the
        // buffer is moved to 2, texture coordinates read floats 2–3.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(position);
        quad.position(2);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        // Gives the codec the frame's timestamp in nanoseconds instead of the swap time.
        EGLExt.eglPresentationTimeANDROID(eglFactory.display, eglSurface, frame.timestampNs);
        // Swapping submits the drawn frame to the codec's input surface; a failed swap is reported
        // as ERROR.
        if (!EGL14.eglSwapBuffers(eglFactory.display, eglSurface)) {
            return Result.ERROR;
        }
        return Result.OK;
    }

    /**
     * Runs on the output thread until the end of the stream or release.
     */
    public void drainOutput() {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (!released) {
            int index;
            try {
                // The 10 ms timeout lets the loop recheck released. A codec stopped underneath the
                // thread throws IllegalStateException, which ends the thread.
                index = codec.dequeueOutputBuffer(info, 10000L);
            } catch (IllegalStateException e) {
                Logging.log(3, tag, "output ended: " + e.getMessage());
                return;
            }
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                listener.onOutputFormatChanged(codec.getOutputFormat());
            } else if (index >= 0) {
                ByteBuffer output = codec.getOutputBuffer(index);
                boolean configData = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                boolean keyFrame = (info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
                if (keyFrame) {
                    // Any key frame clears the wait, even while not running.
                    waitKeyFrame = false;
                }
                // Dropped buffers, whether paused or before the first key frame, are still
                // released below, so the codec keeps getting its output buffers back.
                if (running && !waitKeyFrame && !configData && info.size > 0 && output != null) {
                    output.position(info.offset);
                    output.limit(info.offset + info.size);
                    listener.onBufferReady(new VideoBuffer(output), info);
                }
                codec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }

    /**
     * Ends the stream, waits up to a second for the last output and frees the codec.
     */
    @Override
    public Result release() {
        if (codec != null && outputThread != null) {
            try {
                // This ends the stream for surface input, which both paths use. The join gives
                // drainOutput up to a second to reach the end-of-stream buffer.
                codec.signalEndOfInputStream();
                outputThread.join(1000L);
            } catch (Exception e) {
                Logging.log(3, tag, "end of stream failed: " + e.getMessage());
            }
        }
        // A thread still running leaves its loop at the next poll, and the second join waits up to
        // another second, so release can take up to two seconds.
        released = true;
        if (outputThread != null) {
            try {
                outputThread.join(1000L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (codec != null) {
            try {
                // Stopped only after the output thread was given time to finish, so the thread is
                // less likely to be dequeuing while the codec stops.
                codec.stop();
            } catch (Exception e) {
                Logging.log(3, tag, "stop failed: " + e.getMessage());
            }
            codec.release();
            codec = null;
        }
        // A second call finds the codec, EGL surface and input surface already null and frees
        // nothing again.
        if (eglSurface != null) {
            eglFactory.release(eglSurface, eglContext);
            eglSurface = null;
            eglContext = null;
        }
        if (codecSurface != null) {
            codecSurface.release();
            codecSurface = null;
        }
        return Result.OK;
    }
}
