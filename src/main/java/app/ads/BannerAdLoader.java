/*
 * Requests one express banner sized 400x320 for the bannerAdId slot, using the activity held by
 * AdLoader, and renders the first ad returned. A load error or a null or empty list goes straight
 * on through jump. destroy empties the container passed to load, so load must run before destroy.
 */
package app.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

import app.main.core.AppConfig;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Banner of the launch screen; without an ad it goes on to the main activity.
 */
public class BannerAdLoader extends AdLoader implements TTAdNative.NativeExpressAdListener {
    RelativeLayout container;

    public BannerAdLoader(Activity activity) {
        super(activity);
    }

    @Override
    public void load(RelativeLayout parent) {
        container = parent;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AppConfig.bannerAdId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(400, 320)
                .setImageAcceptedSize(400, 320)
                .setAdCount(1)
                .build();
        AdManager.get().createAdNative(activity).loadNativeExpressAd(adSlot, this);
    }

    @Override
    public void onError(int code, String message) {
        jump();
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads == null || ads.isEmpty()) {
            jump();
            return;
        }
        // Only the first ad is rendered, even if more come back; the slot asks for one.
        ads.get(0).render();
    }

    @Override
    public void destroy() {
        container.removeAllViews();
    }
}
