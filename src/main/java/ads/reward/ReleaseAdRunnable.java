/*
 * Cancel action for the loading spinner shown while a rewarded ad loads: it asks the background ad
 * service to release the ad stored under the dialog's adKey.
 */
package ads.reward;

import app.ads.background.BackgroundAdService;
import app.service.ServiceLocator;

import kotlin.jvm.internal.Intrinsics;

public final class ReleaseAdRunnable implements Runnable {
    public final RewardDialog dialog;

    public ReleaseAdRunnable(RewardDialog rewardDialog) {
        this.dialog = rewardDialog;
    }

    @Override
    public final void run() {
        RewardDialog rewardDialog = this.dialog;
        Intrinsics.checkNotNullParameter(rewardDialog, "this$0");
        ServiceLocator.get(BackgroundAdService.class).releaseAd(rewardDialog.adKey);
    }
}
