/*
 * DialogFragment base that forwards each lifecycle callback to a FragmentDelegate from the
 * registered FragmentDelegateProvider, and builds a BackHandlingDialog so back presses go through
 * dismissOnBack. onCreateView is final: for the full-screen style it sets window features, then
 * records the container and asks createContentView for the view. The container stays available
 * through getContainer until onDestroyView clears it. When usesFullScreenStyle is true,
 * onViewCreated later sets the window background, size and dim.
 */
package app.activity;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import app.ui.binding.ContainerProvider;
import app.service.ServiceLocator;
import ads.reward.RewardDialog;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;

public class BaseDialogFragment extends DialogFragment implements ContainerProvider {

    /**
     * Created during construction from the provider registered in ServiceLocator; each lifecycle
     * method still checks it for null before forwarding.
     */
    public final FragmentDelegate delegate = ServiceLocator.get(FragmentDelegateProvider.class).createFragmentDelegate(this);
    /**
     * Set from onCreateView's container argument and set back to null in onDestroyView.
     */
    public ViewGroup containerView;

    /**
     * Called by BackHandlingDialog on each back press; overriding it changes what back does while
     * this dialog shows.
     */
    public void dismissOnBack() {
        dismiss();
    }

    @Override // androidx.fragment.app.DialogFragment
    public Dialog onCreateDialog(Bundle bundle) {
        return new BackHandlingDialog(this, requireContext(), getTheme());
    }

    @Override
    public ViewGroup getContainer() {
        return containerView;
    }

    @Override
    public void onStart() {
        super.onStart();
        FragmentDelegate delegate1 = delegate;
        if(delegate1 != null)
            delegate1.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentDelegate delegate1 = delegate;
        if(delegate1 != null)
            delegate1.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        FragmentDelegate delegate1 = delegate;
        if(delegate1 != null)
            delegate1.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        FragmentDelegate delegate1 = delegate;
        if(delegate1 != null)
            delegate1.onViewCreated();
        // Full-screen setup: a transparent ColorDrawable background, MATCH_PARENT width and height
        // (both -1), and the dim from getDimAmount.
        if(usesFullScreenStyle()) {
            Dialog dialog = getDialog();
            if(dialog != null) {
                Window window = dialog.getWindow();
                if(window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(0));
                    window.setLayout(-1, -1);
                    window.setDimAmount(getDimAmount());
                }
            }
        }
    }

    /**
     * Dim behind full-screen dialogs, on the window's 0 to 1 scale; subclasses may override it.
     */
    public float getDimAmount() {
        return 0.4f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentDelegate delegate1 = delegate;
        if(delegate1 != null)
            delegate1.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FragmentDelegate delegate1 = delegate;
        if(delegate1 != null)
            delegate1.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        containerView = null;
        FragmentDelegate delegate1 = delegate;
        if(delegate1 != null)
            delegate1.onDestroyView();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        if(usesFullScreenStyle()) {
            Dialog dialog = getDialog();
            if(dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    // FEATURE_NO_TITLE plus FLAG_FULLSCREEN; requestFeature must run before
                    // content is set on the window, which is why this happens in onCreateView
                    // rather than onViewCreated.
                    window.requestFeature(1);
                    window.addFlags(1024);
                }
            }
        }
        containerView = container;
        return createContentView(inflater, container, savedInstanceState);
    }

    /**
     * True only for RewardDialog instances; both the window feature setup and the layout setup
     * depend on it.
     */
    public boolean usesFullScreenStyle() {
        return this instanceof RewardDialog;
    }

    /**
     * Returns null by default, so a subclass that does not override it shows no content.
     */
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return null;
    }

}
