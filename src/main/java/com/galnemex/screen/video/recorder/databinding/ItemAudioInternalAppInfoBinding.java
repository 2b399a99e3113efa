/*
 * Declares the binding for the item_audio_internal_app_info layout and holds the bound
 * AudioInternalAppInfo in mItem. Its inflate method passes that layout to the base class's
 * inflateInternal with no binding component, and the Impl subclass maps the views and rebinds
 * them.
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

import app.audio.internal.AudioInternalAppInfo;

public abstract class ItemAudioInternalAppInfoBinding extends ViewDataBinding {

    /**
     * Written by setVariable in the subclass and read in executeBindings; a null value leaves both
     * the icon and the name empty.
     */
    @Bindable
    public AudioInternalAppInfo mItem;

    public ItemAudioInternalAppInfoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ItemAudioInternalAppInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemAudioInternalAppInfoBinding>inflateInternal(inflater, R.layout.item_audio_internal_app_info, root, attachToRoot, null);
    }

}
