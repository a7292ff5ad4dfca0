package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Base64;

import app.encoding.Base64PayloadDecoder;
import app.http.util.LocalHttpServer;
import app.main.core.AppConfig;

import com.tencent.smtt.sdk.WebView;

import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MediaShareHelperTest {
    // toasts of saveToSystemGallery (saved) and getBitmap (failed), through the code's own calls
    private static final String SAVED = Base64PayloadDecoder.decodePayload("Y2RkaWJnZX4hfuWbvueJh+S/neWtmOaIkOWKn34hfmRnYmRoYWY=");
    private static final String FAILED = Base64PayloadDecoder.decodePayload("ZGNnaGZoZX4hfuWbvueJh+S/neWtmOWksei0pX4hfmRqZWVoamY=");
    private Activity activity;
    private byte[] png;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        png = out.toByteArray();
    }

    private static String nextToast(int shown) throws InterruptedException {
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() == shown; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void longPressOnDataImageSavesItToTheGallery() throws Exception {
        AppConfig.showImageMenu = true;
        WebView webView = new WebView(activity);
        MediaShareHelper.saveBitmap(activity, webView);
        String url = "data:image/png;base64," + Base64.encodeToString(png, Base64.NO_WRAP);
        shadowOf((android.webkit.WebView) webView.getView()).setHitTestResult(
                ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, url));
        assertTrue(shadowOf(webView.getView()).getOnLongClickListener().onLongClick(webView.getView()));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(SAVED, nextToast(0));
    }

    @Test
    public void httpImageIsSavedAndAFailedFetchToastsTheError() throws Exception {
        int port;
        try (LocalHttpServer server = new LocalHttpServer()) {
            server.body = png;
            port = server.port();
            MediaShareHelper.saveBitmap(activity, server.url("/a.png"), 0);
            assertEquals(SAVED, nextToast(0));
            assertEquals("/a.png", server.uri.getPath());
        }
        MediaShareHelper.saveBitmap(activity, "http://127.0.0.1:" + port + "/a.png", 0);
        assertEquals(FAILED, nextToast(1));
    }
}
