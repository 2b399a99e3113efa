/*
 * Forwards a reward earned during a full-screen ad to the loader's AdEventListener. The listener
 * is read when the reward arrives, and if none is set the reward is dropped.
 */
package app.ads.loader;

import app.ads.AdLoader;
import app.ads.base.BaseFullscreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public final class RewardEarnedListener implements OnUserEarnedRewardListener {
  public final BaseFullscreenAd<?> loader;

  public RewardEarnedListener(BaseFullscreenAd<?> loader) {
    this.loader = loader;
  }

  @Override
  public final void onUserEarnedReward(RewardItem reward) {
    // Handle the reward.
    final AdLoader.AdEventListener listener = loader.listener;
    if(listener!=null) listener.onAdReward(reward);
  }
}
