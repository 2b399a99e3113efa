/*
 * Declares the binding for the item_record_video layout, a recorded-video row with a thumbnail,
 * name, property, size and time texts, a selection checkbox and a menu icon. It keeps those seven
 * views as passed to its constructor, plus the bindable video item and the list view model.
 * inflate passes the item_record_video layout to the base class's inflateInternal with no binding
 * component.
 */
package com.galnemex.screen.video.recorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.mikepenz.iconics.view.IconicsImageView;
import com.galnemex.screen.video.recorder.R;

import app.video.list.CheckableVideoItem;
import app.video.list.VideoListViewModel;

public abstract class ItemRecordVideoBinding extends ViewDataBinding {

    @NonNull
    public final IconicsImageView menuIcon;
    @NonNull
    public final CheckBox selectCheckBox;
    @NonNull
    public final AppCompatImageView thumbnail;
    @NonNull
    public final TextView videoName;
    @NonNull
    public final TextView videoProperty;
    @NonNull
    public final TextView videoSize;
    @NonNull
    public final TextView videoTime;

    /**
     * Supplies the texts, the thumbnail uri and the checked state for the row; it may be null.
     */
    @Bindable
    public CheckableVideoItem mItem;
    /**
     * Supplies the selection state and receives row clicks, long clicks and menu actions; while it
     * is null, clicks do nothing.
     */
    @Bindable
    public VideoListViewModel mViewModel;

    public ItemRecordVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, IconicsImageView menuIcon, CheckBox selectCheckBox, AppCompatImageView thumbnail, TextView videoName, TextView videoProperty, TextView videoSize, TextView videoTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.menuIcon = menuIcon;
        this.selectCheckBox = selectCheckBox;
        this.thumbnail = thumbnail;
        this.videoName = videoName;
        this.videoProperty = videoProperty;
        this.videoSize = videoSize;
        this.videoTime = videoTime;
    }

    @NonNull
    public static ItemRecordVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemRecordVideoBinding>inflateInternal(inflater, R.layout.item_record_video, root, attachToRoot, null);
    }

}
