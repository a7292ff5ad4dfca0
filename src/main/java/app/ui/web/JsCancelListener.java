/*
 * Cancels the pending JavaScript dialog result when its dialog button is clicked, which reports a
 * dismissal back to the page.
 */
package app.ui.web;

import android.content.DialogInterface;

import com.tencent.smtt.export.external.interfaces.JsResult;

class JsCancelListener implements DialogInterface.OnClickListener {
    final BrowserChromeClient chromeClient;
    final JsResult result;

    JsCancelListener(BrowserChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // A null result is skipped, so the click then has no effect on the page.
        if (result != null) {
            result.cancel();
        }
    }
}
