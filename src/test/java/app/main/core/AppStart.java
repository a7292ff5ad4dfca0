/*
 * Starts the launcher activity under Robolectric and follows up to three activities that each
 * started in turn. Each screen gets real sleeps plus simulated main-looper time. Then its visible
 * texts, web views and showing dialogs are printed. Proxy properties set at the start route HTTP
 * and HTTPS to a local port.
 */
package app.main.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (see README): starts the app as Android does, from the launcher activity that
 * the manifest names, waits as a user would, and prints what the screen then shows. HTTP goes to a
 * closed port on this machine, so nothing leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // A ServerSocket on port 0 obtains a free local port; the socket closes when the try block
        // ends, leaving the proxy properties pointing at that port.
        try (ServerSocket closed = new ServerSocket(0)) {
            for (String scheme : new String[]{"http", "https"}) {
                System.setProperty(scheme + ".proxyHost", "127.0.0.1");
                System.setProperty(scheme + ".proxyPort", String.valueOf(closed.getLocalPort()));
            }
        }
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // The loop stops when there is no launch intent, when the intent has no component, or
        // after three screens.
        for (int screen = 0; intent != null && intent.getComponent() != null && screen < 3; screen++) {
            activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            // Five rounds of 200 ms real sleep plus one simulated second each let background
            // threads run and timed main-thread posts fire.
            for (int second = 0; second < 5; second++) {
                Thread.sleep(200);
                shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            }
            print(activity);
            // The next screen is the activity this one started, or null if it started none, which
            // ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void print(Activity activity) {
        System.out.println("== Activity: " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        printTree("  ", activity.getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs also lists dialogs already dismissed; only those still showing are
            // printed.
            if (!dialog.isShowing()) {
                continue;
            }
            System.out.println("== Dialog: " + dialog.getClass().getName());
            if (dialog instanceof AlertDialog) {
                System.out.println("  title: " + shadowOf((AlertDialog) dialog).getTitle());
                System.out.println("  message: " + shadowOf((AlertDialog) dialog).getMessage());
            }
            printTree("  ", dialog.getWindow().getDecorView());
        }
    }

    private static void printTree(String indent, View view) {
        // A view that is not VISIBLE is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof android.webkit.WebView) {
            System.out.println(indent + "web view " + name(view) + " loaded: "
                    + shadowOf((android.webkit.WebView) view).getLastLoadedUrl());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "text " + name(view) + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTree(indent, ((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Walks up from the view to the nearest ancestor with an id and prints that id's resource
     * entry name in parentheses. For example, an unnamed TextView inside a layout with an id is
     * printed with the layout's name, and the result is an empty string if no ancestor has one.
     */
    private static String name(View view) {
        View named = view;
        while (named.getId() == View.NO_ID && named.getParent() instanceof View) {
            named = (View) named.getParent();
        }
        return named.getId() == View.NO_ID ? "" : "(" + view.getResources().getResourceEntryName(named.getId()) + ")";
    }
}
