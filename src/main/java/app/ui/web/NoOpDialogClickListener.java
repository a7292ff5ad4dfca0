/*
 * A dialog button handler with an empty body. Clicking leaves only the dialog's own default
 * dismissal.
 */
package app.ui.web;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    final BrowserChromeClient chromeClient;

    NoOpDialogClickListener(BrowserChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
