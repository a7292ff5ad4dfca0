/*
 * Checks the AppHelper WebView and its client's link routing, then the static helpers. The routing
 * covers web links kept in the view or sent out as intents, non-web schemes, and intent: URIs
 * stripped of component and selector. The static helpers cover config storage, dates, the version
 * code, dp conversion, the parameter string, toasts and the tips dialog.
 */
package app.http.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebSettings;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppHelperTest {
    private Activity activity;

    @Before public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test public void webViewKeepsWebLinksOnlyWhenAskedAndSendsOthersOut() {
        AppHelper cached = new AppHelper(activity);
        // Passing false as the second argument gives LOAD_NO_CACHE, while the one-argument
        // constructor keeps LOAD_DEFAULT.
        AppHelper fresh = new AppHelper(activity, false);
        assertTrue(fresh.getSettings().getJavaScriptEnabled());
        assertEquals(WebSettings.LOAD_DEFAULT, cached.getSettings().getCacheMode());
        assertEquals(WebSettings.LOAD_NO_CACHE, fresh.getSettings().getCacheMode());
        AppWebViewClient client = (AppWebViewClient) shadowOf(fresh).getWebViewClient();
        // When openLinksInWebView is true an http link loads in the view itself; when it is false
        // a web link is handed to an activity via an intent instead.
        fresh.openLinksInWebView = true;
        assertTrue(client.shouldOverrideUrlLoading(fresh, "http://127.0.0.1/a"));
        assertEquals("http://127.0.0.1/a", shadowOf(fresh).getLastLoadedUrl());
        fresh.openLinksInWebView = false;
        assertTrue(client.shouldOverrideUrlLoading(fresh, "https://127.0.0.1/b"));
        assertEquals("https://127.0.0.1/b", shadowOf(activity).getNextStartedActivity().getDataString());
        // A tel: link is sent out as an intent and still counts as handled.
        assertTrue(client.shouldOverrideUrlLoading(fresh, "tel:123"));
        assertEquals("tel:123", shadowOf(activity).getNextStartedActivity().getDataString());
        // An intent: URI with an explicit component and selector is launched with neither and with
        // the BROWSABLE category added, which the following asserts check.
        Intent inner = new Intent("a.b.OPEN").setComponent(new ComponentName("a.b", "a.b.Inner"));
        inner.setSelector(new Intent("a.b.SEL").setComponent(new ComponentName("a.b", "a.b.Sel")));
        assertTrue(client.shouldOverrideUrlLoading(fresh, inner.toUri(Intent.URI_INTENT_SCHEME)));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("a.b.OPEN", started.getAction());
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertNull(started.getComponent());
        assertNull(started.getSelector());
    }

    @Test public void staticsStoreConfigAndShowMessages() {
        assertEquals("no", AppHelper.getConfig(activity, "k", "no"));
        AppHelper.setConfig(activity, "k", "yes");
        // A value written through the activity is read back through the application context, so
        // both share one store.
        assertEquals("yes", AppHelper.getConfig(activity.getApplicationContext(), "k", "no"));
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), AppHelper.getTodayDate());
        // The version code 1 appears again as ver=1 in the getParas prefix below.
        assertEquals(1L, AppHelper.getAppVersionCode(activity));
        float density = activity.getResources().getDisplayMetrics().density;
        // dp2px rounds dp times density: at density 1.5, 100 dp gives 150.
        assertEquals(Math.round(100 * density), AppHelper.dp2px(activity, 100));
        assertTrue(AppHelper.getParas(activity, "7").startsWith("&pkg=" + activity.getPackageName() + "&ver=1&sign="));

        AppHelper.showToast(activity, "done");
        assertEquals("done", ShadowToast.getTextOfLatestToast());
        // Because the second argument is true, pressing OK on the tips dialog finishes the
        // activity.
        AppHelper.showTips(activity, "tip", true);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog tips = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(tips.isShowing());
        assertEquals("tip", shadowOf(tips).getMessage());
        tips.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
