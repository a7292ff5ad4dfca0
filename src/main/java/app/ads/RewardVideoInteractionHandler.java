package app.ads;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Callbacks of a shown reward video ad.
 */
class RewardVideoInteractionHandler implements TTRewardVideoAd.RewardAdInteractionListener {
    /**
     * RewardAdActivity that requested the ad. No callback shown here uses it.
     */
    final RewardAdActivity owner;

    RewardVideoInteractionHandler(RewardAdActivity owner) {
        this.owner = owner;
    }
}
