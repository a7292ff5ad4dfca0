/*
 * Click handler that dismisses its ConfirmDialog without calling the confirm listener, so it acts
 * as a cancel action.
 */
package app.main.core;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ConfirmDialog confirmDialog;
    DismissClickListener(ConfirmDialog confirmDialog){ this.confirmDialog = confirmDialog; }

    @Override
    public void onClick(View v) {
        confirmDialog.dismiss();
    }
}
