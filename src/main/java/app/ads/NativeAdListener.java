/*
 * Handles the outcome of the feed ad request that NativeAdLoader.getAd starts. Errors are shown as
 * a short toast, and a loaded ad is cached on the loader for later calls.
 */
package app.ads;

import android.content.Context;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.encoding.Base64PayloadDecoder;

import java.util.List;

/**
 * 信息流广告监听
 */

class NativeAdListener implements TTAdNative.NativeExpressAdListener{
    final NativeAdLoader loader;
    final Context context;

    NativeAdListener(NativeAdLoader loader, Context context) {
        this.loader = loader;
        this.context = context;
    }

    @Override
    public void onError(int code, String message) {
        Toast.makeText(context, Base64PayloadDecoder.decodePayload("ZWNqZmFna34hfm1lc3NhZ2U6fiF+YmdiaGdqbA==")+message+Base64PayloadDecoder.decodePayload("YmVqaWRlbX4hfiBjb2RlOn4hfmdmYmNkZW4=")+code,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty list leaves latestAd unchanged, so getAd keeps returning the earlier ad.
        if (ads == null || ads.isEmpty()){
            return;
        }
        //渲染广告
        for(TTNativeExpressAd ad : ads) {
            ad.render();
        }
        // Every ad is rendered, but only the first is cached, and getAd returns it on its next
        // call.
        loader.latestAd = ads.get(0);
    }
}
