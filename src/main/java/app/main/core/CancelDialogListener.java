/*
 * Dialog button handler that cancels its dialog, whichever button index it receives.
 */
package app.main.core;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    CancelDialogListener(){ }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
