/*
 * Records the screen through a MediaProjection by assembling a CaptureSession of components. These
 * are a media writer, a surface-fed video encoder, a screen capture component and, when any audio
 * source applies, an audio encoder with one capture component per source. prepare builds that
 * chain from a RecordMediaInfo and runs its init step; start and stop run the start and stop
 * steps, and release disposes the session and forgets it. Components report status and errors back
 * to this object, which posts them to the main thread. Calls must follow the order prepare, start,
 * stop, each checked against the session state.
 */
package app.recorder.media

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import com.bravolia.module.videocre.Logging
import app.common.AppUtils as SdkUtils
import app.util2.ToastUtils as HandlerUtils
import app.util2.Logger2
import app.util2.PermissionUtil
import app.util2.ThreadUtils
import app.core.base.recorder.api.AudioSource
import app.core.base.recorder.api.RecordMediaInfo
import media.surface.AudioCodecs
import media.surface.InputSurfaceCreator
import media.surface.ModuleException
import media.surface.ModuleType
import media.surface.ProjectionCapture
import media.surface.Result
import media.surface.SurfaceHelper
import media.surface.SurfaceTextureCallback
import media.surface.SurfaceTextureHelperCreator
import media.writer.AndroidMediaWriter
import media.writer.MediaWriter
import audio.capture.AudioSource as AudioCaptureSource
import app.engine.core.media.audio.AudioSoundMixer
import e.e.a.m.d0.VideoRenderThread
import app.media.capture.CaptureSession
import app.media.capture.DisposeStep
import app.media.capture.InitStep
import app.media.capture.SessionState
import app.media.capture.StartStep
import app.media.capture.StopStep
import app.capture2.CaptureConfig
import app.capture2.AudioCapturerAndroid
import app.capture2.ProjectionHolder
import app.capture2.ScreenCapturer
import app.capture2.ScreenCapturerAndroid
import com.recorder.app.media.encoder.AudioCodecInfo
import com.recorder.app.media.encoder.AudioCodecType
import com.recorder.app.media.encoder.AudioEncoder
import com.recorder.app.media.encoder.AudioEncoderImpl
import com.recorder.app.media.encoder.CodecFactory
import com.recorder.app.media.encoder.MediaCodecUtils
import com.recorder.app.media.encoder.MediaMuxerListener
import com.recorder.app.media.encoder.SurfaceEncoderFactory
import media.component.AudioCaptureComponent
import media.component.AudioEncodeComponent
import media.component.MediaComponent
import media.component.MediaWriteComponent
import media.component.VideoCaptureComponent
import media.component.VideoEncodeComponent
import java.util.Arrays

/**
 * The class implements both listener interfaces so that every component built in prepare reports
 * to the same recorder.
 */
class MediaProjectionRecorder(private val context: Context) : Recorder, MediaComponent.StatusListener, MediaComponent.ErrorListener {
    private val projectionManager: MediaProjectionManager = context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
    @JvmField var callback: Recorder.RecorderListener? = null
    /**
     * The session is set only by prepare and cleared by release; start and stop throw through
     * checkNotNull while it is null.
     */
    private var session: CaptureSession? = null

    /**
     * Pause has no separate step: it runs the full stop step, and resume runs the start step, so
     * both obey the same state checks.
     */
    override fun pause(): Boolean = stop()

    override fun resume(): Boolean = start()

    /**
     * A session still below INIT fails requireAtLeast with IllegalStateException, which is logged
     * and skips disposal. Otherwise the session moves to IDLE and the dispose step runs. The
     * session reference is dropped in either case.
     */
    override fun release() {
        val currentSession = session
        if (currentSession != null) {
            HandlerUtils.ensureMainThread()
            val stateTracker = currentSession.state
            val initialized = try {
                stateTracker.requireAtLeast(SessionState.INIT)
                true
            } catch (exception: IllegalStateException) {
                Logging.log(2, "MediaCaptureSession", exception.message)
                false
            }
            if (initialized) {
                val state = SessionState.IDLE
                Logging.log(2, "MediaCaptureSession", "prepare to state: $state")
                currentSession.state.moveTo(state)
                currentSession.runSteps(DisposeStep.INSTANCE, true)
            }
        }
        session = null
    }

    override fun setCallback(callback: Recorder.RecorderListener?) {
        this.callback = callback
    }

