package app.ads;

import com.bytedance.sdk.openadsdk.TTNativeAd;

/**
 * Click/show callbacks of a bound feed ad.
 */
class AdInteractionHandler implements TTNativeAd.AdInteractionListener {
    /**
     * Loader that bound the ad. No callback shown here uses it.
     */
    final NativeAdLoader loader;

    AdInteractionHandler(NativeAdLoader loader) {
        this.loader = loader;
    }
}
