package app.main.core;

import android.content.DialogInterface;

/**
 * OK of the Wi-Fi download prompt: starts the download.
 */
class WifiConfirmListener implements DialogInterface.OnClickListener {
    final NetworkCheckTask task;
    WifiConfirmListener(NetworkCheckTask task){ this.task = task; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DownloadCallback.start(task);
    }
}
