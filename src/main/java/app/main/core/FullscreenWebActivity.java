/*
 * Activity whose only view is an AppWebView. onCreate loads a local page whose address is decoded
 * there and gives that page a JsBridge built on this activity, under a decoded name. The four
 * *Func methods share one pattern: when the web view reports an X5 extension, they show a toast,
 * fill a Bundle with two booleans and an int under decoded keys, and pass it to invokeMiscMethod
 * under a decoded method name. With no extension they do nothing. They read webView, so they must
 * run after onCreate.
 */
package app.main.core;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.main.core.ads.AppWebView;

import app.encoding.Base64PayloadDecoder;

public class FullscreenWebActivity extends Activity {
    /**
     * Assigned from the layout in onCreate and null before then.
     */
    AppWebView webView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_video_activity);
        webView = findViewById(R.id.web_filechooser);
        webView.loadUrl(Base64PayloadDecoder.decodePayload("YmZkZmdhaX4hfmZpbGU6Ly8vYW5kcm9pZF9hc3NldC93ZWJwYWdlL2Z1bGxzY3JlZW5WaWRlby5odG1sfiF+YmJkZGllag=="));
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        webView.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);

        // Registered after loadUrl in the same onCreate call, and the JsBridge is constructed with
        // this activity instance.
        webView.addJavascriptInterface(new JsBridge(this), Base64PayloadDecoder.decodePayload("ZmJnZ2Nna34hfkFuZHJvaWR+IX5hZmVlYWVs"));
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        // Exceptions from the superclass call or the configuration lookup are caught and printed,
        // so a configuration change never throws out of this method.
        try {
            super.onConfigurationChanged(newConfig);
            int orientation = getResources().getConfiguration().orientation;
            if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
                orientation = getResources().getConfiguration().orientation;
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }

    }

    final void enableX5FullscreenFunc() {

        // On a web view without the extension the method returns quietly, with no toast and no
        // call.
        if (webView.getX5WebViewExtension() != null) {
            Toast.makeText(
                    this,
                    Base64PayloadDecoder.decodePayload("ZWhlY2Rjc34hfuW8gOWQr1g15YWo5bGP5pKt5pS+5qih5byPfiF+ZGdpZGdjdA=="),
                    Toast.LENGTH_LONG).show();
            // Values in this variant: first flag false, second flag false, int 2.
            final Bundle data = new Bundle();

            data.putBoolean(Base64PayloadDecoder.decodePayload("YWhhYWZjYX4hfnN0YW5kYXJkRnVsbFNjcmVlbn4hfmZiaWRpZGI="), false);
            data.putBoolean(Base64PayloadDecoder.decodePayload("ZmRhZWNhY34hfnN1cHBvcnRMaXRlV25kfiF+Y2JiaWZjZA=="), false);
            data.putInt(Base64PayloadDecoder.decodePayload("ZmlnZmhlZX4hfkRlZmF1bHRWaWRlb1NjcmVlbn4hfmVpZ2RkZGY="), 2);
            webView.getX5WebViewExtension().invokeMiscMethod(
                    Base64PayloadDecoder.decodePayload("Z2ZnY2NmZ34hfnNldFZpZGVvUGFyYW1zfiF+amRmZmFoaA=="), data);
        }
    }

    final void disableX5FullscreenFunc() {

        if (webView.getX5WebViewExtension() != null) {
            Toast.makeText(
                    this,
                    Base64PayloadDecoder.decodePayload("ZGNpZWNhaX4hfuaBouWkjXdlYmtpdOWIneWni+eKtuaAgX4hfmdiZmlqYWo="),
                    Toast.LENGTH_LONG).show();
            final Bundle data = new Bundle();

            // Differs from the fullscreen-enable variant only in this first flag being true. The
            // second flag stays false and the int stays 2.
            data.putBoolean(Base64PayloadDecoder.decodePayload("Y2FjZWJia34hfnN0YW5kYXJkRnVsbFNjcmVlbn4hfmplZGJmZGw="), true);
            data.putBoolean(Base64PayloadDecoder.decodePayload("YmRlYmFqbX4hfnN1cHBvcnRMaXRlV25kfiF+YmNqZWJhbg=="), false);
            data.putInt(Base64PayloadDecoder.decodePayload("Y2lkZmJkb34hfkRlZmF1bHRWaWRlb1NjcmVlbn4hfmRoYmJiYXA="), 2);

            webView.getX5WebViewExtension().invokeMiscMethod(
                    Base64PayloadDecoder.decodePayload("ZWZlZmhhcX4hfnNldFZpZGVvUGFyYW1zfiF+ZWliZmJocg=="), data);
        }

    }

    /**
     * 开启小窗模式
     */
    final void enableLiteWndFunc() {
        if (webView.getX5WebViewExtension() != null) {
            Toast.makeText(
                    this,
                    Base64PayloadDecoder.decodePayload("ZGpjZmNic34hfuW8gOWQr+Wwj+eql+aooeW8j34hfmJjYWRqZHQ="),
                    Toast.LENGTH_LONG).show();
            final Bundle data = new Bundle();

            data.putBoolean(Base64PayloadDecoder.decodePayload("ZmVpZ2VmYX4hfnN0YW5kYXJkRnVsbFNjcmVlbn4hfmFhZmNlZWI="), false);
            // The only variant that sets the second flag true; the first flag stays false and the
            // int stays 2.
            data.putBoolean(Base64PayloadDecoder.decodePayload("YWFiZ2ljY34hfnN1cHBvcnRMaXRlV25kfiF+Z2hlamppZA=="), true);
            data.putInt(Base64PayloadDecoder.decodePayload("ZGdjYmFiZX4hfkRlZmF1bHRWaWRlb1NjcmVlbn4hfmFjZmpjamY="), 2);
            webView.getX5WebViewExtension().invokeMiscMethod(
                    Base64PayloadDecoder.decodePayload("Y2FhZ2FhZ34hfnNldFZpZGVvUGFyYW1zfiF+aWVjZmFpaA=="), data);
        }

    }

    /**
     * 开启页面内播放模式
     */
    final void enablePageVideoFunc() {
        if (webView.getX5WebViewExtension() != null) {
            Toast.makeText(
                    this,
                    Base64PayloadDecoder.decodePayload("YmdmYWZhaX4hfumhtemdouWGheWFqOWxj+aSreaUvuaooeW8j34hfmhjYmpmYWo="),
                    Toast.LENGTH_LONG).show();
            final Bundle data = new Bundle();

            data.putBoolean(Base64PayloadDecoder.decodePayload("aGllamFia34hfnN0YW5kYXJkRnVsbFNjcmVlbn4hfmhlZWNlYWw="), false);
            data.putBoolean(Base64PayloadDecoder.decodePayload("YmRoYmJlbX4hfnN1cHBvcnRMaXRlV25kfiF+ZmRpZmNkbg=="), false);
            // The only variant that passes 1 for the int; both flags are false, as in the
            // fullscreen-enable variant.
            data.putInt(Base64PayloadDecoder.decodePayload("ZmZkZmJqb34hfkRlZmF1bHRWaWRlb1NjcmVlbn4hfmRmZGVoYnA="), 1);
            webView.getX5WebViewExtension().invokeMiscMethod(
                    Base64PayloadDecoder.decodePayload("YmJhYWFhcX4hfnNldFZpZGVvUGFyYW1zfiF+YmJkZGJjcg=="), data);
        }

    }

}
