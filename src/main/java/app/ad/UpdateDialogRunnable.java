package app.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Display;
import android.view.View;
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
        byte matchWidth = -1;
        byte matchHeight = -1;
        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(matchWidth, matchHeight);
        marginParams.setMargins(150, 150, 150, 150);
        Activity activity = this.handler.activity;
        AppHelper webView = new AppHelper(activity);
        LayoutParams layoutParams = marginParams;
        webView.setLayoutParams(layoutParams);
        String url = this.url;
        webView.loadUrl(url);
        Activity dialogActivity = this.handler.activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(dialogActivity);
        String titleStart = Base64PayloadDecoder.decodePayload("amNlZmphZ34hfuWPkeeOsOaWsOeJiOacrOOAkH4hfmVhZGZlZmg=");
        String versionName = this.versionName;
        String titleWithVersion = titleStart + versionName;
        String titleEnd = Base64PayloadDecoder.decodePayload("Y2RnZWFlaX4hfuOAkX4hfmVmZmZqY2o=");
        String title = titleWithVersion + titleEnd;
        AlertDialog.Builder titledBuilder = builder.setTitle(title);
        View contentView = webView;
        AlertDialog.Builder viewBuilder = titledBuilder.setView(contentView);
        boolean builderCancelable = false;
        AlertDialog.Builder fixedBuilder = viewBuilder.setCancelable(builderCancelable);
        String positiveText = Base64PayloadDecoder.decodePayload("ZmZmZGZha34hfuehruWumn4hfmNhYmFkZWw=");
        UpdateDownloadListener listener = new UpdateDownloadListener(this);
        AlertDialog.Builder buttonBuilder = fixedBuilder.setPositiveButton(positiveText, listener);
        AlertDialog dialog = buttonBuilder.create();
        boolean cancelable = this.cancelable;
        dialog.setCancelable(cancelable);
        boolean inverseBackground = false;
        dialog.setInverseBackgroundForced(inverseBackground);
        dialog.show();
        Activity serviceActivity = this.handler.activity;
        String serviceName = Base64PayloadDecoder.decodePayload("ZWVhZGFibX4hfndpbmRvd34hfmlkYmJham4=");
        Object service = serviceActivity.getSystemService(serviceName);
        WindowManager windowManager = (WindowManager) service;
        Display heightDisplay = windowManager.getDefaultDisplay();
        int height = heightDisplay.getHeight();
        Display widthDisplay = windowManager.getDefaultDisplay();
        int width = widthDisplay.getWidth();
        Activity configActivity = this.handler.activity;
        String configKey = this.configKey;
        String shownValue = Base64PayloadDecoder.decodePayload("Z2RjZGVib34hfnRydWV+IX5haGJkZWNw");
        AppHelper.setConfig(configActivity, configKey, shownValue);
    }
}
