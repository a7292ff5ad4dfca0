/*
 * Dialog button handler that finishes the main activity, whichever button id it receives.
 */
package app.main.core;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final MainActivity mainActivity;
    ExitDialogListener(MainActivity mainActivity){ this.mainActivity=mainActivity; }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        mainActivity.finish();
    }
}
