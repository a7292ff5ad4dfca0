package app.ads;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Feed-ad load result: fills the loader's pool for the ad id; the id stops refreshing either way.
 */
class AdLoadListener implements TTAdNative.NativeExpressAdListener {
    final NativeAdLoader loader;
    final String id;

    AdLoadListener(NativeAdLoader loader, String id) {
        this.loader = loader;
        this.id = id;
    }

    @Override
    public void onError(int code, String message) {
        // On error the existing pool entry for the id stays, and only the refreshing flag is
        // cleared.
        loader.setRefreshing(id, false);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A successful load replaces the id's previous list instead of appending to it.
        loader.adPool.put(id, ads);
        loader.setRefreshing(id, false);
    }
}
