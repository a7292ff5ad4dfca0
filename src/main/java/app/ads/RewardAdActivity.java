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

    public void onError(int i, String s) {
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd tTRewardVideoAd) {
        tTRewardVideoAd.setRewardAdInteractionListener(new RewardVideoInteractionHandler(this));
        tTRewardVideoAd.showRewardVideoAd(activity);
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd tTRewardVideoAd) {
    }

    @Override
    public void onRewardVideoCached() {
    }
}
