/*
 * Carries the last search text and activated code from the expired dialog into
 * RegisterHelper.showRegister, so the registration dialog opens with the same values the expired
 * dialog was built with.
 */
package app.ads;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * OK of the "code expired" dialog: asks for a new registration code.
 */
class ExpiredClickListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final String lastSearch;
    final String activatedCode;

    ExpiredClickListener(Activity activity, String lastSearch, String activatedCode) {
        this.activity = activity;
        this.lastSearch = lastSearch;
        this.activatedCode = activatedCode;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        RegisterHelper.showRegister(activity, lastSearch, activatedCode);
    }
}
