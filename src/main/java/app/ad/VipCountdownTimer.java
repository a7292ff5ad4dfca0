/*
 * A countdown that, on each tick while VipChecker.stopped is false, sends a GET for the id's
 * status and hands the reply to StatusResponseHandler.
 */
package app.ad;

import android.app.Activity;
import android.os.CountDownTimer;

import app.http.util.AppHelper;
import app.http.util.HttpUtil;

import app.encoding.Base64PayloadDecoder;

class VipCountdownTimer extends CountDownTimer
{
    final String id;
    final Activity activity;

    VipCountdownTimer(long millisInFuture, long countDownInterval, String id, Activity activity)
    {
        super(millisInFuture, countDownInterval);
        this.id = id;
        this.activity = activity;
    }

    @Override
    public void onFinish()
    {
        // If the countdown reaches its end without being cancelled, the process exits with status
        // 0; stopped is not checked here.
        System.exit(0);
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        if (!VipChecker.stopped)
        {
            String baseUrl = Base64PayloadDecoder.decodePayload("YmZhZGVmZX4hfmh0dHA6Ly93d3cuYXBrZWRpdG9yLmNuL3BsdWdpbi9HZXRQYXlJbmZvLmFzcHg/c3RhdHVzPXRydWUmaWQ9fiF+ZGljZWZiZg==");
            String id = this.id;
            String urlWithId = baseUrl + id;
            String parasId = this.id;
            Activity activity = this.activity;
            String paras = AppHelper.getParas(activity, parasId);
            // The URL is the decoded status base, then the id, then AppHelper.getParas for the
            // same id, the same pattern VipChecker.show uses.
            String url = urlWithId + paras;
            StatusResponseHandler handler = new StatusResponseHandler(this);
            HttpUtil.get(url, handler);
        }
    }
}
