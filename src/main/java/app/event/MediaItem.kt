/*
 * Wraps a Uri and its MediaType so the pair can travel through Android Parcels. Two items are
 * equal when both fields match. The nested creator rebuilds an item by reading the two fields in
 * the order they were written.
 */
package app.event

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.common.media.MediaType

class MediaItem(val uri: Uri,
                val mimeType: MediaType) : Parcelable {
    /**
     * The Uri is written first and the enum constant's name second. createFromParcel reads them in
     * that same order, so both methods must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(uri, flags)
        parcel.writeString(mimeType.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaItem) return false

        if (uri != other.uri) return false
        if (mimeType != other.mimeType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uri.hashCode()
        result = 31 * result + mimeType.hashCode()
        return result
    }

    override fun toString(): String {
        return buildString {
            append("MediaItem(")
            append("uri=$uri")
            append(", mimeType=$mimeType")
            append(")")
        }
    }

    class ItemCreator : Parcelable.Creator<MediaItem> {
        override fun createFromParcel(parcel: Parcel): MediaItem {
            val uri = parcel.readParcelable<Uri>(Uri::class.java.classLoader)!!
            // valueOf throws if the stored name matches no MediaType constant, and the null
            // assertion throws if no string was written.
            val mimeType = parcel.readString()!!.let {
                MediaType.valueOf(it)
            }
            return MediaItem(uri, mimeType)
        }

        override fun newArray(size: Int): Array<MediaItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for a
         * Parcelable's creator.
         */
        @kotlin.jvm.JvmField
        val CREATOR: Parcelable.Creator<MediaItem> = ItemCreator()
    }
}
