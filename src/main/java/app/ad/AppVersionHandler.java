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
        String prefix = "";
        String retString = getRetString(response.content);
        String body = prefix + retString;
        if (body.contains("\"AppName\""))
        {
            try
            {
                JSONObject json = new JSONObject(body);
                String appNameKey = Base64PayloadDecoder.decodePayload("Y2NpamllbX4hfkFwcE5hbWV+IX5qYWJhampu");
                json.get(appNameKey).toString();
                String versionNameKey = Base64PayloadDecoder.decodePayload("ZmRkZWNlb34hflZlcnNpb25OYW1lfiF+Z2ZkY2hhcA==");
                String versionName = json.get(versionNameKey).toString();
                String versionCodeKey = Base64PayloadDecoder.decodePayload("ZGJmZGRkcX4hflZlcnNpb25Db2RlfiF+Z2dmZWVncg==");
                String versionCode = json.get(versionCodeKey).toString();
                String url = json.get("Url").toString();
                String cancelableKey = Base64PayloadDecoder.decodePayload("Y2RhZmllc34hfk11c3RVcGRhdGV+IX5lYmVhYWR0");
                String cancelableText = json.get(cancelableKey).toString();
                String cancelableLower = cancelableText.toLowerCase();
                boolean cancelable = defaultFlag.equals(cancelableLower);
                String oncePerDayKey = Base64PayloadDecoder.decodePayload("ZWlkZWVkYX4hfkNoZWNrVHlwZX4hfmpiZGFlaGI=");
                String oncePerDayText = json.get(oncePerDayKey).toString();
                String oncePerDayLower = oncePerDayText.toLowerCase();
                boolean oncePerDay = defaultFlag.equals(oncePerDayLower);
                String downloadUrlKey = Base64PayloadDecoder.decodePayload("YWRqY2RlY34hfkRvd25sb2FkVXJsfiF+YWNlZWRkZA==");
                String downloadUrl = json.get(downloadUrlKey).toString();
                long installedCode = AppHelper.getAppVersionCode(this.activity);
                String empty = "";
                String installedVersion = empty + installedCode;
                boolean sameVersion = installedVersion.equals(versionCode);
                if (sameVersion)
                {
                    return null;
                }
                String flagPrefix = Base64PayloadDecoder.decodePayload("ZmJoZWFjZX4hfkNoZWNrRmxhZ0VhY2hEYXlfVmVyc2lvbl9+IX5qYmFmZWNm");
                String today = AppHelper.getTodayDate();
                String separator = "_";
                String datedPrefix = flagPrefix + today;
                String separatedPrefix = datedPrefix + separator;
                String flagKey = separatedPrefix + this.suffix;
                // Skip when the dialog was already shown today for this key
                if (oncePerDay)
                {
                    String shownValue = Base64PayloadDecoder.decodePayload("ZmRlamdiZ34hfnRydWV+IX5lZWFhZGJo");
                    String storedValue = AppHelper.getConfig(this.activity, flagKey, defaultFlag);
                    String storedLower = storedValue.toLowerCase();
                    if (shownValue.equals(storedLower))
                    {
                        return null;
                    }
                }
                UpdateDialogRunnable dialogRunnable = new UpdateDialogRunnable(this, url, versionName, versionCode, downloadUrl, cancelable, flagKey);
                Activity activity = this.activity;
                activity.runOnUiThread(dialogRunnable);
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
