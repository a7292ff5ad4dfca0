/*
 * Object that BrowserPage.initWebSettings exposes to page JavaScript; each annotated method here
 * is called from page script.
 */
package app.ui.web;

import android.webkit.JavascriptInterface;

import app.main.core.MainApplication;

import app.encoding.Base64PayloadDecoder;

public class JsBridge {
    final BrowserPage browserPage;

    public JsBridge(BrowserPage browserPage) {
        this.browserPage = browserPage;
    }

    @JavascriptInterface
    public void getSource(String source) {
        String logon = Base64PayloadDecoder.decodePayload("ZmZjZmplbX4hfnRydWV+IX5iYWZiamZu");
        if (logon.equals(source) || Base64PayloadDecoder.decodePayload("amJkYWhlb34hfmZhbHNlfiF+Z2dmY2RhcA==").equals(source)) {
            MainApplication.isPortraitVideo = logon.equals(source);
        }
    }

    @JavascriptInterface
    public void down(String base64, String filename) {
        BrowserPage.base64ToFile(browserPage.context, base64, filename);
    }

    @JavascriptInterface
    public void openImage(String base64) {
        if (browserPage.pendingCallback != null) {
            browserPage.pendingCallback.call(base64);
            browserPage.pendingCallback = null;
        }
    }
}
