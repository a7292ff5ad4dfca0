/*
 * Runs a QR scanning screen with two decode paths. The live path opens the camera through
 * CameraManager once the preview surface exists, builds a CaptureHandler, and ends in
 * handleDecode, which beeps, vibrates and posts the text on EventBus. The gallery path resolves a
 * picked image to a file path, decodes it with scanningImage on a pool thread in ImageDecodeTask,
 * and gets the outcome back as a Message in handleMsg, which opens the text with AppUtil.openUrl.
 * onPause turns off the flash, stops the handler and closes the camera driver. Both paths finish
 * the activity.
 */
package calrevio.fhbgfcdfeal.ccjebadjejm.aefjihdbeis.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.main.core.R;
import app.main.core.MainApplication;
import app.main.core.scanner.camera.CameraManager;
import app.main.core.scanner.decoding.CaptureHandler;
import app.main.core.scanner.decoding.PlanarLuminanceSource;
import app.main.core.scanner.view.ViewfinderView;
import app.ads.WeakHandler;
import app.ads.AppUtil;
import app.ads.Result2;
import app.ads.UriUtils;
import app.ads.EventBus;
import app.ads.ThreadPoolHolder;
import app.ads.MessageReceiver;

import app.encoding.Base64PayloadDecoder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback, MessageReceiver {
    /**
     * Applied to both the left and right channels of the beep player in initBeepSound.
     */
    private static final float BEEP_VOLUME = 0.1f;
    /**
     * ImageDecodeTask sends this code when no QR code is read, and handleMsg switches on it.
     */
    public static final int MSG_DECODE_FAILED = 102;
    /**
     * ImageDecodeTask sends this code with the decoded text in Message.obj.
     */
    public static final int MSG_DECODE_SUCCEEDED = 101;
    static final int PICK_IMAGE_REQUEST = 100;
    private static final long VIBRATE_MILLIS = 200;
    /**
     * Stays null until initCamera opens the driver, and goes back to null in onPause, so
     * getHandler can return null.
     */
    private CaptureHandler captureHandler;
    private String characterSet;
    /**
     * Set on the UI thread in onActivityResult before ImageDecodeTask is submitted, then read by
     * that task on a pool thread.
     */
    String imagePath;
    private RelativeLayout leftLayout;
    private RelativeLayout middleLayout;
    private Vector<BarcodeFormat> decodeFormats;
    private final MediaPlayer.OnCompletionListener beepCompletionListener = new BeepCompletionListener(this);
    /**
     * Records whether the preview surface currently exists, so onResume can open the camera
     * directly instead of waiting for surfaceCreated.
     */
    private boolean hasSurface;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private ProgressDialog progressDialog;
    private TextView rightText;
    /**
     * ImageDecodeTask posts its decode outcome here from a pool thread.
     */
    Handler resultHandler = new WeakHandler(this);
    /**
     * Holds the downsampled gallery image from the most recent scanningImage call.
     */
    private Bitmap scannedBitmap;
    private boolean vibrateEnabled;
    private ViewfinderView viewfinderView;
    /**
     * Toggled by FlashClickListener and by onPause, always before light() is called, because
     * light() only applies the current value.
     */
    boolean flashOn = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        // Must run before the CameraManager.get() calls in onResume and onPause.
        CameraManager.init(getApplication());
        viewfinderView = findViewById(R.id.viewfinder_content);
        leftLayout = findViewById(R.id.rl_left);
        middleLayout = findViewById(R.id.rl_middle);
        rightText = findViewById(R.id.tv_right);
        leftLayout.setOnClickListener(new CloseClickListener(this));
        middleLayout.setOnClickListener(new FlashClickListener(this));
        rightText.setOnClickListener(new GalleryClickListener(this));
        // Starting false makes the first onResume register the surface callback rather than open
        // the camera.
        hasSurface = false;
    }

    /**
     * Sets the button background and the camera flash mode to match flashOn. On-state uses a mode
     * string decoded at runtime, and off-state uses "off".
     */
    final void light() {
        Camera camera = CameraManager.getCamera();
        if (flashOn) {
            middleLayout.setBackground(getResources().getDrawable(R.drawable.flash_on));
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Base64PayloadDecoder.decodePayload("Y2Nmamlmc34hfnRvcmNofiF+ZGNhZmhqdA=="));
            camera.setParameters(parameters);
            return;
        }
        middleLayout.setBackground(getResources().getDrawable(R.drawable.flash_off));
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode("off");
        camera.setParameters(parameters);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // PICK_IMAGE_REQUEST is the request code used by GalleryClickListener.
        if (resultCode == RESULT_OK && requestCode == PICK_IMAGE_REQUEST) {
            // Converts the content Uri returned by the picker into a file path, which
            // scanningImage needs for BitmapFactory.decodeFile.
            imagePath = UriUtils.getRealPathFromUri(this, data.getData());
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
            }
            progressDialog.setMessage(Base64PayloadDecoder.decodePayload("aWNjZGdjZ34hfuato+WcqOaJq+aPjy4uLn4hfmNmYmJjYmg="));
            // Keeps the dialog open until handleMsg dismisses it after the background decode
            // reports back.
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Decodes off the UI thread, because scanningImage loads and binarizes a bitmap.
            ThreadPoolHolder.getThreadProxyPool().execute(new ImageDecodeTask(this));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns null for an empty path, or when the QR reader finds no code or hits a checksum or
     * format error. Otherwise it returns the zxing Result.
     */
    public Result scanningImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Hashtable<DecodeHintType, String> hints = new Hashtable<>();
        hints.put(DecodeHintType.CHARACTER_SET, Base64PayloadDecoder.decodePayload("Y2RmY2lja34hflVURjh+IX5jYmNmZmFs"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size, without loading pixels, to fill outHeight.
        options.inJustDecodeBounds = true;
        scannedBitmap = BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        float height = options.outHeight;
        // Downsamples so the height lands near 200 pixels. For example, a height of 1000 gives an
        // inSampleSize of 5, and a height of 150 truncates to 0, which falls back to 1.
        options.inSampleSize = (int) (height / 200.0f) > 0 ? (int) (height / 200.0f) : 1;
        // The second pass, with inJustDecodeBounds cleared, loads the pixels at the chosen sample
        // size.
        scannedBitmap = BitmapFactory.decodeFile(path, options);
        Result result = null;
        try {
            PlanarLuminanceSource source = new PlanarLuminanceSource(scannedBitmap);
            result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            return result;
        } catch (NotFoundException e) {
            e.printStackTrace();
            return result;
        } catch (ChecksumException e) {
            e.printStackTrace();
            return result;
        } catch (FormatException e) {
            e.printStackTrace();
            return result;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.scanner_view)).getHolder();
        // If the surface outlived the pause, surfaceCreated will not fire again, so the camera is
        // opened here.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // Null formats and charset are handed to the CaptureHandler that the next initCamera
        // creates.
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        // Silent or vibrate mode disables the beep.
        if (((AudioManager) getSystemService(Base64PayloadDecoder.decodePayload("ZGZiYmllaX4hfmF1ZGlvfiF+YWRqamFkag=="))).getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // Runs after playBeep is decided, so no player is built in silent or vibrate mode.
        initBeepSound();
        vibrateEnabled = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flash is switched off before closeDriver, because light() reads the camera from
        // CameraManager.
        if (flashOn) {
            flashOn = !flashOn;
            light();
        }
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            // Clearing the handler lets the next initCamera build a fresh one.
            captureHandler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player created in initBeepSound lives across pause and resume, and is freed only
        // here.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Handles a live camera decode. Any non-empty text is posted on EventBus as a
     * SCAN_RESULT_EVENT, an empty text shows a toast, and the screen closes either way.
     */
    public void handleDecode(Result rawResult, Bitmap barcode) {
        String resultString;
        playBeepSoundAndVibrate();
        resultString = rawResult.getText();
        if (TextUtils.isEmpty(resultString)) {
            Toast.makeText(this, Base64PayloadDecoder.decodePayload("YWNkY2RpY34hfuaJq+eggeWksei0pX4hfmdkZ2NhZmQ="), Toast.LENGTH_SHORT).show();
        } else {
            Result2 busEvent = new Result2<>(MainApplication.SCAN_RESULT_EVENT);
            busEvent.setData(resultString);
            EventBus.sendEvent(busEvent);
        }
        finish();
    }

    /**
     * Opens the camera on the given surface and creates the CaptureHandler at most once per open
     * camera.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException | RuntimeException e) {
            // If opening fails, no handler is created, so getHandler stays null.
            return;
        }
        if (captureHandler == null) {
            captureHandler = new CaptureHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against opening the camera twice if the callback repeats while the surface is
        // already known.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return captureHandler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    private void initBeepSound() {
        // Builds the player only once, and only when beeping is allowed.
        if (!playBeep || mediaPlayer != null) {
            return;
        }
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(beepCompletionListener);
        AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
        try {
            mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            // The descriptor can be closed once setDataSource has taken the file range.
            file.close();
            mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
            mediaPlayer.prepare();
        } catch (IOException e) {
            // A failed setup leaves mediaPlayer null, which makes playBeepSoundAndVibrate skip the
            // sound.
            mediaPlayer = null;
        }
    }

    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        // vibrateEnabled is set true on every onResume, so vibration does not depend on ringer
        // mode.
        if (vibrateEnabled) {
            ((Vibrator) getSystemService(Base64PayloadDecoder.decodePayload("YWdjZWVkYX4hfnZpYnJhdG9yfiF+Y2FmaWhmYg=="))).vibrate(VIBRATE_MILLIS);
        }
    }

    @Override
    public void handleMsg(Message msg) {
        // Starts as the decoded failure text, which the MSG_DECODE_FAILED case shows as is.
        String resultString = Base64PayloadDecoder.decodePayload("ZGVhYWJhZX4hfuaJq+eggeWksei0pX4hfmJnZWpjaWY=");
        switch (msg.what) {
            case MSG_DECODE_SUCCEEDED:
                resultString = (String) msg.obj;
                if (TextUtils.isEmpty(resultString)) {
                    Toast.makeText(this, Base64PayloadDecoder.decodePayload("ZGVhYWJhZX4hfuaJq+eggeWksei0pX4hfmJnZWpjaWY="), Toast.LENGTH_SHORT).show();
                } else {
                    AppUtil.openUrl(this, resultString);
                }
                // The activity finishes before the progress dialog is dismissed, and the dialog is
                // dismissed only if one was created.
                finish();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    return;
                }
                return;
            case MSG_DECODE_FAILED:
                Toast.makeText(this, resultString, Toast.LENGTH_SHORT).show();
                finish();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
