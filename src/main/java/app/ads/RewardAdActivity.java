package app.ads;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

class RewardAdActivity implements TTAdNative.RewardVideoAdListener {
    final Activity activity;

    RewardAdActivity(Activity activity) {
        this.activity = activity;
    }

    @Override

    public void onError(int code, String message) {
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        ad.setRewardAdInteractionListener(new RewardVideoInteractionHandler(this));
        ad.showRewardVideoAd(activity);
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ad) {
    }

    @Override
    public void onRewardVideoCached() {
    }
}
