package app.main.core.scanner.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Holds the scanner's one camera: opens it with its preview on the scanner's surface and releases
 * it again.
 */
public final class CameraManager {
    private static CameraManager cameraManager;
    private static Camera camera;

    /**
     * Creates the single instance once; the camera itself needs no context.
     */
    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    /**
     * Null while the driver is closed.
     */
    public static Camera getCamera() {
        return camera;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            // Null when the device has no back camera.
            if (camera == null) {
                throw new IOException();
            }
        }
        camera.setPreviewDisplay(holder);
        // The scanner is portrait only, while the camera delivers landscape frames.
        camera.setDisplayOrientation(90);
        camera.startPreview();
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
