package app.ui.web;

import android.content.DialogInterface;

import com.tencent.smtt.export.external.interfaces.JsResult;

class JsResultClickListener implements DialogInterface.OnClickListener {
    final BrowserChromeClient chromeClient;
    final JsResult result;

    JsResultClickListener(BrowserChromeClient customChromeClient, JsResult jsResult) {
        this.chromeClient = customChromeClient;
        result = jsResult;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (result != null) {
            result.confirm();
        }
    }
}
