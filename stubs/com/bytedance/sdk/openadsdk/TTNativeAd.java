/*
 * Stand-in for the bytedance ad SDK (com.bytedance.sdk.openadsdk), which no registry serves.
 * Only the members the app calls; it serves no ads.
 */
package com.bytedance.sdk.openadsdk;

/** A native ad; the app only uses its interaction listener type. */
public interface TTNativeAd {
    interface AdInteractionListener {
    }
}
