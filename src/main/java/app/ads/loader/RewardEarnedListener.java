package app.ads.loader;

import app.ads.AdLoader;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public final class RewardEarnedListener implements OnUserEarnedRewardListener {
  public final RewardedAdLoader loader;

  public RewardEarnedListener(RewardedAdLoader loader) {
    this.loader = loader;
  }

  @Override
  public final void onUserEarnedReward(RewardItem reward) {
    // Handle the reward.
    final AdLoader.AdEventListener listener = loader.listener;
    // With no listener set, the reward is dropped without notice.
    if(listener!=null) listener.onAdReward(reward);
  }
}
