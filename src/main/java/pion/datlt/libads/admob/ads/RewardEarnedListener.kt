/*
 * Logs a reward event when the user earns a reward, and rewardType picks the message: 0 logs an
 * interstitial reward and any other value logs a video reward.
 */
package pion.datlt.libads.admob.ads

import callbacks.AdEventCallbacks
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.internal.mlkit_language_id_common.a_2
import pion.datlt.libads.model.AdsChild

class RewardEarnedListener(
    adEventCallbacks: AdEventCallbacks?,
    val adsChild: AdsChild,
    val rewardType: Int
) : OnUserEarnedRewardListener {
    /**
     * The RewardItem is not read; only adsChild and rewardType shape the log entry.
     */
    override fun onUserEarnedReward(item: RewardItem) {
        when (rewardType) {
            0 -> a_2.z(
                adsChild,
                StringBuilder("got reward interstitial : ads name "),
                " id ",
                "TESTERADSEVENT"
            )

            else -> {
                a_2.z(
                    adsChild,
                    StringBuilder("got reward video : ads name "),
                    " id ",
                    "TESTERADSEVENT"
                )
            }

        }
    }

}
