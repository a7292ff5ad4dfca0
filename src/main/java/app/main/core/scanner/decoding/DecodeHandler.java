package app.main.core.scanner.decoding;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import calrevio.fhbgfcdfeal.ccjebadjejm.aefjihdbeis.activity.CaptureActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * Runs on the decode thread: reads each preview frame the camera hands over and tells the capture
 * handler whether it holds a code.
 */
final class DecodeHandler extends Handler implements Camera.PreviewCallback {
    static final String BARCODE_BITMAP = "barcode_bitmap";
    private final CaptureHandler captureHandler;
    private final MultiFormatReader reader;

    DecodeHandler(Looper looper, CaptureHandler captureHandler, MultiFormatReader reader) {
        super(looper);
        this.captureHandler = captureHandler;
        this.reader = reader;
    }

    /**
     * Called on the main thread; the frame (NV21, luminance first) is read on the decode thread.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        obtainMessage(0, size.width, size.height, data).sendToTarget();
    }

    @Override
    public void handleMessage(Message message) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource((byte[]) message.obj,
                message.arg1, message.arg2, 0, 0, message.arg1, message.arg2, false);
        Message reply;
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            reply = Message.obtain(captureHandler, CaptureActivity.MSG_DECODE_SUCCEEDED, result);
            reply.getData().putParcelable(BARCODE_BITMAP, Bitmap.createBitmap(source.renderThumbnail(),
                    source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
        } catch (ReaderException e) {
            reply = Message.obtain(captureHandler, CaptureActivity.MSG_DECODE_FAILED);
        } finally {
            reader.reset();
        }
        reply.sendToTarget();
    }
}
