/*
 * Offers a reward either through purchase or through a rewarded ad, and reports the outcome to a
 * Listener. The free button shows a cancelable loading dialog and asks the background ad service
 * for the ad, with this dialog as event listener. Purchase updates and ad callbacks then go
 * through finishWithResult, which reports the event, notifies the listener and dismisses. Back
 * handling and ad show failures call onDismissed instead.
 */
package ads.reward;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.bravolia.module.kernel.widget.loading.LoadingDialogFragment;
import com.bravolia.module.purchase.receiver.PurChangeReceiver;
import com.google.android.material.button.MaterialButton;
import com.galnemex.screen.video.recorder.R;

import app.ads.AdListeners;
import app.ads.AdLoader;
import app.ads.AdSize;
import app.ads.AdUtils;
import app.ads.base.BaseFullscreenAd;
import app.ads.loader.RewardedAdLoader;
import app.ads.background.BackgroundAdService;
import app.common.CommonUtilsKt;
import app.service.ServiceLocator;
import app.activity.BaseDialogFragment;
import app.activity.TitleProvider;
import app.billing.PurchasePresentable;

import kotlin.jvm.internal.Intrinsics;

public final class RewardDialog extends BaseDialogFragment implements TitleProvider, View.OnClickListener, PurChangeReceiver.PurChangeListener, AdLoader.AdEventListener {
    public final String adKey;
    /**
     * Set by onAdReward; if it is non-null when the ad closes, onAdClosed counts the result as
     * rewarded.
     */
    public Object adResult;
    public final Listener listener;
    public final String screenName;

    public interface Listener {
        void onDismissed();

        void onRewarded();
    }

    public RewardDialog(String screenName, String adKey, Listener onStateChangeListener) {
        super();
        Intrinsics.checkNotNullParameter(screenName, "screenName");
        Intrinsics.checkNotNullParameter(adKey, "adKey");
        Intrinsics.checkNotNullParameter(onStateChangeListener, "onStateChangeListener");
        this.screenName = screenName;
        this.adKey = adKey;
        this.listener = onStateChangeListener;
    }

    @Override
    public void onCancel() {
        this.listener.onDismissed();
        dismiss();
    }

    @Override
    public void onUpdate(boolean purchased) {
        // Only a true update grants the reward; false is ignored and the dialog stays open.
        if (purchased) {
            finishWithResult(true, "Reward_Purchase");
        }
    }

    @Override
    public String getTitle() {
        // The title is screenName with Reward appended, so Editor gives EditorReward; it names the
        // page in every click and page event this dialog reports.
        return Intrinsics.stringPlus(this.screenName, "Reward");
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.edit_dialog_reward_present, viewGroup, false);
        // The permanent and free buttons share this dialog as click handler, and onClick tells
        // them apart by view id.
        inflate.findViewById(R.id.edit_reward_permanently).setOnClickListener(this);
        MaterialButton materialButton = (MaterialButton) inflate.findViewById(R.id.edit_reward_free);
        materialButton.setText(Intrinsics.stringPlus(CommonUtilsKt.getStringRes(R.string.pe_free_remove), " (AD)"));
        materialButton.setOnClickListener(this);
        // A tap on the root view outside the buttons goes through DismissClickListener to the
        // Dialog's back handling.
        inflate.setOnClickListener(new DismissClickListener(this));
        return inflate;
    }

    @Override
    public void dismissOnBack() {
        onCancel();
    }

    @Override
    public float getDimAmount() {
        return 0.8f;
    }

    /**
     * Single exit for results: true reports the event under the page title and calls onRewarded,
     * false calls onDismissed with no event; both end in dismiss.
     */
    public final void finishWithResult(boolean rewarded, String event) {
        if (rewarded) {
            CommonUtilsKt.reportPageEvent(getTitle(), event);
            this.listener.onRewarded();
        } else {
            this.listener.onDismissed();
        }
        dismiss();
    }

    @Override
    public void onAdShowed() {
        AdListeners.notifyAdShowed(this);
    }

    @Override
    public void onAdClicked() {
        AdListeners.notifyAdClicked(this);
    }

    @Override
    public void onAdClosed() {
        // Rewarded only if onAdReward delivered a result before the close; a close without one
        // counts as dismissed.
        finishWithResult(this.adResult != null, "Reward_AdDone");
    }

    @Override
    public void onAdReward(Object obj) {
        this.adResult = obj;
    }

    @Override
    public void onFailed() {
        onCancel();
    }

    @Override
    public void onLoadFailed(AdLoader<?> adLoader) {
        // A load failure still grants the reward, reported as Reward_AdFail.
        finishWithResult(true, "Reward_AdFail");
    }

    @Override
    public void onLoadStart(AdLoader<?> adLoader) {
        AdListeners.notifyLoadStart(this, adLoader);
    }

    @Override
    public void onLoadSuccess(AdLoader<?> adLoader) {
        BaseFullscreenAd baseFullscreenAd;
        // Only a RewardedAdLoader gets load() called; any other loader type is left untouched.
        if (adLoader instanceof RewardedAdLoader) {
            baseFullscreenAd = (RewardedAdLoader) adLoader;
        } else {
            baseFullscreenAd = null;
        }
        if (baseFullscreenAd != null) {
            baseFullscreenAd.load();
        }
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        // The free button starts the ad flow; the other button wired here, the permanent one,
        // opens the purchase screen.
        if (view.getId() == R.id.edit_reward_free) {
            LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
            Intrinsics.checkNotNullExpressionValue(lifecycleOwner, "viewLifecycleOwner");
            // The spinner's cancel action releases the pending ad, so cancelling it also abandons
            // the load; the spinner observes this view's lifecycle and is shown before the load
            // starts.
            ReleaseAdRunnable releaseAdRunnable = new ReleaseAdRunnable(this);
            Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
            LoadingDialogFragment loadingDialogFragment = new LoadingDialogFragment();
            loadingDialogFragment.cancelAction = releaseAdRunnable;
            loadingDialogFragment.timeoutMillis = 0L;
            loadingDialogFragment.cancelable = true;
            loadingDialogFragment.cancelOnTouchOutside = true;
            lifecycleOwner.getLifecycle().addObserver(loadingDialogFragment);
            FragmentManager fragmentManager = getParentFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fragmentManager, "parentFragmentManager");
            Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
            loadingDialogFragment.show(fragmentManager, LoadingDialogFragment.class.getName());
            BackgroundAdService adLoaderService = ServiceLocator.get(BackgroundAdService.class);
            Intrinsics.checkNotNullExpressionValue(adLoaderService, "get(BackgroundAdService::class.java)");
            // This dialog is passed as the event listener, so load start, success, failure and ad
            // events come back to the methods above.
            AdUtils.loadAdWithDefaults(adLoaderService, this.adKey, AdSize.REWARD, this, null, null, 16, null);
            CommonUtilsKt.reportClickEvent(getTitle(), "RewardAd");
        } else {
            ServiceLocator.get(PurchasePresentable.class).presentPurchase();
            CommonUtilsKt.reportClickEvent(getTitle(), "Purchase");
        }
    }
}
