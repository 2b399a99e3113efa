/*
 * Immutable pair of the full loaded list and the filtered mime list. It is produced by
 * buildFilteredResult and posted on the view model's loadResult. Equality and hashing compare both
 * lists by content.
 */
package app.fileload;

import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class MediaItemListData<T extends CheckableUriItem> {
    public final List<Object> allList;
    public final List<T> mimeList;

    public MediaItemListData(List<? extends Object> list, List<? extends T> list2) {
        Intrinsics.checkNotNullParameter(list, "allList");
        Intrinsics.checkNotNullParameter(list2, "mimeList");
        this.allList = (List<Object>) list;
        // Both lists are stored as passed; the casts only widen the generic types.
        this.mimeList = (List<T>) list2;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaItemListData)) {
            return false;
        }
        MediaItemListData mediaItemListData = (MediaItemListData) obj;
        return Intrinsics.areEqual(this.allList, mediaItemListData.allList) && Intrinsics.areEqual(this.mimeList, mediaItemListData.mimeList);
    }

    public int hashCode() {
        // Example: allList hash 2 and mimeList hash 5 give 2*31+5 = 67.
        return this.mimeList.hashCode() + (this.allList.hashCode() * 31);
    }

    public String toString() {
        StringBuilder M = AppUtils.newBuilderWith("MediaItemListData(allList=");
        M.append(this.allList);
        M.append(", mimeList=");
        M.append(this.mimeList);
        M.append(')');
        return M.toString();
    }
}
