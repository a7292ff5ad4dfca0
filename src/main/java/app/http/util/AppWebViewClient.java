/*
 * Routes link clicks inside a WebView. A URL that starts with one of three prefixes (two produced
 * by Base64PayloadDecoder.decodePayload, plus "ftp") either loads in the same view or goes to an
 * external activity, depending on helper.openLinksInWebView. Every other URL is always sent out as
 * an Intent. The page lifecycle and error callbacks only pass through to WebViewClient.
 */
package app.http.util;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.encoding.Base64PayloadDecoder;

import java.net.URISyntaxException;

class AppWebViewClient  extends WebViewClient {
    /**
     * Supplies the openLinksInWebView switch and the Context that starts external activities.
     */
    final AppHelper helper;

    AppWebViewClient(AppHelper helper){
        this.helper = helper;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }


    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(Base64PayloadDecoder.decodePayload("Y2NiZGJicX4hfmh0dHB+IX5hYWFiYWZy")) ||
                url.startsWith(Base64PayloadDecoder.decodePayload("YmZiaGdkc34hfmh0dHBzfiF+Y2ZpYmNjdA==")) ||
                url.startsWith("ftp"))
        {
            // 是否在当前WebView中打开链接
            if(helper.openLinksInWebView) {
                view.loadUrl(url);
                // Returning true tells the WebView this call handled the navigation, so it does
                // not load the URL again itself.
                return true;
            } else
            {
                Intent intent = null;
                try {
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                } catch (URISyntaxException e) {
                    // A URI that cannot be parsed returns false, which leaves the WebView to load
                    // the URL itself.
                    return false;
                }
                // 禁用启动activity时启动应用程序
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing the component and the selector means the Intent can reach only
                // activities chosen by its action and data that also accept the BROWSABLE
                // category, never a named class.
                intent.setComponent(null);
                intent.setSelector(null);
                try {
                    helper.getContext().startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    return false;
                }
            }
        } else {
            Intent intent = null;
            try {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
                return false;
            }
            // 禁用启动activity时启动应用程序
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            try {
                helper.getContext().startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }
    }
}
