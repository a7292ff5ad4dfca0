/*
 * Parses the pay-info answer, keeps its Url for the dialog and returns whether the enabled field
 * equals "1"; a bad body or missing field gives null. Only true posts the pay dialog and starts
 * VipChecker.verifyVip, while a failed request shows VipChecker's error instead.
 */
package app.ad;

import android.app.Activity;

import app.http.util.ApiCallback;
import app.http.util.HttpResponse;

import app.encoding.Base64PayloadDecoder;

import org.json.JSONObject;

/** Pay-info check of VipChecker.show: shows the pay dialog and starts polling when payment is needed. */
class UpdateCheckCallback extends ApiCallback
{
    final Activity activity;
    final String id;
    String url;

    UpdateCheckCallback(Activity activity, String id)
    {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public Object onParseResponse(HttpResponse response)
    {
        try
        {
            JSONObject json = new JSONObject(getRetString(response.content));
            // Stored on the callback rather than returned, because UpdateCheckDialogs reads url
            // from here.
            this.url = json.get("Url").toString();
            String enabledKey = Base64PayloadDecoder.decodePayload("YWZiamdnZ34hfklzRW5hYmxlfiF+ZmdmYmJqaA==");
            return "1".equals(json.get(enabledKey).toString());
        }
        catch (Exception e)
        {
            return null;
        }
    }

    @Override
    public void onResponse(Object result)
    {
        if (Boolean.TRUE.equals(result))
        {
            this.activity.runOnUiThread(new UpdateCheckDialogs(this));
            VipChecker.verifyVip(this.activity, this.id);
        }
    }

    @Override
    public void onFailure(int code, String message)
    {
        VipChecker.showErr(this.activity);
    }
}
