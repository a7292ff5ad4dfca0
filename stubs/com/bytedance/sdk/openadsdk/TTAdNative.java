/*
 * Stand-in for the bytedance ad SDK (com.bytedance.sdk.openadsdk), which no registry serves.
 * Only the members the app calls; it serves no ads.
 */
package com.bytedance.sdk.openadsdk;

import java.util.List;

/** Ad loader. The stand-in answers every request with "no ad" through the listener's onError. */
public interface TTAdNative {
    void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener);

    void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener);

    interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }
}
