/*
 * Holds one video row of the list: its URI, a shared observable check flag, and display strings
 * for name, size, duration and dimensions. The constructor hands uri and checked to the superclass
 * and also keeps its own copies in uri2 and checked2, which getUri and getChecked return. Because
 * of that, a later change to uri2, as after a rename, shows through getUri. equals, hashCode and
 * toString all cover the same six fields in the same order, giving data-class style value
 * semantics.
 */
package app.video.list;

import android.net.Uri;

import androidx.databinding.ObservableBoolean;

import app.fileload.CheckableUriItem;
import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class CheckableVideoItem extends CheckableUriItem {

    public String duration;
    public String dimens;
    /**
     * Public and mutable; a successful rename replaces it with the new file URI, so getUri and the
     * hash of this item change from then on.
     */
    public Uri uri2;
    /**
     * buildLoadResult reuses the flag already stored for a URI in its uriCheckedDict, so the check
     * state of a row survives a reload.
     */
    public ObservableBoolean checked2;
    public String name;
    public String size;

    public CheckableVideoItem(Uri uri, ObservableBoolean checked, String name, String size, String dur, String dimens) {
        super(uri, checked);
        uri2 = uri;
        this.checked2 = checked;
        this.name = name;
        this.size = size;
        this.duration = dur;
        this.dimens = dimens;
    }

    @Override
    public ObservableBoolean getChecked() {
        return this.checked2;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CheckableVideoItem)) {
            return false;
        } else {
            // Intrinsics.areEqual treats two nulls as equal, so items whose name, size, duration
            // or dimens are null can still match.
            if (!Intrinsics.areEqual(this.uri2, ((CheckableVideoItem) other).uri2)) {
                return false;
            } else if (!Intrinsics.areEqual(this.checked2, ((CheckableVideoItem) other).checked2)) {
                return false;
            } else if (!Intrinsics.areEqual(this.name, ((CheckableVideoItem) other).name)) {
                return false;
            } else if (!Intrinsics.areEqual(this.size, ((CheckableVideoItem) other).size)) {
                return false;
            } else if (!Intrinsics.areEqual(this.duration, ((CheckableVideoItem) other).duration)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.dimens, ((CheckableVideoItem) other).dimens);
            }
        }
    }

    @Override
    public Uri getUri() {
        return this.uri2;
    }

    @Override
    public int hashCode() {
        // Each field's hash is added to the running total, which is then multiplied by 31; a null
        // string contributes 0, while uri2 and checked2 are hashed directly.
        int result = this.uri2.hashCode() * 31;
        ObservableBoolean checkedState = this.checked2;
        result = (result + checkedState.hashCode()) * 31;
        String value = this.name;

        int dimensHash = 0;
        int nameHash;
        if (value == null) {
            nameHash = 0;
        } else {
            nameHash = value.hashCode();
        }

        nameHash = (result + nameHash) * 31;
        value = this.size;
        int sizeHash;
        if (value == null) {
            sizeHash = 0;
        } else {
            sizeHash = value.hashCode();
        }

        sizeHash = (nameHash + sizeHash) * 31;
        value = this.duration;
        int durationHash;
        if (value == null) {
            durationHash = 0;
        } else {
            durationHash = value.hashCode();
        }

        value = this.dimens;
        if (value != null) {
            dimensHash = value.hashCode();
        }

        // The last term is added after the final multiply, so the result is ((((uri*31 +
        // checked)*31 + name)*31 + size)*31 + duration)*31 + dimens.
        return (sizeHash + durationHash) * 31 + dimensHash;
    }

    @Override
    public String toString() {
        return AppUtils.newBuilderWith("CheckableVideoItem(uri=")
                .append(this.uri2)
                .append(", checked=")
                .append(this.checked2)
                .append(", name=")
                .append(this.name)
                .append(", size=")
                .append(this.size)
                .append(", duration=")
                .append(this.duration)
                .append(", dimens=")
                .append(this.dimens)
                .append(')')
                .toString();
    }
}
