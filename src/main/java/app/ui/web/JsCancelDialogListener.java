package app.ui.web;

import android.content.DialogInterface;

import com.tencent.smtt.export.external.interfaces.JsResult;

/**
 * Cancels the pending JsResult and does nothing when the dialog was built without one.
 */
class JsCancelDialogListener implements DialogInterface.OnClickListener {
    final BrowserChromeClient helper;
    final JsResult result;

    JsCancelDialogListener(BrowserChromeClient helper, JsResult result) {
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
