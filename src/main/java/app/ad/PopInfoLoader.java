/*
 * Requests notice data for id with a GET whose URL is the decoded base, then the id, then
 * AppHelper.getParas for that id; NoticeResponseHandler handles the reply.
 */
package app.ad;

import android.app.Activity;

import app.http.util.AppHelper;
import app.http.util.HttpUtil;

import app.encoding.Base64PayloadDecoder;

public class PopInfoLoader
{
    public static void show(Activity activity, String id)
    {
        String baseUrl = Base64PayloadDecoder.decodePayload("ZmFoZGpmcX4hfmh0dHA6Ly93d3cuYXBrZWRpdG9yLmNuL3BsdWdpbi9HZXRQb3BJbmZvLmFzcHg/aWQ9fiF+Y2RjYWZkcg==");
        String url = baseUrl + id + AppHelper.getParas(activity, id);
        HttpUtil.get(url, new NoticeResponseHandler(activity));
    }
}
