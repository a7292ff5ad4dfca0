package app.ads;

import com.tencent.smtt.sdk.WebSettings;

/**
 * What BrowserPage needs from its web view to set it up.
 */
public interface WebViewInterface {
    /**
     * Settings object that setSetting and BrowserPage configure.
     */
    WebSettings getSettings();

    /**
     * Page scripts reach the object under the given name, as a global of the page.
     */
    void addJavascriptInterface(Object object, String name);

    /**
     * Applies the app's web settings.
     */
    void setSetting();
}
