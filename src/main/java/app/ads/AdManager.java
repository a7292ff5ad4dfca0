package app.ads;

import android.app.Activity;
import android.content.Context;

import app.main.core.AppConfig;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.NoAdNative;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;
import java.util.Random;

/**
 * Entry to the ad SDK: full-screen (reward video) ads and random feed ads.
 */
public class AdManager {
    /**
     * Created on the first get() and kept for the rest of the process.
     */
    private static AdManager instance;

    public static AdManager get() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /** The SDK's ad loader; here the stand-in that answers every request with "no ad". */
    public TTAdNative createAdNative(Context context) {
        return new NoAdNative();
    }

    /** The SDK's permission prompt; the stand-in SDK needs no permission. */
    public void requestPermissionIfNecessary(Context context) {
    }

    /** Loads a reward video ad and shows it full screen when it arrives. */
    public static void showFullAd(Activity activity) {
        // Asks for a portrait image of 1080x1920 with deep links allowed.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AppConfig.rewardAdId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        get().createAdNative(activity).loadRewardVideoAd(adSlot, new RewardAdActivity(activity));
    }

    public static void addRandomAd(Activity activity) {
        addRandomAd(false, activity);
    }

    /** Fills the feed-ad pool (refreshing it when asked) and renders one of its ads at random. */
    public static void addRandomAd(boolean refresh, Activity activity) {
        NativeAdLoader loader = NativeAdLoader.getInstance();
        // Uses the application context, so the loader, which is a singleton, does not hold on to
        // the activity.
        loader.context = activity.getApplicationContext();
        loader.initAd(refresh, AppConfig.feedAdId);
        // The pool is read right after initAd. An absent or empty list renders nothing.
        List<TTNativeExpressAd> ads = loader.adPool.get(AppConfig.feedAdId);
        if (ads != null && !ads.isEmpty()) {
            // A new Random is made on each call. The index lies in 0..size-1.
            ads.get(new Random().nextInt(ads.size())).render();
        }
    }
}
