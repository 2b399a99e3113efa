/*
 * Abstract binding for the dialog_purchase_present layout, holding no variables and no view fields
 * of its own.
 */
package com.galnemex.screen.video.recorder.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galnemex.screen.video.recorder.R;

public abstract class DialogPurchasePresentBinding extends androidx.databinding.ViewDataBinding {

    public DialogPurchasePresentBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount
        );
    }

    /**
     * Inflates the layout through ViewDataBinding.inflateInternal with no binding component and
     * casts the binding it returns; attachToRoot decides whether the new view joins root.
     */
    public static DialogPurchasePresentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return (DialogPurchasePresentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_purchase_present, root, attachToRoot, null);
    }
}
