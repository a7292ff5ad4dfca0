/*
 * Confirm-button handler for a ConfirmDialog: it dismisses the dialog first, then passes the
 * dialog and button index 0 to the dialog's confirm listener if one is set.
 */
package app.main.core;

import android.view.View;

class ConfirmDialogClickListener implements View.OnClickListener {
    final ConfirmDialog confirmDialog;
    ConfirmDialogClickListener(ConfirmDialog confirmDialog){ this.confirmDialog = confirmDialog; }

    @Override
    public void onClick(View v) {
        // An Exception thrown while dismissing or inside the confirm listener is caught here and
        // dropped, so it does not reach the click dispatcher.
        try {
            confirmDialog.dismiss();
            if (confirmDialog.confirmListener != null) {
                confirmDialog.confirmListener.onClick(confirmDialog, 0);
            }
        } catch (Exception e) {
            // Do nothing.
        }
    }
}
