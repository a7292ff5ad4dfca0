package app.ui.web;

import android.content.DialogInterface;

import com.tencent.smtt.export.external.interfaces.JsResult;

/**
 * Confirms the pending JsResult, so a JavaScript confirm receives true.
 */
class JsConfirmListener implements DialogInterface.OnClickListener {
    final BrowserChromeClient helper;
    final JsResult result;

    JsConfirmListener(BrowserChromeClient helper, JsResult result) {
        this.helper = helper;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (result != null) {
            result.confirm();
        }
    }
}
