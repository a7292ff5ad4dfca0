package app.ads;

import android.app.Activity;
import android.app.AlertDialog;

import app.main.core.R;

/**
 * An alert whose OK exits the app when the given value is empty; Cancel only closes it.
 */
class AlertDialogHelper {
    final Activity activity;

    AlertDialogHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Not cancelable, so back or an outside touch cannot dismiss it. ConditionalExitListener
     * decides from value whether OK exits.
     */
    void show(String message, String value) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.fdfbaebbech, new ConditionalExitListener(this, value))
                .setNegativeButton(R.string.afibaeagefg, new CancelClickListener(true))
                .show();
    }
}
