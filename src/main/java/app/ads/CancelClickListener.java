package app.ads;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final boolean keepRunning;

    CancelClickListener(boolean z) {
        this.keepRunning = z;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        if (!keepRunning) {
            System.exit(0);
        }
    }
}
