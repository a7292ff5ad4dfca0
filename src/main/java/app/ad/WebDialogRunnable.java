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

class WebDialogRunnable implements Runnable
{
    final NoticeResponseHandler handler;
    final boolean withCache;
    final String url;
    final String title;
    final boolean cancelable;
    final String configKey;

    WebDialogRunnable(NoticeResponseHandler handler, boolean withCache, String url, String title, boolean cancelable, String configKey)
    {
        this.handler = handler;
        this.withCache = withCache;
        this.url = url;
        this.title = title;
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
        boolean withCache = this.withCache;
        AppHelper webView = new AppHelper(activity, withCache);
        LayoutParams layoutParams = marginParams;
        webView.setLayoutParams(layoutParams);
        String url = this.url;
        webView.loadUrl(url);
        Activity dialogActivity = this.handler.activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(dialogActivity);
        String title = this.title;
        AlertDialog.Builder titledBuilder = builder.setTitle(title);
        View contentView = webView;
        AlertDialog.Builder viewBuilder = titledBuilder.setView(contentView);
        boolean builderCancelable = false;
        AlertDialog.Builder fixedBuilder = viewBuilder.setCancelable(builderCancelable);
        String positiveText = Base64PayloadDecoder.decodePayload("YmpqY2Jmc34hfuehruWumn4hfmJmY2NhYnQ=");
        WebDialogDismissListener listener = new WebDialogDismissListener(this);
        AlertDialog.Builder buttonBuilder = fixedBuilder.setPositiveButton(positiveText, listener);
        AlertDialog dialog = buttonBuilder.create();
        boolean cancelable = this.cancelable;
        dialog.setCancelable(cancelable);
        boolean inverseBackground = false;
        dialog.setInverseBackgroundForced(inverseBackground);
        dialog.show();
        Activity serviceActivity = this.handler.activity;
        String serviceName = Base64PayloadDecoder.decodePayload("aWFmYWNqYX4hfndpbmRvd34hfmFnY2NnZGI=");
        Object service = serviceActivity.getSystemService(serviceName);
        WindowManager windowManager = (WindowManager) service;
        Display heightDisplay = windowManager.getDefaultDisplay();
        int height = heightDisplay.getHeight();
        Display widthDisplay = windowManager.getDefaultDisplay();
        int width = widthDisplay.getWidth();
        Activity configActivity = this.handler.activity;
        String configKey = this.configKey;
        String shownValue = Base64PayloadDecoder.decodePayload("ZWRhZ2JqY34hfnRydWV+IX5qY2NiZGhk");
        AppHelper.setConfig(configActivity, configKey, shownValue);
    }
}
