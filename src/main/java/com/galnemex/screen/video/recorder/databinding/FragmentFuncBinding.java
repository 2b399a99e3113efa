/*
 * Abstract binding for the fragment_func layout. Its constructor forwards only the binding
 * component, root and local field count to ViewDataBinding. inflate builds the layout through
 * inflateInternal with no binding component and casts the result to this type.
 */
package com.galnemex.screen.video.recorder.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galnemex.screen.video.recorder.R;

public abstract class FragmentFuncBinding extends androidx.databinding.ViewDataBinding {

    public FragmentFuncBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.card.MaterialCardView cardFunc1
        , com.google.android.material.card.MaterialCardView cardFunc2
        , androidx.constraintlayout.helper.widget.Flow funcFlow) {
        super(_bindingComponent, _root, _localFieldCount
        );
    }

    public static FragmentFuncBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return (FragmentFuncBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_func, root, attachToRoot, null);
    }
}
