/*
 * Abstract binding for the fragment_audio_support_internal_apps layout. It keeps the view model
 * variable and the list and description views that a subclass passes to its constructor. The
 * static inflate builds the layout and returns its binding cast to this type.
 */
package com.galnemex.screen.video.recorder.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galnemex.screen.video.recorder.R;

import app.audio.internal.AudioAppsViewModel;

public abstract class FragmentAudioSupportInternalAppsBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Assigned by the subclass's setVariable for id 6 and read on each binding pass; it stays null
     * until then.
     */
    public AudioAppsViewModel mViewModel;
    // views
    public final androidx.recyclerview.widget.RecyclerView recordAudioInternalAppList;
    public final android.widget.TextView recordAudioInternalDesc;

    /**
     * _localFieldCount tells the base class how many observable slots the subclass may register;
     * the two views become public fields for callers.
     */
    public FragmentAudioSupportInternalAppsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recordAudioInternalAppList
        , android.widget.TextView recordAudioInternalDesc) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.recordAudioInternalAppList = recordAudioInternalAppList;
        this.recordAudioInternalDesc = recordAudioInternalDesc;
    }

    public static FragmentAudioSupportInternalAppsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return (FragmentAudioSupportInternalAppsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_audio_support_internal_apps, root, attachToRoot, null);
    }
}
