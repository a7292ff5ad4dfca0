/*
 * Dialog button listener that confirms a pending JavaScript dialog result so the page's script can
 * continue.
 */
package app.ui.web;

import android.content.DialogInterface;

import com.tencent.smtt.export.external.interfaces.JsResult;

class JsResultClickListener implements DialogInterface.OnClickListener {
    final BrowserChromeClient chromeClient;
    final JsResult result;

    JsResultClickListener(BrowserChromeClient chromeClient, JsResult jsResult) {
        this.chromeClient = chromeClient;
        result = jsResult;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // A null result is skipped, so the click only closes the dialog.
        if (result != null) {
            result.confirm();
        }
    }
}
