/*
 * Exercises BrowserPage wired to a ContentWebView and ProgressBar: the settings it applies when
 * built, URL routing in its webViewClient, the dialogs its chromeClient shows, the progress
 * animation and the JsBridge it registers. The inner Page implements the JS-result, permission and
 * geolocation callbacks and appends every outcome to calls, so one list shows the order of results
 * across several prompts. setUp seeds a zoom preference and image mode before the page is built.
 * resetImageMode restores the static flags so that later tests do not inherit them.
 */
package app.ui.web;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ads.AdStatus;
import app.ads.PrefsUtil;
import app.encoding.Base64PayloadDecoder;
import app.http.util.AppHelper;
import app.main.core.AppConfig;
import app.main.core.MainApplication;
import app.main.core.R;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.WebSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BrowserPageTest {
    private final List<Object> calls = new ArrayList<>();
    private Activity activity;
    private ContentWebView web;
    private ProgressBar bar;
    private BrowserPage page;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A stored zoom of 30 is replaced by AppConfig.defaultTextZoom, both in the settings and
        // back in the preferences, as the first test asserts.
        PrefsUtil.putInt(activity, AppHelper.textZoomKey, 30);
        // Image mode 2 with AdStatus.imageAllowed false leads the page to block network images.
        AppHelper.imageMode = 2;
        web = new ContentWebView(activity);
        bar = new ProgressBar(activity);
        page = new BrowserPage(null, web, bar, activity);
    }

    @After
    public void resetImageMode() {
        AppHelper.imageMode = 0;
        AdStatus.imageAllowed = false;
    }

    @Test
    public void pageAppliesSettingsZoomAndImageMode() {
        WebSettings settings = web.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        assertEquals(AppConfig.defaultTextZoom, settings.getTextZoom());
        assertEquals(AppConfig.defaultTextZoom, PrefsUtil.getInt(activity, AppHelper.textZoomKey, 0));
        assertTrue(settings.getBlockNetworkImage());

        // A second page on the same view reapplies settings: a zoom of 120 is kept as stored, and
        // mode 1 with imageAllowed true unblocks images.
        PrefsUtil.putInt(activity, AppHelper.textZoomKey, 120);
        AppHelper.imageMode = 1;
        AdStatus.imageAllowed = true;
        new BrowserPage(null, web, bar, activity);
        assertEquals(120, settings.getTextZoom());
        assertFalse(settings.getBlockNetworkImage());
    }

    @Test
    public void webPagesStayInTheViewOtherSchemesGoToAnIntent() {
        bar.setVisibility(View.GONE);
        // An http URL returns false so the view loads it itself, and the hidden bar is shown
        // again.
        assertFalse(page.webViewClient.shouldOverrideUrlLoading(web, "http://127.0.0.1/a"));
        assertEquals(View.VISIBLE, bar.getVisibility());
        // A non-web scheme is consumed and started as an activity with the URI as data; the
        // unknown scheme is also consumed but starts nothing.
        assertTrue(page.webViewClient.shouldOverrideUrlLoading(web, "dc:123"));
        assertEquals(Uri.parse("dc:123"), shadowOf(activity).getNextStartedActivity().getData());
        assertTrue(page.webViewClient.shouldOverrideUrlLoading(web, "unknown:1"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void chromePromptsSettleTheirResults() {
        Page pending = new Page();
        page.chromeClient.onJsAlert(web, "u", "hi", pending);
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        page.chromeClient.onJsConfirm(web, "u", "sure?", pending);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        page.chromeClient.onPermissionRequest(pending);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs queued main-thread work so the deny outcome is settled before the next prompt
        // opens.
        shadowOf(Looper.getMainLooper()).idle();
        page.chromeClient.onPermissionRequest(pending);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("confirm", "cancel", "deny", "grant"), calls);

        web.loadUrl("http://127.0.0.1/map");
        page.chromeClient.onGeolocationPermissionsShowPrompt("http://localhost:8080", pending);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        String asked = ((TextView) prompt.findViewById(R.id.content_text)).getText().toString();
        assertTrue(asked.contains("localhost") && !asked.contains("127.0.0.1"));
        // Still four entries: the geolocation prompt answers nothing until a button is clicked.
        assertEquals(4, calls.size());
        prompt.findViewById(R.id.sure).performClick();
        assertEquals("http://localhost:8080 true", calls.get(4));
        // An origin like this is answered at once with false, and no click is needed.
        page.chromeClient.onGeolocationPermissionsShowPrompt("no origin", pending);
        assertEquals(Arrays.asList("no origin false"), calls.subList(5, calls.size()));
    }

    @Test
    public void progressAnimationEndsHiddenOnlyAtTheEnd() {
        // refreshProgress stops at 95 with the bar still visible; only anim up to 100 ends with
        // the bar gone.
        page.refreshProgress();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(95, page.progress);
        assertEquals(View.VISIBLE, bar.getVisibility());
        page.anim(95, 100, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(100, page.progress);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void bridgeSetsVideoOrientationAndOpensTheImageOnce() {
        android.webkit.WebView sys = (android.webkit.WebView) web.getView();
        // Fetches the JsBridge object the page registered on the underlying system WebView under
        // that interface name.
        JsBridge bridge = (JsBridge) shadowOf(sys).getJavascriptInterface(Base64PayloadDecoder.decodePayload("ZGJnZGhmZ34hfmphdmFfb2JqfiF+YmFmZGVoaA=="));
        // Of the three sources, only the last flips MainApplication.isPortraitVideo to true; the
        // first and "other" leave it false.
        bridge.getSource(Base64PayloadDecoder.decodePayload("amJkYWhlb34hfmZhbHNlfiF+Z2dmY2RhcA=="));
        assertFalse(MainApplication.isPortraitVideo);
        bridge.getSource("other");
        assertFalse(MainApplication.isPortraitVideo);
        bridge.getSource(Base64PayloadDecoder.decodePayload("ZmZjZmplbX4hfnRydWV+IX5iYWZiamZu"));
        assertTrue(MainApplication.isPortraitVideo);

        // Only the first openImage reaches pendingCallback, so the callback is used once.
        page.pendingCallback = calls::add;
        bridge.openImage("image");
        bridge.openImage("again");
        assertEquals(Arrays.asList("image"), calls);
    }

    private class Page implements JsResult, PermissionRequest, GeolocationPermissionsCallback {
        public void confirm() { calls.add("confirm"); }
        public void cancel() { calls.add("cancel"); }
        public Uri getOrigin() { return Uri.parse("http://127.0.0.1"); }
        public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE}; }
        public void grant(String[] resources) { calls.add("grant"); }
        public void deny() { calls.add("deny"); }
        public void invoke(String origin, boolean allow, boolean retain) { calls.add(origin + " " + allow); }
    }
}
