/*
 * Describes one screen recording's video, audio and output settings, and derives them from the
 * display and the stored RecordSettings. create reads the real display size and density and makes
 * the configured resolution the short side of the frame. It then scales a base bit rate by
 * quality, allocates an MP4 output file and picks the audio source from the record engine and the
 * wake flag. deleteInvalidFile later removes an output that ended up nearly empty.
 */
package app.core.base.recorder.api

import android.content.Context
import android.content.res.Configuration
import android.media.MediaRecorder
import android.net.Uri
import android.os.StatFs
import android.util.DisplayMetrics
import android.view.WindowManager
import app.common.media.MediaType
import app.service.ServiceLocator
import app.common.component.AppComponent
import app.util2.FileUtil
import app.util2.Logger2
import app.util2.MediaStoreUtil
import java.io.File
import java.util.Collections

class RecordMediaInfo(
        val width: Int,
        val height: Int,
        val frameRate: Int,
        val density: Int,
        val bitRate: Int,
        val outputFile: File,
        val outputMaxSize: Long,
        val outputFormat: Int,
        val videoEncoder: Int,
        val videoSource: Int,
        val audioEncoder: Int,
        val audioSource: AudioSource,
        val audioChannel: Int,
        val audioSamplingRate: Int,
        val audioEncodingBitRate: Int,
        val audioNoiseReduction: Boolean,
        val audioMicVolume: Float,
        val audioInternalVolume: Float) {

    /**
     * Deletes the output file when it is too small to hold a recording.
     */
    fun deleteInvalidFile() {
        // The cut-off is 10 * 1024 = 10240 bytes inclusive, so a file of exactly that size is
        // removed too. Removal goes through the media store by URI with the application context
        // from ServiceLocator, not through File.delete.
        if (outputFile.exists() && outputFile.length() <= 10 * 1024) {
            Logger2.infoAndReport("RecordMediaInfo", "delete invalid record file: %s", outputFile)
            MediaStoreUtil.deleteMedia(ServiceLocator.get(AppComponent::class.java).applicationContext,
                    Collections.singletonList(Uri.fromFile(outputFile)), MediaType.MP4, null)
        }
    }

    override fun toString(): String {
        return "RecordMediaInfo(width=$width, height=$height, frameRate=$frameRate, density=$density, bitRate=$bitRate, outputFile=$outputFile, outputMaxSize=$outputMaxSize, outputFormat=$outputFormat, videoEncoder=$videoEncoder, videoSource=$videoSource, audioEncoder=$audioEncoder, audioSource=$audioSource, audioChannel=$audioChannel, audioSamplingRate=$audioSamplingRate, audioEncodingBitRate=$audioEncodingBitRate, audioNoiseReduction=$audioNoiseReduction, audioMicVolume=$audioMicVolume, audioInternalVolume=$audioInternalVolume)"
    }

    companion object Factory {

        /**
         * When wake is true the microphone is stripped from the chosen audio source. Real metrics
         * include the system bars, so the aspect ratio is that of the whole physical screen.
         */
        fun create(context: Context, wake: Boolean): RecordMediaInfo {
            val settings = ServiceLocator.get(RecordSettings::class.java)
            var width: Int
            var height: Int
            val densityDpi: Int
            val metrics = DisplayMetrics()
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.defaultDisplay.getRealMetrics(metrics)

            width = metrics.widthPixels
            height = metrics.heightPixels
            densityDpi = metrics.densityDpi

            val configuration = context.resources.configuration
            // A videoOrientation of 2 forces landscape and 1 forces portrait; any other value
            // follows the current configuration.
            val landscape = settings.videoOrientation == 2 ||
                    settings.videoOrientation != 1 && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            // The long side is divided by the short side, so ratio is never below 1 whatever the
            // current rotation. The configured resolution becomes the short side and changed the
            // long side.
            val ratio = if (width > height) width.toFloat() / height else height.toFloat() / width
            val resolution = settings.videoResolution
            var changed = (resolution * ratio).toInt()
            // Round the long side down to a multiple of 16.
            val remainder = changed / 16
            // A quotient of 0 (a long side under 16) leaves the value unrounded. Example: ratio
            // 1.5 at resolution 720 gives 1080, and 1080 / 16 = 67, so the result is 1072.
            if (remainder != 0) {
                changed = remainder * 16
            }
            // Example: a 2160x1080 screen at resolution 720 gives 1440, so landscape is 1440x720
            // and portrait 720x1440.
            if (landscape) {
                val tmp = resolution
                width = changed
                height = tmp
            } else {
                width = resolution
                height = changed
            }
            val fps = if (settings.videoFps != 0) settings.videoFps else 30
            val quality = settings.videoQuality
            // Table values are in thousands of bits per second; a resolution missing from the
            // table falls back to 3500.
            var baseRate = RecordMediaInfo.bitRateByResolution[resolution]
            if (baseRate == null) {
                baseRate = 3500
            }
            // Quality 1 raises the rate by half and quality 3 lowers it by a third; other values
            // keep it. Example: 720 at quality 3 gives 5000 / 1.5 = 3333, so bitRate is 3,333,000.
            when (quality) {
                1 -> baseRate = (baseRate * 1.5f).toInt()
                3 -> baseRate = (baseRate / 1.5f).toInt()
            }
            val bitRate = baseRate * 1000
            val outputFile = FileUtil.createSaveFile(MediaType.MP4.extension)
            val statFs = StatFs(outputFile.parent)
            // This is the free space on the output file's filesystem at the moment of creation,
            // not a fixed cap.
            val outputMaxSize = statFs.availableBytes
            val samplingRate = 44100
            val channel = 1
            val audioMicVolume = settings.getAudioSourceVolume(AudioSource.Mic)
            var audioInternalVolume = settings.getAudioSourceVolume(AudioSource.Internal)
            // Internal audio is recorded at half its configured volume.
            audioInternalVolume /= 2.0f
            val audioEncodingBitRate = 96000
            var audioSource = AudioSource.Mute
            var audioNoiseReduction = false
            // Only the VideoCRE engine honours the configured source and noise reduction. Any
            // other engine records the mic alone, and only when audio is enabled and wake is
            // false; otherwise the source stays Mute.
            if (settings.recordEngine == RecordEngine.VideoCRE) {
                audioNoiseReduction = settings.isAudioNoiseReduction
                audioSource = settings.audioSource
                // Leave the microphone out: MicInternal -> Internal, Mic -> Mute
                if (wake) {
                    when (audioSource) {
                        AudioSource.MicInternal -> audioSource = AudioSource.Internal
                        AudioSource.Mic -> audioSource = AudioSource.Mute
                        else -> {
                        }
                    }
                }
            } else if (settings.isRecordAudio && !wake) {
                audioSource = AudioSource.Mic
            }
            return RecordMediaInfo(width, height, fps, densityDpi, bitRate, outputFile, outputMaxSize,
                    MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264, MediaRecorder.VideoSource.SURFACE,
                    MediaRecorder.AudioEncoder.AAC, audioSource, channel, samplingRate, audioEncodingBitRate,
                    audioNoiseReduction, audioMicVolume, audioInternalVolume)
        }

        /**
         * The table is keyed by the short side in pixels, and its values are base rates that
         * quality then scales.
         */
        private val bitRateByResolution = linkedMapOf<Int, Int>(
                Pair(1080, 10000),
                Pair(720, 5000),
                Pair(540, 2000),
                Pair(480, 1200),
                Pair(360, 900),
                Pair(240, 580))
    }
}
