package app.main.core;

import android.content.DialogInterface;

/**
 * The outer reference is stored but onClick only dismisses the dialog.
 */
class DismissClickListener2 implements DialogInterface.OnClickListener {
    final NetworkCheckTask outer;

    DismissClickListener2(final NetworkCheckTask outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
