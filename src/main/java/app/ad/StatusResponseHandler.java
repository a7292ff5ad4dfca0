/*
 * Parses each pay-status poll answer into true when its enabled field is anything but "1". A body
 * that cannot be parsed or lacks the field gives null.
 */
package app.ad;

import app.http.util.ApiCallback;
import app.http.util.HttpResponse;

import app.encoding.Base64PayloadDecoder;

import org.json.JSONObject;

/** Pay status poll of VipCountdownTimer: an answer that no longer asks for payment stops the polling. */
class StatusResponseHandler extends ApiCallback
{
    final VipCountdownTimer timer;

    StatusResponseHandler(VipCountdownTimer timer)
    {
        this.timer = timer;
    }

    @Override
    public Object onParseResponse(HttpResponse response)
    {
        try
        {
            JSONObject json = new JSONObject(getRetString(response.content));
            String enabledKey = Base64PayloadDecoder.decodePayload("YWZiamdnZ34hfklzRW5hYmxlfiF+ZmdmYmJqaA==");
            return !"1".equals(json.get(enabledKey).toString());
        }
        catch (Exception e)
        {
            return null;
        }
    }

    @Override
    public void onResponse(Object result)
    {
        // Only true stops the polling; null, false or a failed request leaves the timer running.
        if (Boolean.TRUE.equals(result))
        {
            // Sets the shared VipChecker.stopped flag as well as cancelling this timer.
            VipChecker.stopped = true;
            this.timer.cancel();
        }
    }

    @Override
    public void onFailure(int code, String message)
    {
    }
}
