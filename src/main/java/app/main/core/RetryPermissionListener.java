/*
 * Runs when the scan dialog's OK is tapped. If CameraAvailability reports the camera as usable, it
 * starts CaptureActivity from the MainActivity held by the PermissionRequestClickListener;
 * otherwise it does nothing.
 */
package app.main.core;

import android.content.DialogInterface;
import android.content.Intent;

import calrevio.fhbgfcdfeal.ccjebadjejm.aefjihdbeis.activity.CameraAvailability;
import calrevio.fhbgfcdfeal.ccjebadjejm.aefjihdbeis.activity.CaptureActivity;

/**
 * OK of the scan dialog: opens the scanner when the camera can be opened.
 */
class RetryPermissionListener implements DialogInterface.OnClickListener {
    final PermissionRequestClickListener permissionRequest;
    RetryPermissionListener(PermissionRequestClickListener permissionRequest){ this.permissionRequest = permissionRequest; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (CameraAvailability.isCameraCanUse()) {
            MainActivity mainActivity = permissionRequest.mainActivity;
            // The activity is the Intent's context, so no new-task flag is needed.
            mainActivity.startActivity(new Intent(mainActivity, CaptureActivity.class));
        }
    }
}
