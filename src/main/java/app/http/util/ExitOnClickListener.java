package app.http.util;

import android.content.DialogInterface;

/**
 * OK of the tips alert: ends the activity that showed it.
 */
class ExitOnClickListener implements DialogInterface.OnClickListener {
    final ConfirmDialog owner;

    /**
     * Holds the dialog so the click can reach the activity that showed it.
     */
    ExitOnClickListener(ConfirmDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed before finishing so the window does not outlive its activity.
        dialog.dismiss();
        owner.activity.finish();
    }
}
