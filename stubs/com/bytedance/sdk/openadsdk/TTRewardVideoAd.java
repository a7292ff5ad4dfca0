/*
 * Stand-in for the bytedance ad SDK (com.bytedance.sdk.openadsdk), which no registry serves.
 * Only the members the app calls; it serves no ads.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/** A reward video ad. */
public interface TTRewardVideoAd {
    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity);

    interface RewardAdInteractionListener {
    }
}
