/*
 * Carries which popup menu item was chosen and for which video row, as posted on clickEvent.
 * equals compares the menu id and then the item through CheckableVideoItem.equals. hashCode folds
 * them as the menuId hash times 31 plus the item hash, consistent with equals.
 */
package app.video.list;

import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class VideoMenuClickedMessage {
    public final int menuId;
    public final CheckableVideoItem clickItem;

    public VideoMenuClickedMessage(int menuId, CheckableVideoItem clickItem) {
        // A null item throws here, which lets hashCode call clickItem.hashCode without a null
        // check.
        Intrinsics.checkNotNullParameter(clickItem, "clickItem");
        this.menuId = menuId;
        this.clickItem = clickItem;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof VideoMenuClickedMessage)) {
            return false;
        } else if (this.menuId != ((VideoMenuClickedMessage) other).menuId) {
            return false;
        } else {
            return Intrinsics.areEqual(this.clickItem, ((VideoMenuClickedMessage) other).clickItem);
        }
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(this.menuId) * 31;
        CheckableVideoItem item = this.clickItem;
        return result + item.hashCode();
    }

    @Override
    public String toString() {
        return AppUtils.newBuilderWith("VideoMenuClickedMessage(menuId=")
                .append(this.menuId)
                .append(", clickItem=")
                .append(this.clickItem)
                .append(')')
                .toString();
    }
}
