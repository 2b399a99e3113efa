/*
 * Declares the binding for the item_screenshot_image layout. It keeps the one image view passed to
 * its constructor and two bindable values: a checkable uri item and the photo gallery view model.
 * inflate passes the item_screenshot_image layout to the base class's inflateInternal with no
 * binding component.
 */
package com.galnemex.screen.video.recorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galnemex.screen.video.recorder.R;

import app.fileload.CheckableUriItem;
import app.screenshot.PhotoGalleryViewModel;

public abstract class ItemScreenshotImageBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView imageView;

    /**
     * Both bindable fields stay null until they are assigned.
     */
    @Bindable
    public CheckableUriItem mItem;
    @Bindable
    public PhotoGalleryViewModel mViewModel;

    public ItemScreenshotImageBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
    }

    @NonNull
    public static ItemScreenshotImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemScreenshotImageBinding>inflateInternal(inflater, R.layout.item_screenshot_image, root, attachToRoot, null);
    }

}
