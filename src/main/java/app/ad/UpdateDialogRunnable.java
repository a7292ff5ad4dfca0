/*
 * Shows, on the UI thread, an update dialog whose body is a web view loading url and whose title
 * wraps versionName between two decoded strings. The confirm button gets an UpdateDownloadListener
 * built from this runnable, which gives it access to downloadUrl and the handler. After showing,
 * it writes a marker under configKey, the per-day key AppVersionHandler reads when its daily check
 * is on.
 */
package app.ad;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;

import app.http.util.AppHelper;

import app.encoding.Base64PayloadDecoder;

class UpdateDialogRunnable implements Runnable
{
    final AppVersionHandler handler;
    final String url;
    final String versionName;
    final String versionCode;
    final String downloadUrl;
    final boolean cancelable;
    final String configKey;

    UpdateDialogRunnable(AppVersionHandler handler, String url, String versionName, String versionCode, String downloadUrl, boolean cancelable, String configKey)
    {
        this.handler = handler;
        this.url = url;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.downloadUrl = downloadUrl;
        this.cancelable = cancelable;
        this.configKey = configKey;
    }

    @Override
    public void run()
    {
        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Margins are raw pixels, 150 on every side, with no dp conversion.
        marginParams.setMargins(150, 150, 150, 150);
        AppHelper webView = new AppHelper(this.handler.activity);
        webView.setLayoutParams(marginParams);
        webView.loadUrl(this.url);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.handler.activity);
        String titleStart = Base64PayloadDecoder.decodePayload("amNlZmphZ34hfuWPkeeOsOaWsOeJiOacrOOAkH4hfmVhZGZlZmg=");
        String titleEnd = Base64PayloadDecoder.decodePayload("Y2RnZWFlaX4hfuOAkX4hfmVmZmZqY2o=");
        // After create, dialog.setCancelable(this.cancelable) replaces this builder
        // setCancelable(false), so the field decides the final behavior.
        builder.setTitle(titleStart + this.versionName + titleEnd).setView(webView).setCancelable(false);
        String positiveText = Base64PayloadDecoder.decodePayload("ZmZmZGZha34hfuehruWumn4hfmNhYmFkZWw=");
        AlertDialog dialog = builder.setPositiveButton(positiveText, new UpdateDownloadListener(this)).create();
        dialog.setCancelable(this.cancelable);
        dialog.setInverseBackgroundForced(false);
        dialog.show();
        String serviceName = Base64PayloadDecoder.decodePayload("ZWVhZGFibX4hfndpbmRvd34hfmlkYmJham4=");
        WindowManager windowManager = (WindowManager) this.handler.activity.getSystemService(serviceName);
        int height = windowManager.getDefaultDisplay().getHeight();
        int width = windowManager.getDefaultDisplay().getWidth();
        String shownValue = Base64PayloadDecoder.decodePayload("Z2RjZGVib34hfnRydWV+IX5haGJkZWNw");
        // Written after show, so the day counts as shown even if the user never presses the
        // button.
        AppHelper.setConfig(this.handler.activity, this.configKey, shownValue);
    }
}
