/*
 * Records the screen into a file by drawing a MediaProjection virtual display onto the surface of
 * a platform MediaRecorder, and passes errors and info events to a RecorderListener. prepare must
 * run before start, pause, resume or stop, because those call checkNotNull on the recorder and
 * throw without it. prepare gets the projection, checks the microphone when the mic is the audio
 * source, sets up and prepares the recorder, and then mirrors the screen onto the recorder
 * surface. release frees the recorder and the virtual display and clears both fields. The class is
 * the recorder's own info and error listener and forwards those events, with file-size events
 * collapsed into code 3000.
 */
package app.recorder.media

import android.content.Context
import android.content.Intent
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.AudioManager
import android.media.MediaRecorder
import android.media.MediaRecorder.OnErrorListener
import android.media.MediaRecorder.OnInfoListener
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import app.common.isSdkAtLeast
import app.util2.FileUtil
import app.util2.Logger2
import app.util2.PermissionUtil
import app.recorder.media.Recorder.RecorderListener
import app.core.base.recorder.api.AudioSource
import app.core.base.recorder.api.RecordMediaInfo
import java.io.FileNotFoundException
import java.io.IOException

/**
 * 使用系统 MediaRecoder 接口加录制
 */
internal class MediaSystemRecorder(private val context: Context) : Recorder,
  OnInfoListener, OnErrorListener {
  private val projectionManager =
    context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
  /**
   * Set only in prepare when the audio source is Mic, so the recording callback is registered and
   * unregistered only for mic recordings.
   */
  private var audioManager: AudioManager? = null
  @JvmField var mediaRecorder: MediaRecorder? = null
  private var mediaProjection: MediaProjection? = null
  private var virtualDisplay: VirtualDisplay? = null
  private var listener: RecorderListener? = null
  @JvmField var paused = false
  /**
   * Lazy, so the watcher is built only on the first registration or unregistration, which happens
   * only on Android Q or later.
   */
  private val audioCallback by lazy {
    AudioRecordingWatcher(this)
  }
  
  /**
   * Each release has its own try, so a failure in the recorder still lets the virtual display be
   * released; the projection is not touched here.
   */
  override fun release() {
    try {
      mediaRecorder?.release()
    } catch (e: Exception) {
      Logger2.reportError2("MediaSystemRecorder", e, "release mediaRecorder failed")
    }
    try {
      virtualDisplay?.release()
    } catch (e: Exception) {
      Logger2.reportError2("MediaSystemRecorder", e, "release mediaDisplay failed")
    }
    mediaRecorder = null
    virtualDisplay = null
  }
  
  override fun pause(): Boolean {
    checkNotNull(mediaRecorder).pause()
    return true
  }

  @Throws(IOException::class)
  override fun prepare(mediaInfo: RecordMediaInfo, mediaProjectionData: Intent): Boolean {
    try {
      // -1 is Activity.RESULT_OK. On any failure the listener gets 2301 and no recorder is
      // created.
      mediaProjection = projectionManager.getMediaProjection(-1, mediaProjectionData)
    } catch (th: Exception) {
      listener?.onError(2301, 0, th)
      return false
    }
    val audioSource = mediaInfo.audioSource
    if (audioSource == AudioSource.Mic) {
      // The projection is stopped before returning so it does not stay active after a failed
      // prepare; the listener gets 2200.
      if (!PermissionUtil.isMicrophoneAvailable(context)) {
        mediaProjection?.stop()
        listener?.onError(2200, 0, null)
        return false
      }
      audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }
    // A reset from true to false sends no event, because setPaused reports only a change to true.
    setPaused(false)
    val mediaRecorder = MediaRecorder()
    // Held at once, so release() frees it when a step below throws.
    this.mediaRecorder = mediaRecorder
    val useAudio = mediaInfo.audioSource == AudioSource.Mic
    // MediaRecorder requires the sources before setOutputFormat and the encoders after it, so the
    // two audio blocks cannot be merged.
    if (useAudio) {
      mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
    }
    mediaRecorder.setVideoSource(mediaInfo.videoSource)
    mediaRecorder.setOutputFormat(mediaInfo.outputFormat)
    if (useAudio) {
      mediaRecorder.setAudioEncoder(mediaInfo.audioEncoder)
      mediaRecorder.setAudioChannels(mediaInfo.audioChannel)
      // A rate of zero or below skips the setter and keeps the platform default; the same holds
      // for the bit rate below.
      if (mediaInfo.audioSamplingRate > 0) {
        mediaRecorder.setAudioSamplingRate(mediaInfo.audioSamplingRate)
      }
      if (mediaInfo.audioEncodingBitRate > 0) {
        mediaRecorder.setAudioEncodingBitRate(mediaInfo.audioEncodingBitRate)
      }
    }
    mediaRecorder.setVideoFrameRate(mediaInfo.frameRate)
    mediaRecorder.setVideoEncodingBitRate(mediaInfo.bitRate)
    mediaRecorder.setVideoSize(mediaInfo.width, mediaInfo.height)
    mediaRecorder.setVideoEncoder(mediaInfo.videoEncoder)
    mediaRecorder.setMaxFileSize(mediaInfo.outputMaxSize)
    // A null descriptor throws out of prepare, and the recorder stored above is left for release.
    val output = FileUtil.getOutputStream(context, mediaInfo.outputFile)
    val fd = output.fd
      ?: throw FileNotFoundException("file not exits: " + mediaInfo.outputFile)
    mediaRecorder.setOutputFile(fd)
    mediaRecorder.setOnErrorListener(this)
    mediaRecorder.setOnInfoListener(this)
    mediaRecorder.prepare()
    // prepare() has handed the recorder its own copy of the descriptor.
    output.close()
    // The recorder surface is valid only after prepare. If the projection is null, no display is
    // created.
    this.virtualDisplay = mediaProjection?.createVirtualDisplay(
      "Display-MediaSystemRecorder",
      mediaInfo.width, mediaInfo.height, mediaInfo.density,
      DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION,
      mediaRecorder.surface, null, null
    )
    return true
  }
  
  override fun resume(): Boolean {
    checkNotNull(mediaRecorder).resume()
    return true
  }

  override fun setCallback(b: RecorderListener?) {
    listener = b
  }
  
  /**
   * Reports only a change to true. For example false to true sends 2201, while true to true and
   * true to false send nothing.
   */
  fun setPaused(pause: Boolean) {
    if (paused != pause) {
      this.paused = pause
      if (pause) {
        listener?.onError(2201, 0, null)
      }
    }
  }
  
  override fun onInfo(mr: MediaRecorder?, what: Int, extra: Int) {
    when (what) {
      // Both "reached" and "approaching" become 3000, and extra is passed as text.
      MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED,
      MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_APPROACHING,
      -> listener?.onInfo(3000, "$extra", null)
      else -> listener?.onInfo(what, "$extra", null)
    }
  }
  
  override fun onError(mr: MediaRecorder?, what: Int, extra: Int) {
    listener?.onError(what, extra, null)
  }
  
  override fun start(): Boolean {
    checkNotNull(mediaRecorder).start()
    if (isSdkAtLeast(Build.VERSION_CODES.Q)) {
      audioManager?.registerAudioRecordingCallback(audioCallback, null)
    }
    return true
  }
  
  override fun stop(): Boolean {
    // The failure is held so the projection stop and callback removal still run, then getOrThrow
    // rethrows it after that cleanup.
    val stopped = runCatching { checkNotNull(mediaRecorder).stop() }
    checkNotNull(mediaProjection).stop()
    if (isSdkAtLeast(Build.VERSION_CODES.Q)) {
      audioManager?.unregisterAudioRecordingCallback(audioCallback)
    }
    stopped.getOrThrow()
    return true
  }
  
}
