/*
 * Builds and shows, on the UI thread, a dialog whose content is a vertical layout: a web view for
 * url above a row holding a label and a text field. The confirm button hands that field to
 * PasswordConfirmListener, which compares it with password and writes verifiedKey and passwordKey.
 * Once the dialog is shown, a marker is saved under configKey. The handler supplies the activity
 * used for every view, service and config call.
 */
package app.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.http.util.AppHelper;

import app.encoding.Base64PayloadDecoder;

class PasswordDialogRunnable implements Runnable
{
    final NoticeResponseHandler handler;
    /**
     * Passed unchanged to the AppHelper web view constructor.
     */
    final boolean withCache;
    final String url;
    final String title;
    final String password;
    final String verifiedKey;
    final String passwordKey;
    final boolean cancelable;
    /**
     * The key written once the dialog is on screen, recording that it was shown.
     */
    final String configKey;

    PasswordDialogRunnable(NoticeResponseHandler handler, boolean withCache, String url, String title, String password, String verifiedKey, String passwordKey, boolean cancelable, String configKey)
    {
        this.handler = handler;
        this.withCache = withCache;
        this.url = url;
        this.title = title;
        this.password = password;
        this.verifiedKey = verifiedKey;
        this.passwordKey = passwordKey;
        this.cancelable = cancelable;
        this.configKey = configKey;
    }

    @Override
    public void run()
    {
        byte matchWidth = -1;
        byte matchHeight = -1;
        // -1 is LayoutParams.MATCH_PARENT for both dimensions; the 150 margins are in pixels, not
        // dp.
        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(matchWidth, matchHeight);
        marginParams.setMargins(150, 150, 150, 150);
        Activity layoutActivity = this.handler.activity;
        LinearLayout contentLayout = new LinearLayout(layoutActivity);
        // 1 is LinearLayout.VERTICAL, so the web view sits above the input row.
        contentLayout.setOrientation(1);
        LayoutParams layoutParams = marginParams;
        contentLayout.setLayoutParams(layoutParams);
        Activity webActivity = this.handler.activity;
        boolean withCache = this.withCache;
        AppHelper webView = new AppHelper(webActivity, withCache);
        String url = this.url;
        webView.loadUrl(url);
        contentLayout.addView(webView);
        Activity inputRowActivity = this.handler.activity;
        LinearLayout inputRow = new LinearLayout(inputRowActivity);
        Activity labelActivity = this.handler.activity;
        TextView label = new TextView(labelActivity);
        // -16777216 is opaque black for the label text, and -3355444 below is Color.LTGRAY for the
        // row background.
        int textColor = -16777216;
        label.setTextColor(textColor);
        int rowBackground = -3355444;
        inputRow.setBackgroundColor(rowBackground);
        int wrapWidth = -2;
        int wrapHeight = -2;
        LayoutParams labelParams = new LayoutParams(wrapWidth, wrapHeight);
        label.setLayoutParams(labelParams);
        String labelText = Base64PayloadDecoder.decodePayload("Y2RoamhkcX4hfuOAgOivt+WujOaIkOS7u+WKoSzovpPlhaXku7vliqHnoIHvvJp+IX5lYmZhYmNy");
        label.setText(labelText);
        Activity inputActivity = this.handler.activity;
        EditText input = new EditText(inputActivity);
        Activity sizeActivity = this.handler.activity;
        // Only the input width goes through AppHelper.dp2px; its height of -2 is WRAP_CONTENT,
        // like the label's.
        int inputWidth = AppHelper.dp2px(sizeActivity, 100);
        byte inputHeight = -2;
        LayoutParams inputParams = new LayoutParams(inputWidth, inputHeight);
        input.setLayoutParams(inputParams);
        inputRow.addView(label);
        inputRow.addView(input);
        contentLayout.addView(inputRow);
        Activity dialogActivity = this.handler.activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(dialogActivity);
        String title = this.title;
        AlertDialog.Builder titledBuilder = builder.setTitle(title);
        View contentView = contentLayout;
        AlertDialog.Builder viewBuilder = titledBuilder.setView(contentView);
        boolean builderCancelable = false;
        // After create, dialog.setCancelable overrides this builder flag, so this.cancelable is
        // what finally decides whether the back key closes the dialog.
        AlertDialog.Builder fixedBuilder = viewBuilder.setCancelable(builderCancelable);
        String positiveText = Base64PayloadDecoder.decodePayload("Z2RiZWRic34hfuehruWumn4hfmVhaGhhZnQ=");
        // The listener receives this runnable and reads password, verifiedKey, passwordKey and the
        // handler's activity from its fields when the button is pressed.
        PasswordConfirmListener listener = new PasswordConfirmListener(this, input);
        AlertDialog.Builder buttonBuilder = fixedBuilder.setPositiveButton(positiveText, listener);
        AlertDialog dialog = buttonBuilder.create();
        boolean cancelable = this.cancelable;
        dialog.setCancelable(cancelable);
        boolean inverseBackground = false;
        dialog.setInverseBackgroundForced(inverseBackground);
        dialog.show();
        Activity serviceActivity = this.handler.activity;
        String serviceName = Base64PayloadDecoder.decodePayload("amlhZmJjYX4hfndpbmRvd34hfmZhY2FmamI=");
        Object service = serviceActivity.getSystemService(serviceName);
        WindowManager windowManager = (WindowManager) service;
        Display heightDisplay = windowManager.getDefaultDisplay();
        int height = heightDisplay.getHeight();
        Display widthDisplay = windowManager.getDefaultDisplay();
        int width = widthDisplay.getWidth();
        Activity configActivity = this.handler.activity;
        String configKey = this.configKey;
        String shownValue = Base64PayloadDecoder.decodePayload("ZWZjYmhlY34hfnRydWV+IX5jZGRmYWRk");
        // This runs after show, so the marker is written as soon as the dialog appears, whether or
        // not the right password is later entered.
        AppHelper.setConfig(configActivity, configKey, shownValue);
    }
}
