/*
 * Dialog button handler that cancels the dialog whichever button was pressed.
 */
package app.main.core;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
