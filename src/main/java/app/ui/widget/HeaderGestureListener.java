/*
 * Gesture callbacks that make the sticky header's drawn copy act like a tappable view. A press is
 * accepted only when it lands inside the header's hit rectangle. A single tap there is forwarded
 * as a click on the cached header row's view. The class reads the decoration's currentHeader and
 * writes into its shared hitRect, which the decoration creates empty.
 */
package app.ui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class HeaderGestureListener extends GestureDetector.SimpleOnGestureListener {

    public HeaderGestureListener(StickyHeaderDecoration owner) {
        super();
        this.owner = owner;
    }

    public final StickyHeaderDecoration owner;

    /**
     * Refreshes the shared hitRect from the cached header view when one exists. With no cached
     * header, the rectangle keeps whatever it last held. The touch point is truncated to whole
     * pixels before the test.
     */
    public final boolean isTouchInHeader(MotionEvent event) {
        StickyHeaderDecoration owner = this.owner;
        @Nullable
        Pair<Integer, ? extends RecyclerView.ViewHolder> header = owner.currentHeader;
        if (header != null) {
            @Nullable
            RecyclerView.ViewHolder holder = header.getSecond();
            if (holder != null) {
                View itemView = holder.itemView;
                if (itemView != null) {
                    itemView.getHitRect(owner.hitRect);
                }
            }
        }
        return this.owner.hitRect.contains((int) event.getX(), (int) event.getY());
    }

    @Override
    public boolean onDown(MotionEvent e) {
        Intrinsics.checkNotNullParameter(e, "e");
        return this.isTouchInHeader(e);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        Intrinsics.checkNotNullParameter(e, "e");
        if (this.isTouchInHeader(e)) {
            StickyHeaderDecoration owner = this.owner;
            Pair<Integer, ? extends RecyclerView.ViewHolder> header = owner.currentHeader;
            if (header != null) {
                RecyclerView.ViewHolder holder = header.getSecond();
                if (holder != null) {
                    View itemView = holder.itemView;
                    if (itemView != null) {
                        return itemView.performClick();
                    }
                }
            }
        }
        return false;
    }
}
