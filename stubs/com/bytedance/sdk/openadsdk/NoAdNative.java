/*
 * Stand-in for the bytedance ad SDK (com.bytedance.sdk.openadsdk), which no registry serves.
 * The loader that the stand-in hands out: there is no ad service, so every request is answered
 * at once with "no ad" through the listener's onError.
 */
package com.bytedance.sdk.openadsdk;

public class NoAdNative implements TTAdNative {
    public static final int NO_AD = 20001;

    static String message(AdSlot adSlot) {
        return "no ad for slot " + adSlot.codeId;
    }

    @Override
    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        listener.onError(NO_AD, message(adSlot));
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        listener.onError(NO_AD, message(adSlot));
    }
}
