/*
 * Drives CaptureActivity through the camera, gallery and torch paths. A preview frame holding a QR
 * code is decoded, its text is posted on EventBus as SCAN_RESULT_EVENT with a 200 ms vibration,
 * and pausing releases the camera. A failed decode or an image with no code toasts and finishes.
 * setUp registers receiver and tearDown unregisters it, so events holds only this test's messages.
 * Results do not arrive within the calling statement, so waitFor polls each condition, sleeping
 * and draining the main looper between checks.
 */
package calrevio.fhbgfcdfeal.ccjebadjejm.aefjihdbeis.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import app.ads.EventBus;
import app.ads.MessageReceiver;
import app.encoding.Base64PayloadDecoder;
import app.main.core.MainApplication;
import app.main.core.R;
import app.main.core.scanner.camera.CameraManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {
    /**
     * The preview size the synthetic NV21 frames are built for.
     */
    private static final int W = 640;
    private static final int H = 480;
    private ActivityController<CaptureActivity> controller;
    private CaptureActivity activity;
    private final List<Message> events = new ArrayList<>();
    /**
     * Message.obtain(msg) stores a copy of each delivered message rather than the delivered object
     * itself.
     */
    private final MessageReceiver receiver = msg -> events.add(Message.obtain(msg));

    @Before
    public void setUp() {
        // Gives every data source a default media info, so media players the activity creates can
        // accept it under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        controller = Robolectric.buildActivity(CaptureActivity.class).setup();
        activity = controller.get();
        EventBus.register(receiver);
    }

    @After
    public void tearDown() {
        EventBus.unregister(receiver);
    }

    @Test
    public void cameraFrameWithQrCodeIsPostedAndCameraClosesOnPause() throws Exception {
        // Firing surfaceCreated is what opens the camera and starts the preview.
        openSurface();
        Camera camera = CameraManager.getCamera();
        assertTrue(shadowOf(camera).isPreviewing());
        byte[][] frames = {frame(null), frame("https://example.org/scan")};
        int[] sent = {0};
        // A preview callback is one-shot: the blank frame goes first, the code only once another is asked for.
        waitFor(() -> {
            // sent[0]++ with Math.min picks frame 0 (blank) on the first pass and frame 1 (the
            // code) on every later pass.
            shadowOf(camera).invokePreviewCallback(frames[Math.min(sent[0]++, 1)]);
            camera.setOneShotPreviewCallback(null);
            return activity.isFinishing();
        });
        waitFor(() -> !events.isEmpty());
        assertEquals(1, events.size());
        assertEquals(MainApplication.SCAN_RESULT_EVENT, events.get(0).what);
        assertEquals("https://example.org/scan", events.get(0).obj);
        assertEquals(200, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // Pausing must release the camera and clear CameraManager's handle, so a later activity
        // can open it again.
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
        assertNull(CameraManager.getCamera());

        activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // An empty text with a null bitmap takes the failure path: no event is posted, a toast
        // shows, and the activity finishes.
        activity.handleDecode(new Result("", null, null, BarcodeFormat.QR_CODE), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.size());
        assertEquals(Base64PayloadDecoder.decodePayload("YWNkY2RpY34hfuaJq+eggeWksei0pX4hfmdkZ2NhZmQ="),
                ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void galleryImageOpensItsTextOrToastsAndFinishes() throws Exception {
        pick("https://example.org/gallery");
        assertEquals(Uri.parse("https://example.org/gallery"), shadowOf(activity).getNextStartedActivity().getData());

        activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // A null text gives a blank image with no code, so nothing is started and only the failure
        // toast shows.
        pick(null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(Base64PayloadDecoder.decodePayload("ZGVhYWJhZX4hfuaJq+eggeWksei0pX4hfmJnZWpjaWY="),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void torchTurnsOnAndOffAndLeftCloses() throws Exception {
        openSurface();
        View torch = activity.findViewById(R.id.rl_middle);
        // The first click switches flash to torch mode and the flash_on drawable; the second
        // switches to "off" and flash_off.
        torch.performClick();
        assertEquals(Base64PayloadDecoder.decodePayload("Y2Nmamlmc34hfnRvcmNofiF+ZGNhZmhqdA=="),
                CameraManager.getCamera().getParameters().getFlashMode());
        assertEquals(R.drawable.flash_on, shadowOf(torch.getBackground()).getCreatedFromResId());
        torch.performClick();
        assertEquals("off", CameraManager.getCamera().getParameters().getFlashMode());
        assertEquals(R.drawable.flash_off, shadowOf(torch.getBackground()).getCreatedFromResId());
        activity.findViewById(R.id.rl_left).performClick();
        assertTrue(activity.isFinishing());
        // Pausing releases the camera this test opened.
        controller.pause();
    }

    private void openSurface() {
        ShadowSurfaceView.FakeSurfaceHolder holder =
                shadowOf((SurfaceView) activity.findViewById(R.id.scanner_view)).getFakeSurfaceHolder();
        // Iterating a copy keeps the loop stable even if a callback adds or removes holder
        // callbacks.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
    }

    private void pick(String text) throws Exception {
        activity.findViewById(R.id.tv_right).performClick();
        // The chooser intent is kept so that the fake result is routed back to the same request.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        BitMatrix matrix = qr(text);
        // The matrix is painted pixel by pixel, black for set modules and white elsewhere, then
        // saved as a PNG whose file URI is returned as the picked image.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        File file = new File(activity.getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    /** An NV21 preview frame of the camera's default size holding the code of the text (none for null). */
    private static byte[] frame(String text) throws Exception {
        // NV21 holds W*H luma bytes followed by W*H/2 interleaved chroma bytes: 307200 + 153600 =
        // 460800 for 640x480.
        byte[] data = new byte[W * H * 3 / 2];
        // A chroma value of 128 is neutral, so the frame is pure grayscale.
        Arrays.fill(data, W * H, data.length, (byte) 128);
        BitMatrix matrix = qr(text);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                // Offsets 170 and 90 centre the 300x300 code: (640 - 300) / 2 = 170 and (480 -
                // 300) / 2 = 90. Dark modules get luma 0 and light ones 0xFF.
                data[(y + 90) * W + x + 170] = matrix.get(x, y) ? 0 : (byte) 0xFF;
            }
        }
        return data;
    }

    private static BitMatrix qr(String text) throws Exception {
        // A fresh 300-square BitMatrix has no bits set, so a null text yields an all-white image
        // with no code.
        return text == null ? new BitMatrix(300) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up after 200 tries of 25 ms, about 5 s, without failing; the caller's next
        // assertion reports the timeout.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
