/*
 * Handles a MessageDialog's cancel button: it calls the dialog's negativeListener, if set, with
 * the dialog and 0, then dismisses the dialog.
 */
package app.main.core;

import android.view.View;

class NegativeClickListener implements View.OnClickListener {
    final MessageDialog messageDialog;

    NegativeClickListener(MessageDialog messageDialog) {
        this.messageDialog = messageDialog;
    }

    @Override
    public void onClick(View view) {
        // Exceptions are swallowed; if the listener throws, dismiss is skipped and the dialog
        // stays open.
        try {
            if (this.messageDialog.negativeListener != null) {
                this.messageDialog.negativeListener.onClick(this.messageDialog, 0);
            }
            this.messageDialog.dismiss();
        } catch (Exception ignored) {
        }
    }
}
