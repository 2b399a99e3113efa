/*
 * Reacts to the outcome of a rename. Only a Success whose value is Boolean TRUE counts; anything
 * else, an error result or false included, shows the failure toast. On success it points the item
 * at the new URI, derives the shown name from it, and asks the fragment's adapter to redraw just
 * that row.
 */
package app.video.list;

import android.net.Uri;

import app.common.result.MediaCallback;
import app.common.result.MediaResult;
import app.util2.ToastUtils;
import com.galnemex.screen.video.recorder.R;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.List;

public final class RenameResultCallback implements MediaCallback {

    public final CheckableVideoItem item;
    public final RecordListFragment fragment;
    public final Uri newUri;

    public RenameResultCallback(CheckableVideoItem item, RecordListFragment fragment, Uri newUri) {
        this.item = item;
        this.fragment = fragment;
        this.newUri = newUri;
    }

    @Override
    public void onComplete(MediaResult result) {
        if (result instanceof MediaResult.Success
                && Intrinsics.areEqual((Boolean) ((MediaResult.Success) result).value, Boolean.TRUE)) {
            ToastUtils.show(R.string.kn_rename_success);
            CheckableVideoItem renamedItem = this.item;
            Uri uri = this.newUri;
            renamedItem.uri2 = uri;
            // Read after the assignment above, so this is the new file's name, e.g. a path ending
            // in "clip.mp4" gives "clip"; a segment without a dot is kept whole.
            String lastPathSegment = this.item.uri2.getLastPathSegment();
            // the shown name is the last path segment without its extension
            this.item.name = lastPathSegment == null ? null : StringsKt.substringBeforeLast(lastPathSegment, ".", lastPathSegment);
            List<Object> items = fragment.getAdapter().getItems();
            int index;
            if (items == null) {
                index = -1;
            } else {
                // indexOf still finds this instance although its uri and name just changed,
                // because equals returns true on identity first; -1 for an absent item or a
                // missing list skips the refresh.
                index = items.indexOf(this.item);
            }
            if (index >= 0) {
                fragment.getAdapter().notifyItemRangeChanged(index, 1, null);
            }
        } else {
            ToastUtils.show(R.string.kn_rename_failed);
        }
    }
}
