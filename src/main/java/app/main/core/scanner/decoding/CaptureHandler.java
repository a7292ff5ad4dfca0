package app.main.core.scanner.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.main.core.scanner.camera.CameraManager;

import calrevio.fhbgfcdfeal.ccjebadjejm.aefjihdbeis.activity.CaptureActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Runs on the main thread: asks the open camera for preview frames, has a decode thread read them
 * and hands the first code found to the activity. Null formats or character set mean zxing's
 * defaults.
 */
public class CaptureHandler extends Handler {
    private final CaptureActivity activity;
    private final HandlerThread decodeThread;
    private final DecodeHandler decodeHandler;

    public CaptureHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.activity = activity;
        Hashtable<DecodeHintType, Object> hints = new Hashtable<>();
        if (decodeFormats != null) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new DecodeHandler(decodeThread.getLooper(), this, reader);
        activity.drawViewfinder();
        requestFrame();
    }

    private void requestFrame() {
        CameraManager.getCamera().setOneShotPreviewCallback(decodeHandler);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == CaptureActivity.MSG_DECODE_SUCCEEDED) {
            Bitmap barcode = message.getData().getParcelable(DecodeHandler.BARCODE_BITMAP);
            activity.handleDecode((Result) message.obj, barcode);
        } else if (message.what == CaptureActivity.MSG_DECODE_FAILED) {
            // No code in that frame: decode the next one.
            requestFrame();
        }
    }

    /**
     * Stops the preview and the decode thread; results still queued are dropped.
     */
    public void quitSynchronously() {
        CameraManager.getCamera().stopPreview();
        decodeThread.quit();
        try {
            decodeThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(CaptureActivity.MSG_DECODE_SUCCEEDED);
        removeMessages(CaptureActivity.MSG_DECODE_FAILED);
    }
}
