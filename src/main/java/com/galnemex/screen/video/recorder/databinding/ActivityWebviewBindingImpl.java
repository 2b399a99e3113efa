/*
 * Concrete binding for the web view layout. It finds the toolbar, WebView and progress view by id,
 * hands them to the base class and keeps the root CoordinatorLayout. With no variables or observed
 * fields, executeBindings only clears the flag set by invalidateAll, and onFieldChange never
 * requests a rebind.
 */
package com.galnemex.screen.video.recorder.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.galnemex.screen.video.recorder.R;
import com.galnemex.screen.video.recorder.ui.webview.WebProgressView;

public class ActivityWebviewBindingImpl extends ActivityWebviewBinding  {

    /**
     * Slots 1 to 3 come from view ids and slot 0 is the root, which gives the 4 slots passed to
     * mapBindings.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.webview, 2);
        sViewsWithIds.put(R.id.web_progress, 3);
    }
    // variables
    public long mDirtyFlags = -1L;
    // views
    public final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

    public ActivityWebviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private ActivityWebviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow sViewsWithIds (slot 1 toolbar, 3 web_progress, 2 webview) in the base
        // constructor's argument order.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (com.galnemex.screen.video.recorder.ui.webview.WebProgressView) bindings[3]
            , (android.webkit.WebView) bindings[2]
            );
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores the binding on the root view so it can be retrieved from the view later.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Binds nothing; clearing the flag makes hasPendingBindings false after the first pass.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
            return;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }

    /**
     * Accepts any id and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return true;
    }
}
