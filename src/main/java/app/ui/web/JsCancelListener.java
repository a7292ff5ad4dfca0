package app.ui.web;

import android.content.DialogInterface;

import com.tencent.smtt.export.external.interfaces.JsResult;

/**
 * Cancels a pending JavaScript dialog result so the page is not left waiting for an answer.
 */
class JsCancelListener implements DialogInterface.OnClickListener {
    final BrowserChromeClient helper;
    final JsResult result;

    JsCancelListener(BrowserChromeClient helper, JsResult result) {
        this.helper = helper;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (result != null) {
            result.cancel();
        }
    }
}
