/*
 * Builds the pay dialog on the UI thread: an AppHelper web view loads the callback's url inside an
 * alert that back or an outside touch cannot cancel. The positive button only closes it, and the
 * negative one goes to TipsClickListener.
 */
package app.ad;

import android.app.Activity;
import android.app.AlertDialog;

import app.http.util.AppHelper;
import app.main.core.R;

/** Pay dialog: the pay page; refusing shows the closing tips. */
class UpdateCheckDialogs implements Runnable
{
    final UpdateCheckCallback callback;

    UpdateCheckDialogs(UpdateCheckCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        Activity activity = this.callback.activity;
        AppHelper webView = new AppHelper(activity);
        webView.loadUrl(this.callback.url);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setView(webView).setCancelable(false);
        builder.setPositiveButton(R.string.fdfbaebbech, null).setNegativeButton(R.string.afibaeagefg, new TipsClickListener(this)).show();
    }
}
