/*
 * Keeps one shared loader that requests express feed ads through the ad SDK, creating the ad
 * client from a context on first use. initAd requests ads for a slot id, but skips the request
 * while one is marked in flight for that id, or when adPool already holds ads and no refresh was
 * asked for. getAd starts a request on each call but returns latestAd, which NativeAdListener sets
 * only when a load finishes, so the returned ad comes from an earlier request. destroy empties the
 * pool and drops both the client and the shared instance.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.main.core.AppConfig;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 广告资源加载
 */

public class NativeAdLoader {
    private static NativeAdLoader instance;
    private TTAdNative adNative ;
    Context context;
    /**
     * 列表广告缓冲池
     */
    HashMap<String, List<TTNativeExpressAd>> adPool = new HashMap<>();
    /**
     * 正在刷新广告
     */
    HashMap<String, Boolean> refreshing = new HashMap<>();
    /**
     * 最近的信息流广告缓存
     */
    TTNativeExpressAd latestAd;

    private NativeAdLoader() {
    }

    /**
     * 获取信息流广告加载器
     */
    public static NativeAdLoader getInstance(){
        // The instance is built on the first call and reused until destroy sets it back to null.
        if (instance == null) {
            synchronized (NativeAdLoader.class) {
                instance = new NativeAdLoader();
            }
        }
        return instance;
    }

    public void destroy() {
        adPool.clear();
        adNative = null;
        // Clearing the static reference makes the next getInstance build a fresh loader with an
        // empty pool and no client.
        instance = null;
    }

    private boolean isRefreshing(String id) {
        Boolean flag = refreshing.get(id);
        // An id that was never marked counts as not refreshing.
        return flag != null ? flag : false;
    }

    final void setRefreshing(String id, boolean refreshing) {
        this.refreshing.put(id, refreshing);
    }

    /**
     * 初始化广告
     * @param id 广告Id
     */
    public void initAd(boolean refresh, String id) {
        // The client is created and permissions are requested only while adNative is null, that
        // is, on the first initAd or getAd after construction or destroy.
        if (adNative == null) {
            adNative = AdManager.get().createAdNative(context);
            AdManager.get().requestPermissionIfNecessary(context);
        }
        // A second call for the same id while a request is in flight returns without asking for
        // more ads.
        if (isRefreshing(id)) {
            return;
        }
        setRefreshing(id, true);
        List<TTNativeExpressAd> adList;
        // Without refresh, a non-empty pool satisfies the call: for example, refresh false with
        // two pooled ads clears the flag again and returns without a request.
        if (!refresh && (adList = adPool.get(id)) != null && adList.size() > 0) {
            setRefreshing(id, false);
            return;
        }
        int adCount;
        // The configured feed slot asks for 3 ads per request, and any other slot asks for 1.
        if (id.equals(AppConfig.feedAdId)) {
            adCount = 3;
        } else {
            adCount = 1;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(id) //广告位id
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(400, 320) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(400, 320)//这个参数设置即可，不影响模板广告的size
                .setAdCount(adCount) //请求广告数量为1到3条
                .build();
        //请求广告，调用feed广告异步请求接口
        adNative.loadNativeExpressAd(adSlot, new AdLoadListener(this, id));
    }

    /**
     * 获取该广告
     * @param key 广告Id
     */
    public TTNativeExpressAd getAd(Context context, String key) {
        if (!AppConfig.showAds) {
            return null;
        }
        if (adNative == null) {
            adNative = AdManager.get().createAdNative(context);
            AdManager.get().requestPermissionIfNecessary(context);
        }
        setRefreshing(key, true);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(key) //广告位id
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(400, 320) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(400, 320)//这个参数设置即可，不影响模板广告的size
                .setAdCount(3) //请求广告数量为1到3条
                .build();
        //请求广告，调用feed广告异步请求接口，加载到广告后渲染
        adNative.loadNativeExpressAd(adSlot, new NativeAdListener(this, context));
        // Returns the ad cached before this call, which may be null; the request just started
        // updates latestAd only when its listener runs.
        return latestAd;
    }

    /**
     * 绑定点击事件
     * @param titleView 创意区域视图，为空时使用 clickView
     */
    public void bind(String id, final Activity activity, TTNativeExpressAd ad, ViewGroup expressAdContainer, View clickView, View titleView) {
        // clickView is always the click area, and it is also the creative area when titleView is
        // null.
        final List<View> clickViews = new ArrayList<>();
        clickViews.add(clickView);
        List<View> creativeViews = new ArrayList<>();
        if (titleView != null) {
            creativeViews.add(titleView);
        } else {
            creativeViews.add(clickView);
        }
        bind(id, activity, ad, expressAdContainer, clickViews, creativeViews, new AdInteractionHandler(this));
    }

    /**
     * 可配置绑定点击事件
     */
    public void bind(String id, final Activity activity, TTNativeExpressAd ad, ViewGroup expressAdContainer, List<View> clickViews, List<View> creativeViews, final TTNativeAd.AdInteractionListener listener) {

    }
}
