/*
 * Shows the circular loading layout as dialog content and reads its public fields only when the
 * dialog and view are built, so they must be set before it is shown. cancelAction runs from
 * onCancel alone, which dismissAllowingStateLoss in onDestroy does not trigger; onDestroy reacts
 * only once a caller registers the fragment on some lifecycle.
 */
package com.bravolia.module.kernel.widget.loading;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.bravolia.module.kernel.databinding.KnViewCircularLoadingBinding;

import app.loading.smile.DismissRunnable;

/**
 * A loading dialog. Cancelling it runs cancelAction; with a timeout it dismisses itself, and it
 * is dismissed when the lifecycle it observes is destroyed.
 */
public class LoadingDialogFragment extends DialogFragment implements DefaultLifecycleObserver {
    public Runnable cancelAction;
    /**
     * 0 means no timeout.
     */
    public long timeoutMillis;
    public boolean cancelable = true;
    public boolean cancelOnTouchOutside;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return KnViewCircularLoadingBinding.inflate(inflater, container, false).getRoot();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Cancelability goes through DialogFragment's own flag, while touch-outside cancelling is
        // set on the freshly built dialog itself.
        setCancelable(cancelable);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (timeoutMillis > 0) {
            // The runnable is posted on the content view, so it waits for the view to exist; 0 or
            // a negative timeout posts nothing.
            view.postDelayed(new DismissRunnable(this), timeoutMillis);
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // onCancel fires when the dialog is cancelled, for example by back or a touch outside, not
        // when it is dismissed, so the action follows a user cancel only.
        if (cancelAction != null) {
            cancelAction.run();
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Skips fragments not currently added; the state-loss variant still dismisses after the
        // host's state has been saved.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }
}
