package app.main.core;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * Keeps the page's file callback in the activity and opens the content chooser.
 */
class FileChooserChromeClient extends WebChromeClient {
    final FileChooserActivity activity;

    FileChooserChromeClient(FileChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        // Older single-file hook; its callback is kept apart from the multi-file one, and the
        // activity answers whichever is set.
        activity.filePathCallback = valueCallback;
        activity.openFileChooseProcess();
    }

    /**
     * Returning true means this app, not the web view, must answer the callback, even with null on
     * cancel.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        activity.filePathCallbacks = valueCallback;
        activity.openFileChooseProcess();
        // The activity answers the callback in onActivityResult.
        return true;
    }
}
