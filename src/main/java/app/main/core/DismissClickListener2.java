package app.main.core;

import android.content.DialogInterface;

/**
 * The task reference is stored but onClick only dismisses the dialog.
 */
class DismissClickListener2 implements DialogInterface.OnClickListener {
    final NetworkCheckTask networkCheckTask;

    DismissClickListener2(final NetworkCheckTask networkCheckTask) {
        this.networkCheckTask = networkCheckTask;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
