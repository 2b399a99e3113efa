/*
 * Immutable value describing a click on a media list entry: the full list, the image list, the
 * clicked object and whether it was a long press. Equality, hashing and toString cover all four
 * fields, so two events compare equal when their lists match by content and the same item was
 * clicked the same way.
 */
package app.fileload;

import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class MediaItemClickData<T extends CheckableUriItem> {
    public final List<Object> allList;
    public final List<T> imageList;
    public final Object clickItem;
    public final boolean isLongClick;

    public MediaItemClickData(List<? extends Object> list, List<? extends T> list2, Object obj, boolean z) {
        Intrinsics.checkNotNullParameter(list, "allList");
        Intrinsics.checkNotNullParameter(list2, "imageList");
        Intrinsics.checkNotNullParameter(obj, "clickItem");
        // The casts only widen the generic types; the lists are stored as passed, not copied.
        this.allList = (List<Object>) list;
        this.imageList = (List<T>) list2;
        this.clickItem = obj;
        this.isLongClick = z;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaItemClickData)) {
            return false;
        }
        MediaItemClickData mediaItemClickData = (MediaItemClickData) obj;
        // Lists are compared by content, so two events built from different but equal lists are
        // equal.
        return Intrinsics.areEqual(this.allList, mediaItemClickData.allList) && Intrinsics.areEqual(this.imageList, mediaItemClickData.imageList) && Intrinsics.areEqual(this.clickItem, mediaItemClickData.clickItem) && this.isLongClick == mediaItemClickData.isLongClick;
    }

    public int hashCode() {
        // Example: with allList hash 1, imageList hash 2 and clickItem hash 3, this gives
        // (1*31+2)*31+3 = 1026.
        int hashCode = this.clickItem.hashCode() + ((this.imageList.hashCode() + (this.allList.hashCode() * 31)) * 31);
        boolean z = this.isLongClick;
        int i2 = 1;
        // The flag adds 1 for a long click and 0 otherwise, with no further multiply; the example
        // above yields 1027 for a long click.
        if (!z) {
            i2 = z ? 1 : 0;
        }
        return hashCode + i2;
    }

    public String toString() {
        StringBuilder M = AppUtils.newBuilderWith("MediaItemClickData(allList=");
        M.append(this.allList);
        M.append(", imageList=");
        M.append(this.imageList);
        M.append(", clickItem=");
        M.append(this.clickItem);
        M.append(", isLongClick=");
        M.append(this.isLongClick);
        M.append(')');
        return M.toString();
    }
}
