/*
 * Declares the binding for the item_screenshot_head layout, which holds only the bound
 * StickyHeaderItem. inflate passes that layout to the base class's inflateInternal with no binding
 * component.
 */
package com.galnemex.screen.video.recorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galnemex.screen.video.recorder.R;

import app.screenshot.StickyHeaderItem;

public abstract class ItemScreenshotHeadBinding extends ViewDataBinding {

    /**
     * Its stickyHeadName becomes the header text; a null item clears the text.
     */
    @Bindable
    public StickyHeaderItem mItem;

    public ItemScreenshotHeadBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ItemScreenshotHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemScreenshotHeadBinding>inflateInternal(inflater, R.layout.item_screenshot_head, root, attachToRoot, null);
    }

}
