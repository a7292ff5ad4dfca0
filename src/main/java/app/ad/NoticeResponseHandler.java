/*
 * Turns a notice answer from the server into a dialog for the activity. The JSON gives the notice
 * id, page URL, title and flags, and per-notice config keys decide whether the notice was already
 * shown or already unlocked. The matching dialog runnable is then posted through runOnUiThread.
 * Any parse failure drops the notice silently, and parsing always returns null, so onResponse has
 * nothing to act on.
 */
package app.ad;

import android.app.Activity;

import app.http.util.ApiCallback;
import app.http.util.AppHelper;
import app.http.util.HttpResponse;

import app.encoding.Base64PayloadDecoder;

import org.json.JSONObject;

class NoticeResponseHandler extends ApiCallback
{
    final Activity activity;

    NoticeResponseHandler(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public Object onParseResponse(HttpResponse response)
    {
        String defaultFlag = Base64PayloadDecoder.decodePayload("YmdoZmRna34hfmZhbHNlfiF+Y2RiYmVhbA==");
        try
        {
            JSONObject json = new JSONObject(getRetString(response.content));
            // Config keys are derived from the id: for example, Id 7 gives Notice_7,
            // Notice_7_Password and Notice_7_Verified.
            String configKey = "Notice_" + json.get("Id");
            // get throws on a missing Id, Url, title or flag, which ends in the empty catch; the
            // optString fields below default to an empty string instead.
            String url = json.get("Url").toString();
            String title = json.get(Base64PayloadDecoder.decodePayload("ZmdpZ2JiY34hflRpdGxlfiF+ZmhmZGNlZA==")).toString();
            String cancelableKey = Base64PayloadDecoder.decodePayload("Y2RhZmllc34hfk11c3RVcGRhdGV+IX5lYmVhYWR0");
            // Cancelable only when the lowercased flag equals the decoded value that also serves
            // as the default for the shown check below.
            boolean cancelable = defaultFlag.equals(json.get(cancelableKey).toString().toLowerCase());
            boolean withCache = "1".equals(json.optString("Cache"));
            String password = json.optString("Password");
            // A notice marked as shown once is skipped after its dialog has set the config key
            String shownValue = Base64PayloadDecoder.decodePayload("ZmRlamdiZ34hfnRydWV+IX5lZWFhZGJo");
            if ("1".equals(json.optString("Once")) && shownValue.equals(AppHelper.getConfig(this.activity, configKey, defaultFlag).toLowerCase()))
            {
                return null;
            }
            String passwordKey = configKey + "_Password";
            // A non-empty password that already matches the stored one shows nothing at all.
            if (password.isEmpty())
            {
                this.activity.runOnUiThread(new WebDialogRunnable(this, withCache, url, title, cancelable, configKey));
            }
            // Once the right password is stored, it is not asked again
            else if (!password.equals(AppHelper.getConfig(this.activity, passwordKey, "")))
            {
                this.activity.runOnUiThread(new PasswordDialogRunnable(this, withCache, url, title, password, configKey + "_Verified", passwordKey, cancelable, configKey));
            }
        }
        catch (Exception e)
        {
        }
        return null;
    }

    @Override
    public void onResponse(Object result)
    {
    }

    @Override
    public void onFailure(int code, String message)
    {
    }
}
