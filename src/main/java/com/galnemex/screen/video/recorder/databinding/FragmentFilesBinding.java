/*
 * Abstract binding for the fragment_files layout, exposing the file list view and two variables:
 * the file-load view model and a child scroll-up callback. Subclasses implement the setters to
 * store each value and schedule a rebind. inflate builds the layout and casts its binding to this
 * type.
 */
package com.galnemex.screen.video.recorder.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galnemex.screen.video.recorder.R;

import app.fileload.FileLoadViewModel;

public abstract class FragmentFilesBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Both variables are assigned only through the abstract setters and are read during the
     * subclass's binding pass.
     */
    public FileLoadViewModel mViewModel;
    public SwipeRefreshLayout.OnChildScrollUpCallback mChildScrollUpCallback;
    // views
    public final androidx.recyclerview.widget.RecyclerView filesRecyclerview;

    public FragmentFilesBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView filesRecyclerview) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.filesRecyclerview = filesRecyclerview;
    }
    public abstract void setViewModel(FileLoadViewModel ViewModel);
    public abstract void setChildScrollUpCallback(SwipeRefreshLayout.OnChildScrollUpCallback ChildScrollUpCallback);

    public static FragmentFilesBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return (FragmentFilesBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_files, root, attachToRoot, null);
    }
}
