/*
 * Shows, on the UI thread, a titled dialog holding a web view for url, with a single confirm
 * button handled by WebDialogDismissListener. The cancel setting and the web view's withCache
 * argument come from the fields. Once the dialog is visible, a marker is saved under configKey.
 */
package app.ad;

import android.app.AlertDialog;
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
        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        marginParams.setMargins(150, 150, 150, 150);
        // withCache goes to the AppHelper constructor, and the web view gets full-size layout
        // params with 150-pixel margins.
        AppHelper webView = new AppHelper(this.handler.activity, this.withCache);
        webView.setLayoutParams(marginParams);
        webView.loadUrl(this.url);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.handler.activity).setTitle(this.title).setView(webView).setCancelable(false);
        String positiveText = Base64PayloadDecoder.decodePayload("YmpqY2Jmc34hfuehruWumn4hfmJmY2NhYnQ=");
        AlertDialog dialog = builder.setPositiveButton(positiveText, new WebDialogDismissListener(this)).create();
        // Overrides the builder's setCancelable(false), so this.cancelable alone sets the final
        // behavior.
        dialog.setCancelable(this.cancelable);
        dialog.setInverseBackgroundForced(false);
        dialog.show();
        String serviceName = Base64PayloadDecoder.decodePayload("aWFmYWNqYX4hfndpbmRvd34hfmFnY2NnZGI=");
        WindowManager windowManager = (WindowManager) this.handler.activity.getSystemService(serviceName);
        int height = windowManager.getDefaultDisplay().getHeight();
        int width = windowManager.getDefaultDisplay().getWidth();
        String shownValue = Base64PayloadDecoder.decodePayload("ZWRhZ2JqY34hfnRydWV+IX5qY2NiZGhk");
        // Written after show, so the notice counts as shown whether or not the button is pressed.
        AppHelper.setConfig(this.handler.activity, this.configKey, shownValue);
    }
}
