package calrevio.fhbgfcdfeal.ccjebadjejm.aefjihdbeis.activity;

import android.hardware.Camera;

public class CameraAvailability {
    /**
     * Opening and releasing the camera at once tests whether it is free, and leaves no camera
     * held.
     */
    public static boolean isCameraCanUse() {
        boolean canUse = true;
        Camera camera = null;
        try {
            camera = Camera.open();
            // open() gives null when the device has no back-facing camera.
            canUse = camera != null;
        } catch (Exception e) {
            canUse = false;
        }

        // Release only when open gave a camera (canUse is true exactly then), so it is not held
        // after the probe.
        if (camera != null) {
            camera.release();
            camera = null;
        }
        return canUse;
    }
}
