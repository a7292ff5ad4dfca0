/*
 * Parses a version-check response and, when the server's version code differs from the installed
 * one, posts an update dialog to the UI thread. Any missing field or exception is swallowed, and
 * then nothing is shown. A per-day config key built from today's date and suffix lets the
 * oncePerDay flag suppress repeat dialogs; UpdateDialogRunnable writes that key after showing.
 */
package app.ad;

import android.app.Activity;

import app.http.util.ApiCallback;
import app.http.util.HttpResponse;
import app.http.util.AppHelper;

import app.encoding.Base64PayloadDecoder;

import org.json.JSONObject;

public class AppVersionHandler extends ApiCallback
{
    final Activity activity;
    /**
     * Appended to the per-day config key, so handlers with different suffixes keep separate
     * shown-today records.
     */
    final String suffix;

    public AppVersionHandler(Activity activity, String suffix)
    {
        this.activity = activity;
        this.suffix = suffix;
    }

    @Override
    public Object onParseResponse(HttpResponse response)
    {
        String defaultFlag = Base64PayloadDecoder.decodePayload("YmdoZmRna34hfmZhbHNlfiF+Y2RiYmVhbA==");
        String body = getRetString(response.content);
        // A cheap text test done before parsing: a body without the quoted field name is never
        // parsed, and the method returns null.
        if (body.contains("\"AppName\""))
        {
            try
            {
                JSONObject json = new JSONObject(body);
                String appNameKey = Base64PayloadDecoder.decodePayload("Y2NpamllbX4hfkFwcE5hbWV+IX5qYWJhampu");
                // JSONObject.get throws JSONException when a key is absent, so this and every
                // later get make the field mandatory, and the catch drops the whole response.
                json.get(appNameKey).toString();
                String versionNameKey = Base64PayloadDecoder.decodePayload("ZmRkZWNlb34hflZlcnNpb25OYW1lfiF+Z2ZkY2hhcA==");
                String versionName = json.get(versionNameKey).toString();
                String versionCodeKey = Base64PayloadDecoder.decodePayload("ZGJmZGRkcX4hflZlcnNpb25Db2RlfiF+Z2dmZWVncg==");
                String versionCode = json.get(versionCodeKey).toString();
                String url = json.get("Url").toString();
                String cancelableKey = Base64PayloadDecoder.decodePayload("Y2RhZmllc34hfk11c3RVcGRhdGV+IX5lYmVhYWR0");
                // True only when the field's text, lowercased, equals defaultFlag; any other value
                // gives false.
                boolean cancelable = defaultFlag.equals(json.get(cancelableKey).toString().toLowerCase());
                String oncePerDayKey = Base64PayloadDecoder.decodePayload("ZWlkZWVkYX4hfkNoZWNrVHlwZX4hfmpiZGFlaGI=");
                boolean oncePerDay = defaultFlag.equals(json.get(oncePerDayKey).toString().toLowerCase());
                String downloadUrlKey = Base64PayloadDecoder.decodePayload("YWRqY2RlY34hfkRvd25sb2FkVXJsfiF+YWNlZWRkZA==");
                String downloadUrl = json.get(downloadUrlKey).toString();
                // Compared as text: installed code 12 becomes "12", so a server value "12" stops
                // here, while "012" would still show the dialog.
                String installedVersion = "" + AppHelper.getAppVersionCode(this.activity);
                if (installedVersion.equals(versionCode))
                {
                    return null;
                }
                String flagPrefix = Base64PayloadDecoder.decodePayload("ZmJoZWFjZX4hfkNoZWNrRmxhZ0VhY2hEYXlfVmVyc2lvbl9+IX5qYmFmZWNm");
                // For suffix "main" the key is flagPrefix + today's date + "_main", so each new
                // date gives a fresh key.
                String flagKey = flagPrefix + AppHelper.getTodayDate() + "_" + this.suffix;
                // Skip when the dialog was already shown today for this key
                if (oncePerDay)
                {
                    String shownValue = Base64PayloadDecoder.decodePayload("ZmRlamdiZ34hfnRydWV+IX5lZWFhZGJo");
                    if (shownValue.equals(AppHelper.getConfig(this.activity, flagKey, defaultFlag).toLowerCase()))
                    {
                        return null;
                    }
                }
                // Views may only be built on the UI thread, so the dialog work is posted with
                // runOnUiThread.
                this.activity.runOnUiThread(new UpdateDialogRunnable(this, url, versionName, versionCode, downloadUrl, cancelable, flagKey));
            }
            catch (Exception e)
            {
            }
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
