/*
 * Immutable width, height, offset and scale values carried between components as a Parcelable.
 * Fields are written and read in the same fixed order: width, height, offsetX, offsetY, scaleX,
 * scaleY. Changing one side without the other would shift every value.
 */
package app.video.scale;

import android.os.Parcel;
import android.os.Parcelable;

public class TransformInfo implements Parcelable {

    /**
     * Android uses CREATOR to rebuild instances from a parcel and to allocate typed arrays; each
     * call produces a new object.
     */
    public static final Parcelable.Creator<TransformInfo> CREATOR = new Parcelable.Creator() {

        @Override
        public Object createFromParcel(Parcel parcel) {
            return new TransformInfo(parcel);
        }

        @Override
        public Object[] newArray(int length) {
            return new TransformInfo[length];
        }
    };

    public final float width;

    public final float height;

    public final float offsetX;

    public final float offsetY;

    public final float scaleX;

    public final float scaleY;

    public TransformInfo(Parcel in) {
        width = in.readFloat();
        height = in.readFloat();
        offsetX = in.readFloat();
        offsetY = in.readFloat();
        scaleX = in.readFloat();
        scaleY = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeFloat(width);
        parcel.writeFloat(height);
        parcel.writeFloat(offsetX);
        parcel.writeFloat(offsetY);
        parcel.writeFloat(scaleX);
        parcel.writeFloat(scaleY);
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

}
