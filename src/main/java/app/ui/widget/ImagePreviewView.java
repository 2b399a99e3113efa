/*
 * Preview overlay that inflates a cover layout holding delete, share and edit buttons. When one is
 * tapped, it reports the Uri at currentIndex to the matching callback. The list arrives through
 * setUris, which keeps the index inside the new list. Each callback starts as a shared no-op
 * handler, so a tap before any callback is set still has something to call. currentIndex starts at
 * -1, so taps are ignored until the caller moves it onto a real item.
 */
package app.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galnemex.screen.video.recorder.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ImagePreviewView extends RelativeLayout implements View.OnClickListener {
    public Function1<? super Uri, Unit> onDeleteEvent;

    public Function1<? super Uri, Unit> onShareEvent;

    public Function1<? super Uri, Unit> onEditEvent;

    @Nullable
    public List<? extends Uri> uris;

    public int currentIndex;

    public final void setUris(@NonNull List<? extends Uri> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.uris = list;
        // The index is clamped only downward. Index 5 with a three-item list becomes 2, and an
        // empty list gives -1. An index below the size, including -1, is kept.
        if (this.currentIndex >= list.size()) {
            this.currentIndex = list.size() - 1;
        }
    }

    /**
     * Casts the stored wildcard-typed callback to the concrete Uri type for callers.
     */
    @NonNull
    public final Function1<Uri, Unit> getOnDeleteEvent() {
        return (Function1<Uri, Unit>) this.onDeleteEvent;
    }

    @NonNull
    public final Function1<Uri, Unit> getOnEditEvent() {
        return (Function1<Uri, Unit>) this.onEditEvent;
    }

    @NonNull
    public final Function1<Uri, Unit> getOnShareEvent() {
        return (Function1<Uri, Unit>) this.onShareEvent;
    }

    @Override
    public void onClick(@NonNull View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        @Nullable
        List<? extends Uri> uris = this.uris;
        // With no items there is nothing to report, and the next check also returns early for a
        // negative index.
        if (uris == null || uris.isEmpty()) {
            return;
        }
        int i = this.currentIndex;
        Intrinsics.checkNotNull(this.uris);
        if (i > uris.size() || this.currentIndex < 0) {
            return;
        }

        // All three buttons share this listener, so the view id picks the callback. Any other id
        // does nothing.
        int id = v.getId();
        if (id == R.id.preview_delete) {
            Function1 listener = this.onDeleteEvent;
            List<? extends Uri> uris0 = this.uris;
            Intrinsics.checkNotNull(uris0);
            listener.invoke(uris0.get(this.currentIndex));
            return;
        }
        if (id == R.id.preview_share) {
            Function1 listener = this.onShareEvent;
            List<? extends Uri> uris0 = this.uris;
            Intrinsics.checkNotNull(uris0);
            listener.invoke(uris0.get(this.currentIndex));
            return;
        }
        if (id == R.id.preview_edit) {
            Function1 listener = this.onEditEvent;
            List<? extends Uri> uris0 = this.uris;
            Intrinsics.checkNotNull(uris0);
            listener.invoke(uris0.get(this.currentIndex));
        }
    }

    public final void setOnDeleteEvent(@NonNull Function1<? super Uri, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "<set-?>");
        this.onDeleteEvent = listener;
    }

    public final void setOnEditEvent(@NonNull Function1<? super Uri, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "<set-?>");
        this.onEditEvent = listener;
    }

    public final void setOnShareEvent(@NonNull Function1<? super Uri, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "<set-?>");
        this.onShareEvent = listener;
    }

    /**
     * When bit 0x04 of mask is set, defStyleAttr is replaced with 0, so callers can leave the
     * style unset.
     */
    public ImagePreviewView(@NonNull Context context, AttributeSet attrs, int defStyleAttr,
                            int mask) {
        super(
                context,
                attrs,
                (mask & 0x04) != 0 ? 0 : defStyleAttr
        );
        Intrinsics.checkNotNullParameter(context, "context");
        this.onDeleteEvent = EmptyDeleteHandler.INSTANCE;
        this.onShareEvent = EmptyShareHandler.INSTANCE;
        this.onEditEvent = EmptyEditHandler.INSTANCE;
        this.currentIndex = -1;
        // Inflates into this view itself, so the button ids below are found among its children.
        // The click listeners can only be attached after this call.
        inflate(context, R.layout.kn_view_image_preview_cover, this);
        setFitsSystemWindows(true);
        this.findViewById(R.id.preview_delete).setOnClickListener(this);
        this.findViewById(R.id.preview_edit).setOnClickListener(this);
        this.findViewById(R.id.preview_share).setOnClickListener(this);
    }
}
