/*
 * Hosts a ChooserWebView that loads a bundled page, with a FileChooserChromeClient that is given
 * this activity. openFileChooseProcess starts a system chooser for any MIME type under request
 * code 0. onActivityResult answers whichever of the two pending callbacks is set, then clears it
 * so it is used once. The callback fields are package-private, so code in this package can store a
 * pending callback before the chooser opens. onDestroy destroys the web view before the activity
 * itself goes.
 */
package app.main.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.main.core.ads.ChooserWebView;

import com.tencent.smtt.sdk.ValueCallback;

import app.encoding.Base64PayloadDecoder;

public class FileChooserActivity extends Activity {
    /**
     * Callback for an array of Uris; answered with a one-element array on success and with null on
     * cancel.
     */
    ValueCallback<Uri[]> filePathCallbacks;
    /**
     * Callback for a single Uri; answered with the picked Uri, or null, and then cleared.
     */
    ValueCallback<Uri> filePathCallback;
    private ChooserWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cahdfdbfedm);
        this.webView = findViewById(R.id.web_filechooser);
        this.webView.setWebChromeClient(new FileChooserChromeClient(this));
        this.webView.loadUrl(Base64PayloadDecoder.decodePayload("YmRhZWZmYX4hfmZpbGU6Ly8vYW5kcm9pZF9hc3NldC93ZWJwYWdlL2ZpbGVDaG9vc2VyLmh0bWx+IX5laGRmYWdi"));
    }

    final void openFileChooseProcess() {
        Intent intent = new Intent(Base64PayloadDecoder.decodePayload("YWNhYmhhb34hfmFuZHJvaWQuaW50ZW50LmFjdGlvbi5HRVRfQ09OVEVOVH4hfmdkZGZkYXA="));
        intent.addCategory(Base64PayloadDecoder.decodePayload("ZWZqY2VicX4hfmFuZHJvaWQuaW50ZW50LmNhdGVnb3J5Lk9QRU5BQkxFfiF+ZGdhZGZncg=="));
        intent.setType("*/*");
        startActivityForResult(Intent.createChooser(intent, Base64PayloadDecoder.decodePayload("YWlkZWNic34hfnRlc3R+IX5iZWlhZGF0")), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result code other than RESULT_OK and RESULT_CANCELED leaves both callbacks
        // pending.
        if (resultCode == RESULT_OK) {
            // A RESULT_OK for any other request code leaves both callbacks set.
            if (requestCode == 0) {
                if (this.filePathCallback != null) {
                    // The resultCode check is always true here. A null intent yields a null Uri
                    // rather than an exception.
                    Uri data = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();
                    this.filePathCallback.onReceiveValue(data);
                    this.filePathCallback = null;
                }
                if (this.filePathCallbacks != null) {
                    Uri data = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();
                    // A null intent gives an array holding one null element, not a null array.
                    this.filePathCallbacks.onReceiveValue(new Uri[]{data});
                    this.filePathCallbacks = null;
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            // Cancellation answers both callbacks with null whatever the request code.
            if (this.filePathCallback != null) {
                this.filePathCallback.onReceiveValue(null);
                this.filePathCallback = null;
            }
            // A pending callback must always be answered, or the page cannot open the chooser again
            if (this.filePathCallbacks != null) {
                this.filePathCallbacks.onReceiveValue(null);
                this.filePathCallbacks = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // webView is null if onCreate never assigned it; the guard keeps destroy from throwing
        // then.
        if (this.webView != null) {
            this.webView.destroy();
        }
        super.onDestroy();
    }
}