    override fun prepare(recordMediaInfo: RecordMediaInfo, mediaProjectionData: Intent): Boolean {
        val mediaProjection: MediaProjection
        try {
            // The intent is the result data of a screen-capture request. Any failure here is
            // reported as 2301 and nothing is built.
            mediaProjection = projectionManager.getMediaProjection(Activity.RESULT_OK, mediaProjectionData)
        } catch (exception: Exception) {
            callback?.onError(2301, 0, exception)
            return false
        }

        // A source whose volume is 0 is left out; with nothing left the audio is muted.
        var audioSource: AudioSource = AudioSource.Mute
        val audioSourceMicInternal = AudioSource.MicInternal
        val audioSourceInternal = AudioSource.Internal
        val audioSourceMic = AudioSource.Mic
        val requestedSource = recordMediaInfo.audioSource
        // Example: MicInternal with mic volume 0 and internal volume 0.5 becomes Internal; with
        // both volumes at 0 it becomes Mute.
        if (requestedSource == audioSourceMicInternal) {
            if (recordMediaInfo.audioMicVolume == 0f && recordMediaInfo.audioInternalVolume == 0f) {
                audioSource = AudioSource.Mute
            } else if (recordMediaInfo.audioMicVolume == 0f) {
                audioSource = audioSourceInternal
            } else if (recordMediaInfo.audioInternalVolume == 0f) {
                audioSource = audioSourceMic
            } else {
                audioSource = audioSourceMicInternal
            }
        } else if ((requestedSource == audioSourceInternal && recordMediaInfo.audioInternalVolume == 0f) ||
                requestedSource == audioSourceMic && recordMediaInfo.audioMicVolume == 0f) {
            audioSource = AudioSource.Mute
        } else {
            audioSource = requestedSource
        }
        // Recording the microphone without it being available is reported as an error.
        if ((audioSource == audioSourceMic || audioSource == audioSourceMicInternal) && !PermissionUtil.isMicrophoneAvailable(context)) {
            // The projection obtained above is stopped before returning, and the failure is
            // reported as 2200.
            mediaProjection.stop()
            callback?.onError(2200, 0, null)
            return false
        }
        val captureSession = CaptureSession(context)
        val sources = ArrayList<AudioCaptureSource>()
        // Playback capture is added only from Android Q, so on older systems Internal yields no
        // source and MicInternal only the mic. An empty list means a video-only recording.
        if (audioSource == audioSourceMic || audioSource == audioSourceMicInternal) {
            sources.add(AudioCaptureSource.MIC)
        }
        if (SdkUtils.isSdkAtLeast(Build.VERSION_CODES.Q) && (audioSource == audioSourceInternal || audioSource == audioSourceMicInternal)) {
            sources.add(AudioCaptureSource.PLAYBACK)
        }
        val writeConfig: MediaWriter.MediaWriterConfig = MediaWriter.MediaWriterConfig().apply {
            path = recordMediaInfo.outputFile.absolutePath
            val tracks = arrayListOf("video")
            // The audio track is declared only when some source will feed it.
            if (!sources.isEmpty()) {
                tracks.add("audio")
            }
            capabilities = tracks
        }
        val writer = AndroidMediaWriter()
        val write: MediaWriteComponent = MediaWriteComponent(writer, writeConfig).apply {
            statusListener = this@MediaProjectionRecorder
            errorListener = this@MediaProjectionRecorder
        }
        captureSession.enqueue(write)
        // The shared render thread's EGL context is used both by the pre-M texture helper and by
        // the video encoder factory.
        val eglContext = VideoRenderThread.getInstance().getEglContext()
        // From M onward an input surface is created on a dedicated handler thread; earlier
        // versions get a SurfaceTexture helper bound to the EGL context. Each prepare call starts
        // a new HandlerThread.
        val surfaceHelper: SurfaceHelper = if (SdkUtils.isSdkAtLeast(Build.VERSION_CODES.M)) {
            val thread: HandlerThread = HandlerThread("MediaAdvanceRecorder").apply { start() }
            val handler: Handler = Handler(thread.looper)
            HandlerUtils.invokeOnHandler(handler, InputSurfaceCreator(handler, "MediaAdvanceRecorder"))
        } else {
            val textureCallback = SurfaceTextureCallback()
            val thread: HandlerThread = HandlerThread("MediaAdvanceRecorder").apply { start() }
            val handler: Handler = Handler(thread.looper)
            HandlerUtils.invokeOnHandler(handler,
                    SurfaceTextureHelperCreator(eglContext, handler, textureCallback, null, "MediaAdvanceRecorder"))
        }
        val captureParams = ScreenCapturer.CaptureParams().apply {
            width = recordMediaInfo.width
            height = recordMediaInfo.height
            density = recordMediaInfo.density
        }
        // The video encoder is built before the capture component because the capture takes it as
        // its target, and its output listener is the writer.
        val videoEncode: VideoEncodeComponent = let {
            val videoConfig: MediaMuxerListener.VideoEncoderConfig = MediaMuxerListener.VideoEncoderConfig().apply {
                width = recordMediaInfo.width
                height = recordMediaInfo.height
                frameRate = recordMediaInfo.frameRate
                // bitRate is in bits per second while this config takes thousands, so 7,500,000
                // becomes 7500.
                bitrate = recordMediaInfo.bitRate / 1000
            }
            val encoderFactory = SurfaceEncoderFactory(eglContext, surfaceHelper.getSurface(true), false, true)
            val encoder = encoderFactory.createEncoder(ProjectionCapture.DEFAULT)
            VideoEncodeComponent(encoder, videoConfig).apply {
                statusListener = this@MediaProjectionRecorder
                errorListener = this@MediaProjectionRecorder
                listener = writer
            }
        }
        captureSession.enqueue(videoEncode)
        // One holder wraps the projection and is shared by the screen capturer and every audio
        // capturer.
        val holder: ProjectionHolder = ProjectionHolder(mediaProjection)
        val capturer = ScreenCapturerAndroid(context, holder, null)
        val screenCapture: VideoCaptureComponent = VideoCaptureComponent(surfaceHelper, capturer, videoEncode, captureParams).apply {
            statusListener = this@MediaProjectionRecorder
            errorListener = this@MediaProjectionRecorder
        }
        captureSession.enqueue(screenCapture)
        if (!sources.isEmpty()) {
            val samplingRate = recordMediaInfo.audioSamplingRate
            val encoderConfig = AudioEncoder.AudioEncoderConfig().apply {
                channelCount = 1
                sampleRate = samplingRate
                // The 96000 bits per second from RecordMediaInfo becomes 96 here.
                bitrate = recordMediaInfo.audioEncodingBitRate / 1000
                encoding = 2
            }
            val codec = AudioCodecs.DEFAULT

            // Collect every AAC encoder, only to log them.
            val supportedCodecs = ArrayList<AudioCodecInfo>()
            val aacType = AudioCodecType.AAC
            val aacEncoders = ArrayList<MediaCodecInfo?>()
            var index = 0
            try {
                // An index whose info cannot be read is logged and skipped. Any other throwable
                // ends the scan but keeps the encoders already found.
                while (index < MediaCodecList.getCodecCount()) {
                    val info: MediaCodecInfo? = try {
                        MediaCodecList.getCodecInfoAt(index)
                    } catch (exception: IllegalArgumentException) {
                        Logging.logThrowable("HardwareAudioEncoderFactory", "Cannot retrieve encoder codec info", exception)
                        null
                    }
                    if (info != null && info.isEncoder && MediaCodecUtils.isTypeSupported(info, aacType)) {
                        aacEncoders.add(info)
                    }
                    index++
                }
            } catch (exception: Throwable) {
                Logging.logThrowable("HardwareAudioEncoderFactory", "findAllCodecForType exception", exception)
            }
            for (info in aacEncoders) {
                if (info != null) {
                    supportedCodecs.add(AudioCodecInfo("AAC=" + info.name, null))
                }
            }
            Logging.log(2, "HardwareAudioEncoderFactory",
                    "supported codecs for: " + codec.name + ", " + Arrays.toString(supportedCodecs.toTypedArray()))

            // Use the first encoder that supports the default codec.
            val codecType = AudioCodecType.valueOf(codec.name)
            // codecType comes from valueOf, which throws IllegalArgumentException for a name that
            // is not an AudioCodecType constant. codecInfo stays null when no encoder matches or
            // the scan throws, and the encode component then receives a null encoder.
            var codecInfo: MediaCodecInfo? = null
            try {
                var codecIndex = 0
                while (codecIndex < MediaCodecList.getCodecCount()) {
                    val info: MediaCodecInfo? = try {
                        MediaCodecList.getCodecInfoAt(codecIndex)
                    } catch (exception: IllegalArgumentException) {
                        Logging.logThrowable("HardwareAudioEncoderFactory", "Cannot retrieve encoder codec info", exception)
                        null
                    }
                    if (info != null && info.isEncoder && MediaCodecUtils.isTypeSupported(info, codecType)) {
                        codecInfo = info
                        break
                    }
                    codecIndex++
                }
            } catch (exception: Throwable) {
                Logging.logThrowable("HardwareAudioEncoderFactory", "findCodecForType exception", exception)
                codecInfo = null
            }
            val audioEncoder = if (codecInfo == null) {
                null
            } else {
                AudioEncoderImpl(CodecFactory(), codecInfo.name, codecType, codec.params)
            }
            val audioEncodeComponent: AudioEncodeComponent = AudioEncodeComponent(audioEncoder, encoderConfig).apply {
                statusListener = this@MediaProjectionRecorder
                errorListener = this@MediaProjectionRecorder
            }
            captureSession.enqueue(audioEncodeComponent)
            // The writer receives the encoded audio, matching the audio track declared in
            // writeConfig.
            audioEncodeComponent.encoderListener = writer
            var sink: AudioSoundMixer? = null
            // A mixer sits between the captures and the encoder only when two sources must be
            // combined; a single source gets a null sink.
            if (sources.size > 1) {
                sink = AudioSoundMixer()
            }
            for (captureSource in sources) {
                val audioConfig = CaptureConfig.Settings().apply {
                    // width is the sample rate, height the channel count and bitrate the encoding.
                    width = samplingRate
                    height = 1
                    bitrate = 2
                }
                when (captureSource) {
                    // For the mic, both muted and enabled take the noise-reduction flag. Other
                    // sources only get a volume scale, the internal volume already halved by
                    // RecordMediaInfo.create.
                    AudioCaptureSource.MIC -> {
                        audioConfig.scale = recordMediaInfo.audioMicVolume
                        audioConfig.muted = recordMediaInfo.audioNoiseReduction
                        audioConfig.enabled = recordMediaInfo.audioNoiseReduction
                    }
                    else -> audioConfig.scale = recordMediaInfo.audioInternalVolume
                }
                val capture = AudioCapturerAndroid(captureSource, holder)
                val audioCapture: AudioCaptureComponent = AudioCaptureComponent(capture, sink, audioEncodeComponent, audioConfig).apply {
                    statusListener = this@MediaProjectionRecorder
                    errorListener = this@MediaProjectionRecorder
                }
                captureSession.enqueue(audioCapture)
            }
        }
        // The session is stored before the init step, so a failed init leaves it at IDLE. start
        // then fails its INIT check, and release skips disposal.
        session = captureSession
        HandlerUtils.ensureMainThread()
        captureSession.state.requireAtLeast(SessionState.IDLE)
        val state = SessionState.INIT
        Logging.log(2, "MediaCaptureSession", "prepare to state: $state")
        val result: Result
        // The state advances only when the init steps succeed, and the Result is reduced to a
        // Boolean for the caller.
        if (captureSession.runSteps(InitStep(captureSession), false)) {
            captureSession.state.moveTo(state)
            result = Result.OK
        } else {
            result = Result.ERROR
        }
        return result == Result.OK
    }

