/*
 * Robolectric tests that drive MainActivity, the app's browser screen, through its toolbar,
 * address field, link routing, back-key order, file upload, downloads, scanner, terms panel, ad
 * overlay and lifecycle. Each test calls launch() after any AppConfig changes it needs. launch()
 * builds a fresh activity and clears the activity starts made during startup. setUp routes the
 * JVM's HTTP and HTTPS proxy settings to a loopback socket that records the first line of each
 * request in proxied, so startup network calls can be checked without real hosts. Time-driven
 * behaviour is moved forward with idle, which advances the main looper's clock.
 */
package app.main.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.ads.EventBus;
import app.ads.Result2;
import app.download.store.DownloadDao;
import app.download.store.DownloadItem;

import calrevio.fhbgfcdfeal.ccjebadjejm.aefjihdbeis.activity.CaptureActivity;

import com.sun.net.httpserver.HttpServer;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * First line of every request the local proxy accepted. It is a copy-on-write list because the
     * accept thread adds to it while the test thread reads it.
     */
    private final List<String> proxied = new CopyOnWriteArrayList<>();
    /**
     * Listening socket on an ephemeral loopback port. Closing it in tearDown is what ends the
     * accept thread.
     */
    private ServerSocket proxy;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * The platform WebView inside the activity's webView wrapper. Robolectric's shadow works on
     * this object, so history, loaded URLs and client lookups all go through it.
     */
    private android.webkit.WebView sys;

    /** All HTTP(S) goes to a local proxy that records the request line and hangs up. */
    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS pick a free port, with a backlog of 50. Binding to loopback keeps the
        // proxy reachable only from this machine.
        proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (true) {
                // Try-with-resources closes each connection right after its first line is read, so
                // the client sees the connection drop with no response.
                try (Socket s = proxy.accept()) {
                    // readLine returns null if the client closes before sending a line, and that
                    // null is recorded as an entry.
                    proxied.add(new BufferedReader(new InputStreamReader(s.getInputStream())).readLine());
                } catch (Exception e) {
                    // accept throws once the socket is closed, and that is the only way out of the
                    // loop. Any other failure, such as a broken read, is dropped and the loop
                    // accepts the next connection.
                    if (proxy.isClosed()) return;
                }
            }
        });
        // As a daemon thread, a thread still blocked in accept cannot keep the JVM running after
        // the tests.
        accept.setDaemon(true);
        accept.start();
        // The JDK's default proxy selector reads these system properties, so URL connections made
        // through it go to the local socket instead of the network.
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(proxy.getLocalPort()));
        }
    }

    @After
    public void tearDown() throws Exception {
        // Closing the socket makes the blocked accept throw, which ends the accept thread through
        // the isClosed check.
        proxy.close();
        // AppConfig holds static fields that tests write (showAds, internalHosts, checkVersionUrl,
        // showCountdownText), and their values outlive a single test. showCountdownText is cleared
        // explicitly before init() runs.
        AppConfig.showCountdownText = false;
        AppConfig.init();
    }

    /**
     * setup() moves the activity through create, start and resume. Any AppConfig value that
     * startup reads must therefore be set before this call.
     */
    private void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // getView() gives the view the wrapper renders into. The cast relies on it being the
        // platform WebView under Robolectric.
        sys = (android.webkit.WebView) activity.webView.getView();
        // Startup may start other activities. Clearing the queue lets getNextStartedActivity
        // report only the starts a test causes.
        shadowOf(activity).clearNextStartedActivities();
    }

    private ShadowWebView web() {
        return shadowOf(sys);
    }

    /**
     * Runs every main-looper task that falls due within the given milliseconds. For example,
     * idle(500) runs posts delayed up to 500 ms.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Acts on whichever dialog was shown last, so it must follow the showing of the dialog it is
     * meant to press.
     */
    private static void clickDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /**
     * A negative type clears the active network, setting its info to null. Any other value
     * installs a connected network of that ConnectivityManager type, such as TYPE_WIFI or
     * TYPE_MOBILE.
     */
    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void opensHomePageWithRunningProgressBar() {
        launch();
        View bar = activity.findViewById(R.id.progressbar);
        assertEquals(AppConfig.homeUrl, activity.defaultUrl);
        assertEquals(AppConfig.homeUrl, web().getLastLoadedUrl());
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The test expects progress to reach 95 within 500 ms with no chrome-client callback at
        // all. Only the report of 100 that follows completes the load.
        idle(500);
        assertEquals(95, activity.browserPage.progress);
        activity.browserPage.chromeClient.onProgressChanged(activity.webView, 100);
        idle(200);
        assertEquals(100, activity.browserPage.progress);
        // The progress bar and the ad overlay are both hidden once the load is complete.
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(View.GONE, activity.overlayView.getVisibility());
    }

    @Test
    public void toolbarGoesBackForwardReloadsAndConfirmsExit() {
        launch();
        // Two history entries give the back button something to go back to.
        web().pushEntryToHistory("https://a.example/");
        web().pushEntryToHistory("https://b.example/");
        click(R.id.btn_back);
        assertEquals(1, web().getGoBackInvocations());
        View forward = activity.findViewById(R.id.btn_forward);
        // Forward stays disabled until changeGoForwardButton re-reads the web view. After the back
        // click there is a forward entry, so the call enables the button.
        assertFalse(forward.isEnabled());
        activity.changeGoForwardButton(activity.webView);
        assertTrue(forward.isEnabled());
        click(R.id.btn_forward);
        assertEquals(1, web().getGoForwardInvocations());
        click(R.id.btn_refresh);
        assertEquals(1, web().getReloadInvocations());

        // Exit asks first. The negative button leaves the activity running, and the positive one
        // finishes it. idle(10) lets the posted dismissal work run.
        click(R.id.btn_exit);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertFalse(activity.isFinishing());
        click(R.id.btn_exit);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pullToRefreshReloadsAndEndsASecondLater() throws Exception {
        launch();
        PtrFrameLayout frame = activity.findViewById(R.id.ptr_frame);
        // PtrFrameLayout keeps its refresh handler in the private field mPtrHandler. Reading it by
        // reflection lets the test begin a refresh without simulating a pull gesture.
        Field handler = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        handler.setAccessible(true);
        int[] completed = {0};
        // Counts onUIRefreshComplete, which fires when the activity ends the refresh it began.
        frame.addPtrUIHandler(new PtrUIHandler() {
            public void onUIReset(PtrFrameLayout f) {}
            public void onUIRefreshPrepare(PtrFrameLayout f) {}
            public void onUIRefreshBegin(PtrFrameLayout f) {}
            public void onUIRefreshComplete(PtrFrameLayout f) { completed[0]++; }
            public void onUIPositionChange(PtrFrameLayout f, boolean u, byte s, PtrIndicator i) {}
        });
        ((PtrHandler) handler.get(frame)).onRefreshBegin(frame);
        assertEquals(1, web().getReloadInvocations());
        // The refresh is still open at 900 ms and closed by 1100 ms, so the activity ends it about
        // one second after the reload.
        idle(900);
        assertEquals(0, completed[0]);
        idle(200);
        assertEquals(1, completed[0]);
    }

    @Test
    public void addressFieldShowsCutTitleAndLoadsAddressesAndSearches() {
        launch();
        TextView field = activity.searchEditText;
        // A long title is cut to its first 14 characters plus "...". Here "A rather long " becomes
        // "A rather long ...". Focusing the field then clears it for typing.
        activity.browserPage.chromeClient.onReceivedTitle(activity.webView, "A rather long page title");
        assertEquals("A rather long ...", field.getText().toString());
        field.requestFocus();
        assertEquals("", field.getText().toString());

        // A full URL is loaded as typed. Other text is appended to AppConfig.presetPrefix with
        // spaces encoded as %20. Blank input loads nothing, so the last URL stays the search.
        field.setText("https://example.org/page");
        field.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("https://example.org/page", web().getLastLoadedUrl());
        field.setText("two words");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(AppConfig.presetPrefix + "two%20words", web().getLastLoadedUrl());
        field.setText("  ");
        field.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals(AppConfig.presetPrefix + "two%20words", web().getLastLoadedUrl());
    }

    @Test
    public void linksStayOpenInBrowserOrGoToOtherApps() {
        launch();
        android.webkit.WebViewClient client = web().getWebViewClient();
        // Returning false means the page keeps the navigation. With the default internalHosts, any
        // web link stays inside the browser.
        assertFalse(client.shouldOverrideUrlLoading(sys, "https://any.example/"));
        // Once internalHosts is set, only those hosts stay inside. Any other host is handed to an
        // ACTION_VIEW intent, and the method returns true.
        AppConfig.internalHosts = "own.example";
        assertFalse(client.shouldOverrideUrlLoading(sys, "https://own.example/a"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(sys, "https://other.example/"));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://other.example/", browser.getDataString());

        // checkActivities(true) makes startActivity throw when no app handles the intent. tel:
        // still returns true, so an unhandled scheme raises no exception out of the client.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(sys, "tel:123"));

        // Finishing a page runs JavaScript in it and refreshes the forward button, which stays
        // disabled because no forward history exists.
        client.onPageFinished(sys, "https://own.example/a");
        assertNotNull(web().getLastEvaluatedJavascript());
        assertFalse(activity.forwardButton.isEnabled());
    }

    @Test
    public void backKeyLeavesFullscreenVideoThenHistoryThenAsksToExit() {
        launch();
        boolean[] hidden = {false};
        // A custom view enters fullscreen, which hides the address field and the toolbar.
        activity.browserPage.chromeClient.onShowCustomView(new View(activity),
                (IX5WebChromeClient.CustomViewCallback) () -> hidden[0] = true);
        assertTrue(activity.isFullScreenMode());
        assertEquals(View.GONE, activity.searchEditText.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tool_bar).getVisibility());

        // The first back press only leaves fullscreen. It calls the callback's hide method and
        // restores the toolbar, and it does not touch history.
        activity.onBackPressed();
        assertTrue(hidden[0]);
        assertFalse(activity.isFullScreenMode());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tool_bar).getVisibility());
        assertEquals(0, web().getGoBackInvocations());

        // With history, back navigates. Without history, it shows a new exit dialog, checked by
        // comparing against the dialog shown before.
        web().setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, web().getGoBackInvocations());
        web().setCanGoBack(false);
        Dialog before = ShadowDialog.getLatestDialog();
        activity.onBackPressed();
        assertNotSame(before, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fileUploadAnswersEachCallbackOnce() {
        launch();
        List<Object> answers = new ArrayList<>();
        ValueCallback<Uri[]> many = answers::add;
        ValueCallback<Uri> one = answers::add;

        // Both callback styles use the same dialog. Item 1 opens an ACTION_CHOOSER and item 0
        // opens MediaStore.ACTION_IMAGE_CAPTURE. A RESULT_OK with data answers the array callback
        // with that one Uri.
        activity.browserPage.chromeClient.onShowFileChooser(activity.webView, many, null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri picked = Uri.parse("content://files/1");
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, ((Uri[]) answers.get(0))[0]);

        activity.browserPage.chromeClient.openFileChooser(one, "", "");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A cancelled camera result answers the single-Uri callback with null.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertNull(answers.get(1));

        activity.browserPage.chromeClient.openFileChooser(one, "", "");
        // Dismissing the dialog itself answers with Uri.parse("") rather than null.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        idle(10);
        assertEquals(Uri.parse(""), answers.get(2));
        // A late result under fileChooserRequestCode finds no pending callback. The answer count
        // therefore stays at 3, one for each request.
        activity.onActivityResult(MainApplication.fileChooserRequestCode, Activity.RESULT_CANCELED, null);
        assertEquals(3, answers.size());
    }

    @Test
    public void downloadLinkAsksByNetworkAndConfirmDownloadsWithRecord() throws Exception {
        // Serves the 5 bytes "hello" for any path on an ephemeral loopback port. It is stopped in
        // the finally block even if an assertion fails.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            ex.sendResponseHeaders(200, 5);
            try (OutputStream out = ex.getResponseBody()) {
                out.write("hello".getBytes());
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/report.txt";
        try {
            launch();
            int dialogs = ShadowDialog.getShownDialogs().size();
            // With no active network, a download start shows no dialog, so the count of shown
            // dialogs is unchanged.
            network(-1);
            web().getDownloadListener().onDownloadStart(url, "", "", "text/plain", 5);
            assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

            // On mobile data, a warning dialog appears. Cancelling it stores no download record.
            network(ConnectivityManager.TYPE_MOBILE);
            web().getDownloadListener().onDownloadStart(url, "", "", "text/plain", 5);
            TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips);
            assertEquals(activity.getString(R.string.dcebecccedk), title.getText().toString());
            clickDialog(R.id.cancel);
            assertTrue(new DownloadDao(activity).query().isEmpty());

            // On Wi-Fi, the dialog names the file taken from the URL path. Confirming stores a
            // record with status "downloading" at once.
            network(ConnectivityManager.TYPE_WIFI);
            web().getDownloadListener().onDownloadStart(url, "", "", "text/plain", 5);
            TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.content_text);
            assertTrue(message.getText().toString().contains("report.txt"));
            clickDialog(R.id.sure);
            DownloadItem item = new DownloadDao(activity).query().get(0);
            assertEquals(url, item.getUrl());
            assertEquals("downloading", item.getStatus());
            // Polls up to 50 times at 100 ms, about five seconds of wall time. Each pass idles the
            // looper so main-thread completion work can run, then re-reads the record until its
            // status changes.
            for (int i = 0; i < 50 && "downloading".equals(item.getStatus()); i++) {
                Thread.sleep(100);
                idle(10);
                item = new DownloadDao(activity).query().get(0);
            }
            assertEquals("finished", item.getStatus());
            // The file is saved in the public Downloads directory under the last path segment of
            // the URL, and that path is stored on the record.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "report.txt");
            assertEquals(file.getPath(), item.getPath());
            assertEquals("hello", new String(Files.readAllBytes(file.toPath())));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void scanButtonAsksCameraOpensScannerAndLoadsResult() {
        launch();
        click(R.id.btn_scan);
        // Pressing scan requests the camera permission with code 100 and shows a dialog. Only that
        // dialog's sure button starts CaptureActivity.
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity).clearNextStartedActivities();
        clickDialog(R.id.sure);
        assertEquals(CaptureActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        int toasts = ShadowToast.shownToastCount();
        // A granted result shows no toast. A denied result shows exactly one.
        activity.onRequestPermissionsResult(100, new String[]{"camera"}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(toasts, ShadowToast.shownToastCount());
        activity.onRequestPermissionsResult(100, new String[]{"camera"}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        // A Result2 tagged SCAN_RESULT_EVENT, sent through EventBus, makes the browser load its
        // data once the main looper runs the delivery.
        Result2<String> scanned = new Result2<>(MainApplication.SCAN_RESULT_EVENT);
        scanned.setData("https://scanned.example/");
        EventBus.sendEvent(scanned);
        idle(10);
        assertEquals("https://scanned.example/", web().getLastLoadedUrl());
    }

    @Test
    public void termsPanelShowsAndHides() {
        launch();
        // The terms link shows websiteFrame and loads a page into welcomeWebView. The close button
        // hides the frame again.
        click(R.id.linkLaws);
        assertEquals(View.VISIBLE, activity.websiteFrame.getVisibility());
        assertNotNull(shadowOf(activity.welcomeWebView).getLastLoadedUrl());
        click(R.id.btnCloseWeb);
        assertEquals(View.GONE, activity.websiteFrame.getVisibility());
    }

    @Test
    public void adOverlayCountsDownAndSkips() {
        // Both flags are read at startup, so they are set before launch().
        AppConfig.showAds = true;
        AppConfig.showCountdownText = true;
        launch();
        assertEquals(View.VISIBLE, activity.overlayView.getVisibility());
        idle(1100);
        // After 1.1 s, the text starts with "00:0", meaning fewer than ten seconds remain.
        assertTrue(activity.adInfoText.getText().toString().startsWith("00:0"));
        // Once the countdown has run out (6.1 s in total), the overlay is still shown. Only the
        // skip button hides the overlay and itself.
        idle(5000);
        assertEquals(View.VISIBLE, activity.overlayView.getVisibility());
        click(R.id.skip_button);
        assertEquals(View.GONE, activity.skipButton.getVisibility());
        assertEquals(View.GONE, activity.overlayView.getVisibility());

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // A clip set after the overlay closes is replaced by empty text within 2.1 s of looper
        // time, so a scheduled main-thread task empties the clipboard while the activity runs.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "copied"));
        idle(2100);
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void startRunsRegistrationNoticePayAndVersionChecks() throws Exception {
        // A .invalid host, set before launch, means the check request can only show up at the
        // local proxy.
        AppConfig.checkVersionUrl = "http://version.invalid/check";
        launch();
        // The first dialog shown at startup is the registration notice, and it is still open.
        Dialog registration = ShadowDialog.getShownDialogs().get(0);
        assertTrue(registration.isShowing());
        View.OnLongClickListener longClick = shadowOf(sys).getOnLongClickListener();
        assertEquals("ImageLongClickListener", longClick.getClass().getSimpleName());
        // Request line as the proxy receives it, with the absolute URL after the method. The query
        // is the preset code plus AppHelper.getParas. The trailing space makes the match end
        // exactly at the query, before the protocol version.
        String version = "GET http://version.invalid/check?id=" + AppConfig.presetCode
                + app.http.util.AppHelper.getParas(activity, AppConfig.presetCode) + " ";
        // Waits up to about five seconds for at least three proxied requests, one of which must be
        // the version check.
        for (int i = 0; i < 50 && (proxied.size() < 3 || !proxied.toString().contains(version)); i++) {
            Thread.sleep(100);
        }
        assertTrue(proxied.toString().contains(version));
        assertTrue(proxied.size() >= 3);
    }

    @Test
    public void lifecycleReachesPageAndDestroyStopsClipboardTaskAndEvents() {
        launch();
        // Pausing and resuming the controller must reach the page's own onPause and onResume.
        controller.pause();
        assertTrue(web().wasOnPauseCalled());
        controller.resume();
        assertTrue(web().wasOnResumeCalled());
        // After destroy, the clipboard task no longer runs, so "kept" survives 3 s. Scan events no
        // longer reach the page either.
        controller.pause().stop().destroy();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "kept"));
        idle(3000);
        assertEquals("kept", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Result2<String> scanned = new Result2<>(MainApplication.SCAN_RESULT_EVENT);
        scanned.setData("https://late.example/");
        EventBus.sendEvent(scanned);
        idle(10);
        assertNotEquals("https://late.example/", web().getLastLoadedUrl());
    }
}
