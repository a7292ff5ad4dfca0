/*
 * On OK, starts the task's download together with its DownloadDao record; the dialog and which
 * arguments are ignored.
 */
package app.main.core;

import android.content.DialogInterface;

/**
 * OK of the mobile-data warning: downloads anyway.
 */
class NetworkConfirmListener implements DialogInterface.OnClickListener {
    final NetworkCheckTask task;
    NetworkConfirmListener(NetworkCheckTask task){ this.task = task; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DownloadCallback.start(task);
    }
}
