/*
 * Robolectric tests for several smaller pieces: FileChooserActivity, FullscreenWebActivity and its
 * JavaScript bridge, MessageDialog and ConfirmDialog, and BaseService logging. The chooser and
 * dialog tests record every value their callbacks and listeners deliver in the shared answers
 * list, in order. That one list then shows both what each answer was and how often it came.
 * Expected page URLs and the bridge name are computed with Base64PayloadDecoder.decodePayload
 * rather than written as literals.
 */
package app.main.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

import app.encoding.Base64PayloadDecoder;
import app.main.core.ads.ChooserWebView;
import app.main.core.base.BaseService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SecondaryPagesTest {
    /**
     * Receives each callback or listener value in arrival order. A new list is created for each
     * test.
     */
    private final List<Object> answers = new ArrayList<>();

    @Test
    public void fileChooserPageAnswersEachRequestOnce() {
        FileChooserActivity activity = Robolectric.buildActivity(FileChooserActivity.class).setup().get();
        ChooserWebView web = activity.findViewById(R.id.web_filechooser);
        android.webkit.WebView sys = (android.webkit.WebView) web.getView();
        assertEquals(Base64PayloadDecoder.decodePayload("YmRhZWZmYX4hfmZpbGU6Ly8vYW5kcm9pZF9hc3NldC93ZWJwYWdlL2ZpbGVDaG9vc2VyLmh0bWx+IX5laGRmYWdi"),
                shadowOf(sys).getLastLoadedUrl());

        // The chrome client takes the request by returning true and starts an ACTION_CHOOSER with
        // request code 0.
        assertTrue(shadowOf(sys).getWebChromeClient().onShowFileChooser(sys, answers::add, null));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, request.intent.getAction());
        assertEquals(0, request.requestCode);
        Uri picked = Uri.parse("content://files/1");
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // A repeated result finds the callback already answered, so only one answer arrives.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(1, answers.size());
        assertArrayEquals(new Uri[]{picked}, (Uri[]) answers.get(0));

        // The older openFileChooser path goes through the same chooser. A cancelled result answers
        // null once, leaving the array answer and then null.
        web.getWebChromeClient().openFileChooser(answers::add, "*/*", "");
        request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList(answers.get(0), null), answers);
    }

    @Test
    public void fullscreenPageBridgeReachesTheVideoModes() {
        FullscreenWebActivity activity = Robolectric.buildActivity(FullscreenWebActivity.class).setup().get();
        android.webkit.WebView sys = (android.webkit.WebView) activity.webView.getView();
        assertEquals(Base64PayloadDecoder.decodePayload("YmZkZmdhaX4hfmZpbGU6Ly8vYW5kcm9pZF9hc3NldC93ZWJwYWdlL2Z1bGxzY3JlZW5WaWRlby5odG1sfiF+YmJkZGllag=="),
                shadowOf(sys).getLastLoadedUrl());
        // The bridge object is looked up under its registered name and cast to JsBridge to call
        // each mode.
        JsBridge bridge = (JsBridge) shadowOf(sys).getJavascriptInterface(Base64PayloadDecoder.decodePayload("ZmJnZ2Nna34hfkFuZHJvaWR+IX5hZmVlYWVs"));
        bridge.enableX5FullscreenFunc();
        bridge.disableX5FullscreenFunc();
        bridge.enableLiteWndFunc();
        bridge.enablePageVideoFunc();
        shadowOf(Looper.getMainLooper()).idle();
        // Without the X5 extension each mode leaves the page as it is.
        assertNull(activity.webView.getX5WebViewExtension());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void dialogsShowTheirTextsAndRunTheirListeners() {
        // A plain Activity hosts the dialogs. Finishing it later shows that show() then displays
        // nothing.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MessageDialog message = new MessageDialog(activity).setTitleEx("Title").setMessageEx("<b>Body</b>")
                .setPositiveButton("OK", (d, w) -> answers.add("ok")).setNegativeButton("No", (d, w) -> answers.add("no"));
        message.show();
        assertEquals("Title", ((TextView) message.findViewById(R.id.tv_tips)).getText().toString());
        // The message goes through HTML handling, so "<b>Body</b>" shows as the plain text "Body".
        assertEquals("Body", ((TextView) message.findViewById(R.id.content_text)).getText().toString());
        message.findViewById(R.id.sure).performClick();
        assertFalse(message.isShowing());
        message.show();
        message.findViewById(R.id.cancel).performClick();
        assertFalse(message.isShowing());

        // Cancel only dismisses. Sure calls the listener with the dialog itself, which is why the
        // list ends with confirm.
        ConfirmDialog confirm = new ConfirmDialog(activity, "Sure?", (d, w) -> answers.add(d));
        confirm.show();
        confirm.findViewById(R.id.cancel).performClick();
        assertFalse(confirm.isShowing());
        confirm.show();
        confirm.findViewById(R.id.sure).performClick();
        assertFalse(confirm.isShowing());
        assertEquals(Arrays.asList("ok", "no", confirm), answers);

        activity.finish();
        MessageDialog late = new MessageDialog(activity).setMessageEx("late");
        late.show();
        assertFalse(late.isShowing());
    }

    @Test
    public void serviceLogsReachTheAndroidLog() {
        BaseService service = new BaseService() {
        };
        RuntimeException boom = new RuntimeException("boom");
        service.logError("failed", boom);
        service.logError("failed again");
        service.log("fine");
        // The tag is the concrete class name, here the anonymous subclass. Both logError forms log
        // at ERROR, the first with its throwable attached, and log() uses a level below WARN.
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag(service.getClass().getName());
        assertEquals(3, items.size());
        assertEquals(Log.ERROR, items.get(0).type);
        assertSame(boom, items.get(0).throwable);
        assertEquals(Log.ERROR, items.get(1).type);
        assertEquals("failed again", items.get(1).msg);
        assertTrue(items.get(2).type < Log.WARN);
        assertEquals("fine", items.get(2).msg);
    }
}
