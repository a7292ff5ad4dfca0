package app.ads;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Cancel of the registration dialog: registration is required, so the activity closes.
 */
class PermissionDialogListener implements DialogInterface.OnClickListener {
    final Activity activity;

    PermissionDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Only this activity finishes. Other activities in the task stay open.
        activity.finish();
    }
}
