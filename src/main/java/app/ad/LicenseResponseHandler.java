/*
 * Parses a remote notice and, when it is enabled and not expired, posts a web overlay built by
 * WebOverlayRunnable to the UI thread. The body must contain a quoted Id field and carry every
 * field read below. A missing key, an unparseable date or a non-numeric number throws, and the
 * empty catch drops the response. It returns no result, and its response and failure callbacks do
 * nothing.
 */
package app.ad;

import android.app.Activity;

import app.http.util.ApiCallback;
import app.http.util.HttpResponse;

import app.encoding.Base64PayloadDecoder;

import java.util.Date;

import org.json.JSONObject;

class LicenseResponseHandler extends ApiCallback
{
    final Activity activity;

    LicenseResponseHandler(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public Object onParseResponse(HttpResponse response)
    {
        String prefix = "";
        String retString = getRetString(response.content);
        String body = prefix + retString;
        // A quick text check that skips JSON parsing for bodies without this field.
        if (body.contains("\"Id\""))
        {
            try
            {
                JSONObject json = new JSONObject(body);
                json.get("Id").toString();
                String ignoredKey = Base64PayloadDecoder.decodePayload("ZmdpZ2JiY34hflRpdGxlfiF+ZmhmZGNlZA==");
                json.get(ignoredKey).toString();
                String url = json.get("Url").toString();
                String expiryKey = Base64PayloadDecoder.decodePayload("aGRmZGhnZX4hflZhbGlkVGltZX4hfmdnamNmaGY=");
                String expiryText = json.get(expiryKey).toString();
                // Uses the Date(String) parser; text it cannot parse throws
                // IllegalArgumentException, which the catch absorbs.
                Date expiry = new Date(expiryText);
                String enabledKey = Base64PayloadDecoder.decodePayload("YWZiamdnZ34hfklzRW5hYmxlfiF+ZmdmYmJqaA==");
                String enabledText = json.get(enabledKey).toString();
                String enabledLower = enabledText.toLowerCase();
                String enabledValue = "1";
                // Only the exact text "1", after lowercasing, enables the overlay; "true" or "2"
                // give false.
                boolean enabled = enabledValue.equals(enabledLower);
                String dismissibleKey = Base64PayloadDecoder.decodePayload("YmRmZ2FjaX4hfklzQ2FuY2VsfiF+Y2FjZWphag==");
                String dismissibleText = json.get(dismissibleKey).toString();
                String dismissibleLower = dismissibleText.toLowerCase();
                String dismissibleValue = "0";
                // Note the opposite sense here: "0" sets dismissible and overlayOption, and any
                // other text clears them.
                boolean dismissible = dismissibleValue.equals(dismissibleLower);
                String optionKey = Base64PayloadDecoder.decodePayload("YmNmYmRia34hflRhcmdldH4hfmFmYmNkYWw=");
                String optionText = json.get(optionKey).toString();
                String optionLower = optionText.toLowerCase();
                String optionValue = "0";
                boolean overlayOption = optionValue.equals(optionLower);
                String typeKey = Base64PayloadDecoder.decodePayload("ZWppZGNhbX4hfkFEUG9zaXRvbn4hfmhjYWJjYm4=");
                String typeText = json.get(typeKey).toString();
                int overlayType = Integer.parseInt(typeText);
                String timerKey = Base64PayloadDecoder.decodePayload("ZGdpamJkb34hflNlY29uZHN+IX5pYmpkZWNw");
                String timerText = json.get(timerKey).toString();
                // Both numbers go through Integer.parseInt, so "5" works, but "5.0" or an empty
                // value throws and cancels the overlay.
                int timerValue = Integer.parseInt(timerText);
                String containerKey = Base64PayloadDecoder.decodePayload("ZGRiamVicX4hfkNvbnRyb2xJZH4hfmVhZWZjZ3I=");
                String containerName = json.get(containerKey).toString();
                // The test is >=, so an expiry equal to the current millisecond still counts as
                // valid.
                if (enabled && (expiry.getTime() >= new Date().getTime()))
                {
                    Activity activity = this.activity;
                    // Views must be made on the UI thread, so the overlay runnable is posted
                    // rather than run here.
                    activity.runOnUiThread(new WebOverlayRunnable(this, overlayType, overlayOption, url, containerName, dismissible, timerValue));
                }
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
