package app.ui.widget;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ItemTouchInterceptor extends RecyclerView.SimpleOnItemTouchListener {
    public ItemTouchInterceptor(StickyHeaderDecoration owner) {
        super();
        this.owner = owner;
    }

    public final StickyHeaderDecoration owner;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView p1, MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(p1, "recyclerView");
        Intrinsics.checkNotNullParameter(motionEvent, "motionEvent");
        // True takes the gesture away from the list; HeaderGestureListener returns true when the
        // down lands on the sticky header.
        return owner.gestureDetector.onTouchEvent(motionEvent);
    }
}
