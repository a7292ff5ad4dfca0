/*
 * Exercises the small helpers in app.ads the way callers use them: the custom toast layout,
 * EventBus delivery onto the main thread, UriUtils for file and content URIs, the shared thread
 * pool, PrefsUtil, PermissionHelper, NavigationBarHelper, AlertDialogHelper and NetworkUtil.
 * Robolectric shadows supply the content resolver cursor, permission grants, the menu-key setting
 * and the active network, so each branch of a helper can be chosen from the test.
 */
package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.main.core.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewConfiguration;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void customToastShowsTheToastViewLayout() {
        CustomToast.showToast(activity, "hello", Toast.LENGTH_SHORT);
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("hello", ((TextView) toast.getView().findViewById(R.id.toast_name)).getText().toString());
        // LENGTH_SHORT is passed in, but the toast is expected to come out as LENGTH_LONG.
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());
    }

    @Test
    public void eventsReachRegisteredReceiversOnTheMainThread() throws Exception {
        List<String> got = new ArrayList<>();
        // Each receiver records its number, msg.what and msg.obj; the first also records whether
        // it ran on the main looper.
        MessageReceiver first = msg -> got.add("1:" + msg.what + msg.obj + (Looper.myLooper() == Looper.getMainLooper()));
        MessageReceiver second = msg -> got.add("2:" + msg.what + msg.obj);
        EventBus.register(first);
        EventBus.register(second);
        Result2<String> event = new Result2<>(7);
        event.setData("x");
        // The event is sent from a background thread, and delivery has to wait for the main looper
        // to idle; the first receiver recording true shows it ran on the main thread.
        Thread sender = new Thread(() -> EventBus.sendEvent(event));
        sender.start();
        sender.join();
        ShadowLooper.idleMainLooper();
        // After second is unregistered, the next send reaches first only.
        EventBus.unregister(second);
        EventBus.sendEvent(event);
        // WeakHandler delivers a message straight to a receiver without EventBus. The expected
        // list traces out as both receivers for event 7, then first alone for 7, then first for
        // message 8 carrying y.
        new WeakHandler(first).sendMessage(Message.obtain(null, 8, "y"));
        ShadowLooper.idleMainLooper();
        // register and unregister are static, so the remaining receiver is removed before the test
        // ends.
        EventBus.unregister(first);
        assertEquals(List.of("1:7xtrue", "2:7x", "1:7xtrue", "1:8ytrue"), got);
    }

    @Test
    public void utilitiesWorkAsTheirCallersUseThem() throws Exception {
        // A file URI resolves straight to its path, with no resolver query.
        assertEquals("/sdcard/a.png", UriUtils.getRealPathFromUri(activity, Uri.parse("file:///sdcard/a.png")));
        Uri content = Uri.parse("content://app.test.gallery/images/5");
        // The fake cursor reports the _data column at index 0 and returns a fixed path, so the
        // content URI branch is expected to read the path from that column.
        shadowOf(activity.getContentResolver()).setCursor(content, new BaseCursor() {
            public boolean moveToFirst() { return true; }
            public int getColumnIndexOrThrow(String column) { return column.equals("_data") ? 0 : -1; }
            public String getString(int column) { return "/sdcard/DCIM/5.jpg"; }
            public void close() { }
        });
        assertEquals("/sdcard/DCIM/5.jpg", UriUtils.getRealPathFromUri(activity, content));

        CountDownLatch ran = new CountDownLatch(1);
        // The pool must run the task within five seconds, otherwise await returns false.
        ThreadPoolHolder.getThreadProxyPool().execute(ran::countDown);
        assertTrue(ran.await(5, TimeUnit.SECONDS));

        PrefsUtil.putInt(activity, "zoom", 120);
        assertEquals(120, PrefsUtil.getInt(activity, "zoom", 100));
        // An unset key gives back the supplied default.
        assertFalse(PrefsUtil.getBoolean(activity, "noPicture", false));

        String[] camera = {Manifest.permission.CAMERA};
        // The permission is absent at first; the request is recorded with code 100, and the check
        // passes only once the application grants the permission.
        assertFalse(PermissionHelper.isHasPermissions(activity, camera));
        PermissionHelper.requestPermissions(activity, camera, 100);
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(PermissionHelper.isHasPermissions(activity, camera));

        View decor = activity.getWindow().getDecorView();
        NavigationBarHelper.hideBottomUIMenu(activity);
        // The first call leaves the navigation bar visible; after the permanent menu key is set to
        // absent, the same call sets HIDE_NAVIGATION, so the helper's result depends on that key.
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        ShadowViewConfiguration.setHasPermanentMenuKey(false);
        NavigationBarHelper.hideBottomUIMenu(activity);
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);

        new AlertDialogHelper(activity).show("notice", "value");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button closes the dialog without finishing the activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each row gives the network type (-1 for no active network), whether wifi is expected,
        // and whether any network is expected. For example, mobile gives wifi false and network
        // true.
        int[][] cases = {{ConnectivityManager.TYPE_WIFI, 1, 1}, {ConnectivityManager.TYPE_MOBILE, 0, 1}, {-1, 0, 0}};
        for (int[] c : cases) {
            shadowOf(manager).setActiveNetworkInfo(c[0] < 0 ? null : ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, c[0], 0, true, NetworkInfo.State.CONNECTED));
            assertEquals(c[1] == 1, NetworkUtil.isWifiAvailable(activity));
            assertEquals(c[2] == 1, NetworkUtil.isNetworkAvailable(activity));
        }
    }
}
