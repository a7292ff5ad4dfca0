package calrevio.fhbgfcdfeal.ccjebadjejm.aefjihdbeis.activity;

import android.hardware.Camera;

public class CameraAvailability {
    /**
     * Opening and releasing the camera at once tests whether it is free, and leaves no camera
     * held.
     */
    public static boolean isCameraCanUse() {
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            // open() gives null when the device has no back-facing camera.
            canUse = mCamera != null;
        } catch (Exception e) {
            canUse = false;
        }

        // Release only when open succeeded, so the camera is not held after the probe.
        if (canUse == true && mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
        return canUse;
    }
}
