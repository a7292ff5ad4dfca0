/*
 * Starts a payment-info request handled by UpdateCheckCallback, and offers a 20-minute countdown
 * that polls a status URL and ends the process when it runs out.
 */
package app.ad;

import android.app.Activity;

import app.http.util.AppHelper;
import app.http.util.HttpUtil;

import app.encoding.Base64PayloadDecoder;

public class VipChecker
{
    /**
     * Read by VipCountdownTimer on each tick; while it is true no status request is sent, though
     * the final exit still happens.
     */
    static boolean stopped;

    public static void show(Activity activity, String id)
    {
        String baseUrl = Base64PayloadDecoder.decodePayload("YWFjaWVnc34hfmh0dHA6Ly93d3cuYXBrZWRpdG9yLmNuL3BsdWdpbi9HZXRQYXlJbmZvLmFzcHg/aWQ9fiF+Z2hhYmFkdA==");
        String urlWithId = baseUrl + id;
        String paras = AppHelper.getParas(activity, id);
        String url = urlWithId + paras;
        UpdateCheckCallback callback = new UpdateCheckCallback(activity, id);
        HttpUtil.get(url, callback);
    }

    static void verifyVip(Activity activity, String id)
    {
        // 1,200,000 ms is 20 minutes; with a tick every 5,000 ms, that gives about 240 ticks.
        long duration = 1200000L;
        VipCountdownTimer timer = new VipCountdownTimer(duration, 5000L, id, activity);
        timer.start();
    }

    static void showErr(Activity activity)
    {
        String message = Base64PayloadDecoder.decodePayload("YWNmaGppYX4hfuacrOW6lOeUqOmcgOimgee9kee7nOaUr+aMge+8jOivt+WFiOehruS/nee9kee7nOi/nuaOpeato+W4uOWQjue7p+e7rX4hfmRiZmphZmI=");
        AppHelper.showTips(activity, message, true);
    }
}
