/*
 * Handles a MessageDialog's confirm button: it calls the dialog's positiveListener, if set, with
 * the dialog and 0, then dismisses the dialog.
 */
package app.main.core;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final MessageDialog messageDialog;

    ConfirmClickListener(MessageDialog messageDialog) {
        this.messageDialog = messageDialog;
    }

    @Override
    public void onClick(View view) {
        // Any exception is swallowed; if the listener throws, dismiss is skipped and the dialog
        // stays open.
        try {
            if (this.messageDialog.positiveListener != null) {
                this.messageDialog.positiveListener.onClick(this.messageDialog, 0);
            }
            this.messageDialog.dismiss();
        } catch (Exception ignored) {
        }
    }
}
