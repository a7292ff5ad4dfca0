/*
 * Builds a web overlay on the UI thread: a FrameLayout holding an AppHelper web view on the given
 * url, plus a close button at the top end when dismissible. The overlay is added to the window's
 * decor view, or to the view whose id name is containerName. A positive timerValue removes it
 * again through RemoveViewTimer. The one-element views array is handed to both the close listener
 * and the timer, so they share the same overlay reference.
 */
package app.ad;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import app.http.util.AppHelper;
import app.main.core.R;

/** Web overlay of LicenseResponseHandler: on the window, or in the view that containerName names. */
class WebOverlayRunnable implements Runnable
{
    final LicenseResponseHandler handler;
    final int position;
    final boolean openLinksInWebView;
    final String url;
    final String containerName;
    final boolean dismissible;
    final int timerValue;

    WebOverlayRunnable(LicenseResponseHandler handler, int position, boolean openLinksInWebView, String url, String containerName, boolean dismissible, int timerValue)
    {
        this.handler = handler;
        this.position = position;
        this.openLinksInWebView = openLinksInWebView;
        this.url = url;
        this.containerName = containerName;
        this.dismissible = dismissible;
        this.timerValue = timerValue;
    }

    @Override
    public void run()
    {
        Activity activity = this.handler.activity;
        FrameLayout overlay = new FrameLayout(activity);
        AppHelper webView = new AppHelper(activity);
        webView.openLinksInWebView = this.openLinksInWebView;
        webView.loadUrl(this.url);
        overlay.addView(webView);
        ViewGroup[] views = {overlay};
        if (this.dismissible)
        {
            Button closeButton = new Button(activity);
            closeButton.setText(R.string.close);
            closeButton.setOnClickListener(new OverlayCloseListener(this, views));
            overlay.addView(closeButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView();
        if (!"".equals(this.containerName))
        {
            // The name is looked up as an id resource of the app's own package, so it must be an
            // id declared in its resources; an empty name keeps the decor view.
            parent = activity.findViewById(activity.getResources().getIdentifier(this.containerName, "id", activity.getPackageName()));
        }
        // Position 1 puts the overlay at the bottom, any other at the top
        int gravity = this.position == 1 ? Gravity.BOTTOM : Gravity.TOP;
        // Full width and content height, pinned by the gravity chosen above to the top or bottom
        // of the parent.
        parent.addView(overlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity));
        if (this.timerValue > 0)
        {
            // Seconds become milliseconds with a one-second tick: for example, timerValue 5 gives
            // a 5000 ms countdown.
            new RemoveViewTimer(this, this.timerValue * 1000L, 1000L, views).start();
        }
    }
}
