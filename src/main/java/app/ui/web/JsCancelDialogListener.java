/*
 * Handles a dialog button by cancelling the pending JavaScript dialog result, which tells the page
 * that the dialog was dismissed.
 */
package app.ui.web;

import android.content.DialogInterface;

import com.tencent.smtt.export.external.interfaces.JsResult;

class JsCancelDialogListener implements DialogInterface.OnClickListener {
    final BrowserChromeClient chromeClient;
    final JsResult result;

    JsCancelDialogListener(BrowserChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // When there is no result to answer, the click only closes the dialog.
        if (result != null) {
            result.cancel();
        }
    }
}
