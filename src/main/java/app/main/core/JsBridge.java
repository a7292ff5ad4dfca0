package app.main.core;

import android.webkit.JavascriptInterface;

/**
 * Bridge of the fullscreen-video page. Page calls arrive off the main thread, so each one is
 * posted to the activity's UI thread.
 */
class JsBridge {
    final FullscreenWebActivity activity;

    JsBridge(FullscreenWebActivity activity) {
        this.activity = activity;
    }

    /**
     * Only methods marked JavascriptInterface can be called from page script.
     */
    @JavascriptInterface
    public void enableX5FullscreenFunc() {
        // Each call only picks a mode; VideoModeRunnable does the switch on the UI thread.
        activity.runOnUiThread(new VideoModeRunnable(activity, VideoModeRunnable.X5_FULLSCREEN));
    }

    @JavascriptInterface
    public void disableX5FullscreenFunc() {
        activity.runOnUiThread(new VideoModeRunnable(activity, VideoModeRunnable.WEBKIT));
    }

    @JavascriptInterface
    public void enableLiteWndFunc() {
        activity.runOnUiThread(new VideoModeRunnable(activity, VideoModeRunnable.LITE_WINDOW));
    }

    @JavascriptInterface
    public void enablePageVideoFunc() {
        activity.runOnUiThread(new VideoModeRunnable(activity, VideoModeRunnable.PAGE_VIDEO));
    }
}
