package app.ads.loader;

import app.ads.AdLoader;
import e.i.b.d.a.g0.a;
import e.i.b.d.a.p;

public final class RewardEarnedListener implements p {
  public final RewardedAdLoader loader;

  public RewardEarnedListener(RewardedAdLoader loader) {
    this.loader = loader;
  }

  @Override
  public final void a(a reward) {
    // Handle the reward.
    final AdLoader.AdEventListener listener = loader.listener;
    // With no listener set, the reward is dropped without notice.
    if(listener!=null) listener.onAdReward(reward);
  }
}
