/*
 * Gives a screen's layout a vertical, full-screen frame and decides whether a reward ad should be
 * offered for that screen. The decision is the replaceable lambda shouldReward, read by subclasses
 * or callers. It stays false for pro and debug builds. Otherwise it becomes true once the stored
 * last-reward time is older than the configured interval. showRewardDialog opens a single
 * RewardDialog, and the dialog's onRewarded callback turns the offer off and records the time.
 */
package ads.reward

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import app.common.getLongOrDefault
import app.common.isDebugBuild
import app.common.isProVersion as isProVersion2
import app.util2.DisplayUtils
import app.util2.PrefsUtil

abstract class RewardLayout(
    context: Context,
    private val screenName: String,
    private val adKey: String,
) : LinearLayout(context), RewardDialog.Listener {

    var shouldReward: () -> Boolean = {
        when {
            isProVersion2() -> false
            isDebugBuild() -> false
            else -> {
                // Both keys are prefixed with screenName, so each screen keeps its own timer. A
                // missing time reads as 0, so with the default 86,400,000 ms interval any current
                // clock passes the check.
                val lastRewardTime: Long = PrefsUtil.getLong3("${screenName}_es_last_reward_time", 0L)
                val rewardInterval: Long = getLongOrDefault("${screenName}_es_reward_ad_interval", 24L * 3600 * 1000)
                System.currentTimeMillis() - lastRewardTime > rewardInterval
            }
        }
    }

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        orientation = VERTICAL
        val padding = DisplayUtils.dpToPx(18f)
        setPadding(padding, padding, padding, padding)
    }

    /**
     * Lazy, so one dialog per layout is built on first show and reused; this layout is passed as
     * its listener.
     */
    private val rewardDialog by lazy {
        RewardDialog(screenName, adKey, this)
    }

    override fun onDismissed() {
    }

    override fun onRewarded() {
        // Only this instance's lambda is replaced; a new layout rereads the saved time and stays
        // off until the interval passes.
        shouldReward = { false } // disable reward
        PrefsUtil.putLong("${screenName}_es_last_reward_time", System.currentTimeMillis())
    }

    fun showRewardDialog() {
        // The context must be a FragmentActivity, or the cast throws.
        rewardDialog.show((context as FragmentActivity).supportFragmentManager, RewardDialog::class.java.name)
    }
}
