package app.main.core;

import android.content.DialogInterface;

/**
 * Cancel of the Wi-Fi download prompt: the dialog closes itself, nothing is downloaded.
 */
class WifiCancelListener implements DialogInterface.OnClickListener {
    final NetworkCheckTask task;
    WifiCancelListener(NetworkCheckTask task){ this.task = task; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //do nothing
    }
}
