package app.ad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;

import app.encoding.Base64PayloadDecoder;
import app.http.util.AppHelper;
import app.http.util.HttpResponse;
import app.http.util.HttpUtil;
import app.http.util.LocalHttpServer;
import app.main.core.AppConfig;
import app.main.core.R;

import java.io.ByteArrayInputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The field names come from the code's own encoded literals, read through its decoder. */
@RunWith(RobolectricTestRunner.class)
public class AdDialogsTest {
    private static final String FALSE = "YmdoZmRna34hfmZhbHNlfiF+Y2RiYmVhbA==", MUST = "Y2RhZmllc34hfk11c3RVcGRhdGV+IX5lYmVhYWR0",
            ENABLED = "YWZiamdnZ34hfklzRW5hYmxlfiF+ZmdmYmJqaA==", TITLE = "ZmdpZ2JiY34hflRpdGxlfiF+ZmhmZGNlZA==";
    private LocalHttpServer server;
    private Activity activity;

    @Before public void setUp() throws Exception {
        server = new LocalHttpServer();
        server.useAsProxy();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        VipChecker.stopped = false;
    }

    @After public void tearDown() { server.close(); }

    private static String dec(String s) { return Base64PayloadDecoder.decodePayload(s); }

    private static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Waits for the request's dialog; with expectNone, for the request and a while after it. */
    private AlertDialog ask(Runnable request, boolean expectNone) throws Exception {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        server.uri = null;
        request.run();
        await(() -> server.uri != null && (expectNone || ShadowAlertDialog.getLatestAlertDialog() != before));
        for (int i = 0; expectNone && i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        return latest == before ? null : latest;
    }

    private AlertDialog ask(Runnable request) throws Exception { return ask(request, false); }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String page(AlertDialog dialog) {
        return shadowOf(find(dialog.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
    }

    @Test public void noticeShowsWebDialogOnceOrAsksPassword() throws Exception {
        JSONObject notice = new JSONObject().put("Id", 5).put("Url", "http://n.test/page").put(dec(TITLE), "News").put(dec(MUST), "x");
        server.answer(200, notice.put("Once", "1").toString());
        AlertDialog web = ask(() -> PopInfoLoader.show(activity, "5"));
        assertEquals("News", shadowOf(web).getTitle());
        assertEquals("http://n.test/page", page(web));
        click(web, AlertDialog.BUTTON_POSITIVE);
        assertFalse(web.isShowing());
        assertNull(ask(() -> PopInfoLoader.show(activity, "5"), true));

        server.answer(200, notice.put("Id", 6).put("Once", "0").put("Password", "pw").toString());
        AlertDialog pass = ask(() -> PopInfoLoader.show(activity, "6"));
        find(pass.getWindow().getDecorView(), EditText.class).setText("bad");
        click(pass, AlertDialog.BUTTON_POSITIVE);
        AlertDialog tips = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(pass, tips);
        assertTrue(tips.isShowing());
        pass = ask(() -> PopInfoLoader.show(activity, "6"));
        find(pass.getWindow().getDecorView(), EditText.class).setText(" pw ");
        click(pass, AlertDialog.BUTTON_POSITIVE);
        assertSame(pass, ShadowAlertDialog.getLatestAlertDialog());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertNull(ask(() -> PopInfoLoader.show(activity, "6"), true));
    }

    @Test public void newerVersionShowsUpdateDialogOncePerDay() throws Exception {
        AppConfig.init();
        JSONObject version = new JSONObject().put("AppName", "B").put(dec("Y2NpamllbX4hfkFwcE5hbWV+IX5qYWJhampu"), "B")
                .put(dec("ZmRkZWNlb34hflZlcnNpb25OYW1lfiF+Z2ZkY2hhcA=="), "2.0").put("Url", "http://u.test/new")
                .put(dec("ZGJmZGRkcX4hflZlcnNpb25Db2RlfiF+Z2dmZWVncg=="), "2").put(dec(MUST), dec(FALSE))
                .put(dec("ZWlkZWVkYX4hfkNoZWNrVHlwZX4hfmpiZGFlaGI="), dec(FALSE))
                .put(dec("YWRqY2RlY34hfkRvd25sb2FkVXJsfiF+YWNlZWRkZA=="), "http://u.test/app.apk");
        Runnable check = () -> HttpUtil.get(AppConfig.checkVersionUrl + "?id=v" + AppHelper.getParas(activity, "v"), new AppVersionHandler(activity, "v"));
        server.answer(200, version.toString());
        AlertDialog update = ask(check);
        assertEquals("http://u.test/new", page(update));
        click(update, AlertDialog.BUTTON_POSITIVE);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://u.test/app.apk", open.getDataString());
        assertNull(ask(check, true));

        server.answer(200, version.put(dec("ZWlkZWVkYX4hfkNoZWNrVHlwZX4hfmpiZGFlaGI="), "x").toString());
        assertNotNull(ask(check));
        server.answer(200, version.put(dec("ZGJmZGRkcX4hflZlcnNpb25Db2RlfiF+Z2dmZWVncg=="), "1").toString());
        assertNull(ask(check, true));
    }

    @Test public void payDialogPollsUntilPaidAndRefusalShowsTips() throws Exception {
        server.answer(200, new JSONObject().put("Url", "http://p.test/pay").put(dec(ENABLED), "1").toString());
        AlertDialog pay = ask(() -> VipChecker.show(activity, "9"));
        assertEquals("http://p.test/pay", page(pay));
        server.uri = null;
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        await(() -> server.uri != null);
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(VipChecker.stopped);

        server.answer(200, new JSONObject().put(dec(ENABLED), "0").toString());
        for (int i = 0; i < 300 && !VipChecker.stopped; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        }
        assertTrue(VipChecker.stopped);
        for (int i = 0; i < 20 && server.uri != null; i++) {
            server.uri = null;
            Thread.sleep(300);
        }
        shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS);
        Thread.sleep(300);
        assertNull(server.uri);

        click(pay, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(pay.isShowing());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNotSame(pay, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test public void payCheckWithoutNetworkShowsError() throws Exception {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        VipChecker.show(activity, "9");
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertNull(find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), WebView.class));
    }

    private void license(String expiry, String enabled, String dismiss, int seconds, String container) throws Exception {
        license(expiry, enabled, dismiss, seconds, container, "0");
    }

    private void license(String expiry, String enabled, String dismiss, int seconds, String container, String target) throws Exception {
        JSONObject json = new JSONObject().put("Id", 1).put(dec(TITLE), "t").put("Url", "http://o.test/ad")
                .put(dec("aGRmZGhnZX4hflZhbGlkVGltZX4hfmdnamNmaGY="), expiry).put(dec(ENABLED), enabled)
                .put(dec("YmRmZ2FjaX4hfklzQ2FuY2VsfiF+Y2FjZWphag=="), dismiss).put(dec("YmNmYmRia34hflRhcmdldH4hfmFmYmNkYWw="), target)
                .put(dec("ZWppZGNhbX4hfkFEUG9zaXRvbn4hfmhjYWJjYm4="), 0).put(dec("ZGdpamJkb34hflNlY29uZHN+IX5pYmpkZWNw"), seconds)
                .put(dec("ZGRiamVicX4hfkNvbnRyb2xJZH4hfmVhZWZjZ3I="), container);
        HttpResponse response = new HttpResponse();
        response.content = new ByteArrayInputStream(json.toString().getBytes(StandardCharsets.UTF_8));
        new LicenseResponseHandler(activity).onParseResponse(response);
    }

    @Test public void licenseAnswerPutsWebOverlayOnScreen() throws Exception {
        FrameLayout box = new FrameLayout(activity);
        box.setId(R.id.rl_webview_root);
        activity.setContentView(box);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int before = decor.getChildCount();

        license("2099/01/01", "1", "0", 0, "");
        ViewGroup overlay = (ViewGroup) decor.getChildAt(before);
        assertEquals("http://o.test/ad", shadowOf(find(overlay, WebView.class)).getLastLoadedUrl());
        overlay.getChildAt(1).performClick();
        assertEquals(before, decor.getChildCount());

        license("2099/01/01", "1", "1", 3, "");
        assertEquals(1, ((ViewGroup) decor.getChildAt(before)).getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        assertEquals(before, decor.getChildCount());

        for (String target : new String[]{"0", "1"}) {
            license("2099/01/01", "1", "1", 0, "", target);
            WebView view = find(decor.getChildAt(before), WebView.class);
            shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://o.test/link");
            Intent outside = shadowOf(activity).getNextStartedActivity();
            assertEquals("0".equals(target) ? "http://o.test/link" : "http://o.test/ad", shadowOf(view).getLastLoadedUrl());
            assertEquals("0".equals(target) ? null : "http://o.test/link", outside == null ? null : outside.getDataString());
            decor.removeViewAt(before);
        }

        license("2099/01/01", "1", "1", 0, "rl_webview_root");
        assertNotNull(find(box, WebView.class));
        license("2000/01/01", "1", "1", 0, "");
        license("2099/01/01", "0", "1", 0, "");
        assertEquals(before, decor.getChildCount());
        assertEquals(1, box.getChildCount());
    }
}
