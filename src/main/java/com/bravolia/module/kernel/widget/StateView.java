/*
 * A FrameLayout overlay that shows one of its loading, empty or retry child views at a time. The
 * constructor reads the layout ids from attributes and falls back to default layouts. Each show
 * method inflates its view on the first call, caches it, and passes it to showOnly, which makes
 * this view and that child visible and hides the other cached children. The click listeners for
 * the empty and retry views are attached only when those views are first inflated.
 */
package com.bravolia.module.kernel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;

import com.galnemex.screen.video.recorder.R;

import app.common.CommonUtilsKt;
import app.common.ResourceIds;

public final class StateView extends FrameLayout {

    /**
     * These ids are read only at first inflation; changing one after its view exists has no
     * effect.
     */
    @LayoutRes public int emptyResource, retryResource, loadingResource;
    public View loadingView, emptyView, retryView;

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.StateView);
        emptyResource = a.getResourceId(0, R.layout.kn_view_state_empty);
        a.getResourceId(4, R.layout.kn_view_state_retry);
        loadingResource = a.getResourceId(2, R.layout.kn_view_state_loading);
        a.getResourceId(3, R.layout.kn_view_state_no_network);
        retryResource = a.getResourceId(1, R.layout.kn_view_state_retry);
        a.recycle();

        // Without a background of its own the view takes the theme's colorBackground, so it covers
        // the content beneath.
        if (getBackground() == null) setBackgroundColor(CommonUtilsKt.getThemeColor(context, android.R.attr.colorBackground));
    }

    public final View inflateStateView(@LayoutRes int layoutResource) {
        // NO_STATE (0) is rejected before inflating.
        if (layoutResource == NO_STATE) throw new IllegalArgumentException("StateView must have a valid layoutResource");
        // Inflating against this view without attaching yields FrameLayout layout params; addView
        // then adds the view.
        View view = LayoutInflater.from(getContext()).inflate(layoutResource, this, false);
        addView(view);
        return view;
    }

    /**
     * Resolves actionBarSize from the current theme into pixels, and returns 0 when the theme does
     * not define it.
     */
    public final int getActionBarHeight() {
        TypedValue typedValue = new TypedValue();
        int actionBarSize = R.attr.actionBarSize;

        if (this.getContext().getTheme().resolveAttribute(actionBarSize, typedValue, true)) {
            return TypedValue.complexToDimensionPixelSize(typedValue.data, this.getResources().getDisplayMetrics());
        }
        return 0;
    }

    public final void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }

    }

    /**
     * This view is made visible as well; a view that is none of the three cached ones is shown
     * while all three are hidden.
     */
    public final void showOnly(View view) {
        this.setVisibility(View.VISIBLE);
        this.setViewVisibility(view, View.VISIBLE);
        if (this.emptyView == view) {
            this.setViewVisibility(this.loadingView, View.GONE);
            this.setViewVisibility(null, View.GONE);
            this.setViewVisibility(null, View.GONE);
            this.setViewVisibility(this.retryView, View.GONE);
        } else if (this.loadingView == view) {
            this.setViewVisibility(this.emptyView, View.GONE);
            this.setViewVisibility(null, View.GONE);
            this.setViewVisibility(null, View.GONE);
            this.setViewVisibility(this.retryView, View.GONE);
        } else if (this.retryView == view) {
            this.setViewVisibility(this.emptyView, View.GONE);
            this.setViewVisibility(null, View.GONE);
            this.setViewVisibility(this.loadingView, View.GONE);
            this.setViewVisibility(null, View.GONE);
        } else {
            this.setViewVisibility(this.emptyView, View.GONE);
            this.setViewVisibility(this.loadingView, View.GONE);
            this.setViewVisibility(null, View.GONE);
            this.setViewVisibility(this.retryView, View.GONE);
        }

    }

    public final View showLoading() {
        if (this.loadingView == null) {
            this.loadingView = this.inflateStateView(this.loadingResource);
        }

        if (this.loadingView != null) this.showOnly(this.loadingView);
        return this.loadingView;
    }

    /**
     * A listener passed on later calls is ignored, because the view is inflated and bound only
     * once.
     */
    public final View showEmpty(final OnClickListener listener) {
        if (this.emptyView == null) {
            View view = this.inflateStateView(this.emptyResource);
            view.setOnClickListener(listener);
            this.emptyView = view;
        }

        if (this.emptyView != null) this.showOnly(this.emptyView);
        return this.emptyView;
    }

    public final View showRetry(final OnClickListener listener) {
        if (this.retryView == null) {
            View view = this.inflateStateView(this.retryResource);
            view.setOnClickListener(listener);
            this.retryView = view;
        }

        if (this.retryView != null) this.showOnly(this.retryView);
        return this.retryView;
    }

    /**
     * Affects only an empty view that has not been inflated yet.
     */
    public final void setEmptyResource(@LayoutRes int val) {
        this.emptyResource = val;
    }

    public final void setLoadingResource(@LayoutRes int val) {
        this.loadingResource = val;
    }

    public final void setRetryResource(@LayoutRes int val) {
    }

    /**
     * Layout id that inflateStateView refuses.
     */
    public static final int NO_STATE = 0;

    public static enum ViewState {
        LOADING, SUCCESS, EMPTY, FAILED;
    }
}
