/*
 * Dialog button handler that closes the main activity by calling finish, whatever button id it is
 * given.
 */
package app.main.core;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
    final MainActivity mainActivity;
    FinishDialogListener(MainActivity mainActivity){ this.mainActivity = mainActivity; }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        mainActivity.finish();
    }
}
