/*
 * Describes a stored media file: its URI string, display name, byte size, timestamps and, for
 * video only, duration and frame size. fromUri builds a record by reading the file on disk. For
 * video MIME types it also queries MediaMetadataRetriever, returning null if that fails. Equality
 * and hashing use only the URI string.
 */
package app.media.db

import android.media.MediaMetadataRetriever
import android.net.Uri
import app.service.ServiceLocator
import app.common.media.MediaType
import app.common.component.AppComponent
import app.util2.Logger2
import java.io.File

class MediaRecord(@JvmField val uri: String,
                  @JvmField val name: String,
                  @JvmField val size: Long,
                  @JvmField val duration: Long,
                  @JvmField val width: Int,
                  @JvmField val height: Int,
                  @JvmField val mimeType: String,
                  @JvmField val modifyTime: Long) {
    override fun toString(): String {
        return buildString {
            append("MediaDo(")
            append("uri=$uri")
            append(", name=$name")
            append(", size=$size")
            append(", duration=$duration")
            append(", width=$width")
            append(", height=$height")
            append(", mimeType=$mimeType")
            append(", modifyTime=$modifyTime")
            append(")")
        }
    }

    override fun hashCode(): Int {
        return uri.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MediaRecord

        if (uri != other.uri) return false

        return true
    }

    companion object {
        @JvmStatic
        fun fromUri(uri: Uri, mimeType: String): MediaRecord? {
            val isVideo = MediaType.isVideo(mimeType)
            // The Uri path is treated as a local file path. A Uri without a path throws here,
            // outside the try block below.
            val file = File(uri.path!!)
            val appContext = ServiceLocator.get(AppComponent::class.java).getApplicationContext()
            // Drops only the last extension. For example, "clip.final.mp4" gives "clip.final", and
            // a name with no dot is kept whole.
            val name = file.name.substringBeforeLast(".")
            // File.length and lastModified return 0 when the file does not exist.
            val size = file.length()
            val modifyTime = file.lastModified()
            //the following fields are only available for video entity
            if (isVideo) {
                var metaDataRetriever: MediaMetadataRetriever? = null
                return try {
                    metaDataRetriever = MediaMetadataRetriever()
                    metaDataRetriever.setDataSource(appContext, uri)
                    val videoDuration: String? = metaDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    val videoWidth: String? = metaDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                    val videoHeight: String? = metaDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)

                    // A missing key becomes 0. A non-numeric value throws NumberFormatException,
                    // which the catch turns into a null result.
                    MediaRecord(uri.toString(), name, size, videoDuration?.toLong() ?: 0,
                            videoWidth?.toInt() ?: 0, videoHeight?.toInt() ?: 0, mimeType, modifyTime)
                } catch (e: Throwable) {
                    Logger2.reportError2("MediaDo", e, "retrieve media meta data failed!")
                    null
                } finally {
                    // Runs on both success and failure. It is skipped only if the constructor
                    // itself failed, because the variable is then still null.
                    metaDataRetriever?.release()
                }
            } else {
                // Non-video types get zero duration, width and height, and no metadata lookup is
                // made.
                return MediaRecord(uri.toString(), name, size, 0, 0, 0, mimeType, modifyTime)
            }
        }
    }
}
