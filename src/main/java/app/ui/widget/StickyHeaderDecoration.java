/*
 * Item decoration that pins a copy of the current section header at the top of a RecyclerView
 * while rows scroll under it. Each draw finds the nearest header at or above the top visible row,
 * reuses or builds a bound holder for it, and paints that view over the list. The pinned copy is
 * pushed up or faded when the next header reaches it. The cached position and holder in
 * currentHeader are shared: the adapter observer and layout listener clear them, and the gesture
 * classes read them with hitRect to turn taps into clicks.
 */
package app.ui.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    /**
     * Last view found under the list's top-left padding corner, kept as a fallback when that spot
     * is empty. It is a list row, not the pinned header.
     */
    @Nullable
    public View headerView;

    /**
     * Adapter position of the pinned header and the holder built for it. It is null until a draw
     * finds a header, and again after each reset.
     */
    @Nullable
    public Pair<Integer, ? extends RecyclerView.ViewHolder> currentHeader;

    public final Function1<Integer, Boolean> headerPredicate;

    public final boolean clickable;

    public final boolean overlay;

    public Rect hitRect;

    public GestureDetectorCompat gestureDetector;

    public StickyHeaderDecoration(RecyclerView parent,
                                  boolean overlay,
                                  Function1<Integer, Boolean> headerPredicate,
                                  boolean clickable, int mask) {
        super();
        // Bit 0x02 of mask forces overlay off and bit 0x08 forces clickable on, whatever values
        // were passed.
        if ((mask & 0x02) != 0) {
            overlay = false;
        }

        if ((mask & 0x08) != 0) {
            clickable = true;
        }

        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(headerPredicate, "isHeader");
        this.overlay = overlay;
        this.headerPredicate = headerPredicate;
        this.clickable = clickable;

        this.hitRect = new Rect();
        this.gestureDetector = new GestureDetectorCompat(parent.getContext(), new HeaderGestureListener(this));

        // Only an adapter present at construction gets the observer. One attached later is not
        // watched.
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter != null) {
            AdapterChangeObserver observer = new AdapterChangeObserver(this);
            adapter.registerAdapterDataObserver(observer);
        }

        parent.addOnLayoutChangeListener(new LayoutChangeListener(this));
        // Taps on the pinned header are intercepted only for a clickable decoration. The gesture
        // detector is built either way.
        if (clickable) {
            ItemTouchInterceptor interceptor = new ItemTouchInterceptor(this);
            parent.addOnItemTouchListener(interceptor);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(c, "c");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        View topChild = parent.findChildViewUnder(parent.getPaddingLeft(), parent.getPaddingTop());
        if (topChild == null) {
            topChild = this.headerView;
            if (topChild == null) {
                return;
            }
        }
        this.headerView = topChild;
        int topChildPosition = parent.getChildAdapterPosition(topChild);
        // NO_POSITION (-1) means the row has no adapter position, so nothing is drawn this frame.
        if (topChildPosition == -1) {
            return;
        }
        View currentHeader;
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            currentHeader = null;
        } else {
            int adapterPos = -1;
            // Walks upward from the top row until the predicate accepts a position. With the top
            // row at 7 and headers at 0 and 5, it tests 7, 6 and 5 and picks 5. If no position
            // down to 0 qualifies, nothing is pinned.
            for (int adapterPosHolder = topChildPosition;
                 adapterPosHolder >= 0;
                 adapterPosHolder--) {
                boolean header = this.headerPredicate.invoke(adapterPosHolder);
                if (header) {
                    adapterPos = adapterPosHolder;
                    break;
                }
            }

            if (adapterPos == -1) {
                currentHeader = null;
            } else {
                Pair<Integer, ? extends RecyclerView.ViewHolder> current;
                RecyclerView.Adapter adapter1 = parent.getAdapter();
                Integer type = adapter1 == null ? null : adapter1.getItemViewType(adapterPos);
                if (type == null) {
                    currentHeader = null;
                } else {

                    boolean existingHeader = this.currentHeader == null ?
                            false : this.currentHeader.getFirst() == adapterPos;

                    current = this.currentHeader;

                    // the cached holder is reused only if it still has the header's view type
                    boolean valid = current != null && current.getSecond() != null
                            && current.getSecond().getItemViewType() == type;

                    // A fresh holder is created and bound whenever the header position changed or
                    // the cached holder's view type differs, so a cached view is never shown for
                    // another section.
                    if (!existingHeader || !valid) {
                        RecyclerView.Adapter adapter2 = parent.getAdapter();
                        RecyclerView.ViewHolder headerHolder;
                        if (adapter2 == null) {
                            headerHolder = null;
                        } else {
                            headerHolder = adapter2.createViewHolder(parent, type);
                        }

                        if (headerHolder != null) {
                            RecyclerView.Adapter adapter3 = parent.getAdapter();
                            if (adapter3 != null) {
                                adapter3.bindViewHolder(headerHolder, adapterPos);
                            }

                            @NonNull
                            View itemView = headerHolder.itemView;
                            Intrinsics.checkNotNullExpressionValue(itemView, "headerHolder.itemView");
                            // Width is the parent's exact width less horizontal padding, adjusted
                            // by the header's layout params. For example, a 1080-pixel list with
                            // 16 pixels of padding on each side and a match-parent header measures
                            // to exactly 1048. Height is unbounded, so the header takes its
                            // natural height.
                            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(),
                                    View.MeasureSpec.EXACTLY);
                            int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(),
                                    View.MeasureSpec.UNSPECIFIED);
                            int childWidthSpec = ViewGroup.getChildMeasureSpec(
                                    widthSpec,
                                    parent.getPaddingLeft() + parent.getPaddingRight(),
                                    itemView.getLayoutParams().width);
                            int childHeightSpec = ViewGroup.getChildMeasureSpec(
                                    heightSpec,
                                    parent.getPaddingTop() + parent.getPaddingBottom(),
                                    itemView.getLayoutParams().height);
                            itemView.measure(childWidthSpec, childHeightSpec);
                            // The header is laid out at the origin, so its bottom equals its
                            // height. Drawing later positions it by translating the canvas.
                            itemView.layout(0, 0,
                                    itemView.getMeasuredWidth(),
                                    itemView.getMeasuredHeight());
                            this.currentHeader = new Pair<>(adapterPos, headerHolder);
                        }

                        if (headerHolder == null) {
                            currentHeader = null;
                        } else {
                            currentHeader = headerHolder.itemView;
                        }
                    } else if (current == null) {
                        currentHeader = null;
                    } else {
                        RecyclerView.ViewHolder holder = current.getSecond();
                        if (holder == null) {
                            currentHeader = null;
                        } else {
                            currentHeader = holder.itemView;
                        }
                    }
                }
            }
        }

        if (currentHeader == null) {
            return;
        }
        // The y where the pinned header's bottom sits, in list coordinates.
        int contactPoint = currentHeader.getBottom() + parent.getPaddingTop();
        View childInContact = null;
        int children = parent.getChildCount();
        for (int i = 0; i < children; i++) {
            View child = parent.getChildAt(i);
            Rect childRect = new Rect();
            parent.getDecoratedBoundsWithMargins(child, childRect);
            // Picks the first child whose decorated bounds, margins included, span that y: its top
            // at or above it and its bottom below it.
            if (childRect.bottom > contactPoint && childRect.top <= contactPoint) {
                childInContact = child;
                break;
            }
        }

        if (childInContact == null) {
            return;
        }

        // When the row under the header's bottom is itself a header, the pinned copy is shifted up
        // so its bottom meets that row's top. A header height of 100 and an incoming top of 60
        // give a shift of -40.
        if (this.headerPredicate.invoke(parent.getChildAdapterPosition(childInContact))) {
            int tp = parent.getPaddingTop();
            c.save();
            if (!this.overlay) {
                // Without overlay, drawing is clipped to the band the header occupies below the
                // top padding, so the part pushed above it is hidden.
                c.clipRect(0, tp, c.getWidth(), tp + currentHeader.getHeight());
            } else {
                // With overlay, the header fades with the incoming header's distance from the top
                // padding. A top of 60, padding of 0 and row height of 120 give an alpha of 127
                // out of 255.
                c.saveLayerAlpha(new RectF(0f, 0f, c.getWidth(), c.getHeight()),
                        (int) ((float) (childInContact.getTop() - tp) / childInContact.getHeight() * 255));
            }
            c.translate(0f, childInContact.getTop() - currentHeader.getHeight());
            currentHeader.draw(c);
            // This extra restore pairs with saveLayerAlpha, and the final one pairs with save.
            if (this.overlay) {
                c.restore();
            }
            c.restore();
        } else {
            int tp = parent.getPaddingTop();
            c.save();
            c.translate(0f, tp);
            currentHeader.draw(c);
            c.restore();
        }
    }

}