    override fun onError(type: Int, exception: ModuleException) {
        // Errors raised while disposing are only reported.
        if (type == 6203 || type == 6303 || type == 7203 || type == 8033) {
            Logger2.reportError2("MediaAdvanceRecorder", exception, "got dispose error: $type")
            return
        }
        // All other error codes are posted through ErrorNotifyTask to run on the main thread.
        ThreadUtils.runOnMainThread(ErrorNotifyTask(type, this, exception))
    }

    override fun onStatus(moduleType: ModuleType?, status: Int) {
        // The module type is dropped; only the status code is forwarded, on the main thread.
        ThreadUtils.runOnMainThread(InfoNotifyTask(this, status))
    }

    /**
     * Requires at least INIT. A failed start step returns false and leaves the state unchanged.
     */
    override fun start(): Boolean {
        val currentSession = checkNotNull(session)
        HandlerUtils.ensureMainThread()
        currentSession.state.requireAtLeast(SessionState.INIT)
        val state = SessionState.START
        Logging.log(2, "MediaCaptureSession", "prepare to state: $state")
        val result: Result
        if (currentSession.runSteps(StartStep.INSTANCE, false)) {
            currentSession.state.moveTo(state)
            result = Result.OK
        } else {
            result = Result.ERROR
        }
        return result == Result.OK
    }

    /**
     * Requires the session to have reached START. On success it moves to STOP; otherwise the state
     * stays and false is returned.
     */
    override fun stop(): Boolean {
        val currentSession = checkNotNull(session)
        HandlerUtils.ensureMainThread()
        currentSession.state.requireAtLeast(SessionState.START)
        val state = SessionState.STOP
        Logging.log(2, "MediaCaptureSession", "prepare to state: $state")
        val result: Result
        if (currentSession.runSteps(StopStep.INSTANCE, false)) {
            currentSession.state.moveTo(state)
            result = Result.OK
        } else {
            result = Result.ERROR
        }
        return result == Result.OK
    }
}
