package app.ads;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final boolean keepRunning;

    CancelClickListener(boolean keepRunning) {
        this.keepRunning = keepRunning;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        if (!keepRunning) {
            System.exit(0);
        }
    }
}
