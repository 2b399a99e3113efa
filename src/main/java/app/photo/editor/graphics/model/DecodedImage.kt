package app.photo.editor.graphics.model

import android.graphics.Bitmap
import android.net.Uri

/**
 * A decoded source image. width and height are the source's own size; bitmap was decoded from it
 * with sampleSize, and rotation is the EXIF rotation still to apply.
 */
class DecodedImage @JvmOverloads constructor(
    @JvmField val uri: Uri?,
    @JvmField val bitmap: Bitmap?,
    @JvmField val width: Int,
    @JvmField val height: Int,
    @JvmField val rotation: Int,
    @JvmField val sampleSize: Int,
    @JvmField val mimeType: String? = null,
    @JvmField val scale: Float = 1f
) {
    /**
     * The form ImageDecoder builds: the sample size and scale of a re-decode, and the size it aimed
     * at.
     */
    constructor(uri: Uri?, bitmap: Bitmap?, sampleSize: Int, rotation: Int, scale: Float, width: Int, height: Int) :
        this(uri, bitmap, width, height, rotation, sampleSize, null, scale)
}
