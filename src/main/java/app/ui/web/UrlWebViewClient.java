/*
 * Navigation client for BrowserPage. shouldOverrideUrlLoading keeps web URLs inside the web view,
 * hands a fixed list of prefixes to other apps through a VIEW-style intent, and consumes
 * everything else. Page start and finish push titles to MainActivity, the finish also hides the
 * progress bar, and every SSL error cancels the load.
 */
package app.ui.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.encoding.Base64PayloadDecoder;

class UrlWebViewClient extends WebViewClient {
    final BrowserPage browserPage;

    UrlWebViewClient(BrowserPage browserPage) {
        this.browserPage = browserPage;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, WebResourceRequest request) {
        // Request-based callbacks are reduced to the URL string so both overloads share one
        // decision.
        String url = request.getUrl().toString();
        return shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        try {
            if (url.startsWith(Base64PayloadDecoder.decodePayload("Y2dpY2JlcX4hfmh0dHB+IX5iYmFqYWpy")) || url.startsWith(Base64PayloadDecoder.decodePayload("ZWVmaGlmc34hfmh0dHBzfiF+Z2phZ2hldA==")) || url.startsWith("ftp") || TextUtils.isEmpty(Uri.parse(url).getScheme())) {
                browserPage.refreshProgress();
                return false;
            }
        } catch (Exception ignored) {
            browserPage.refreshProgress();
            return false;
        }
        final String specialScheme = Base64PayloadDecoder.decodePayload("ZmVlYWFjY34hfnd0bG9naW5tcXE6Ly9+IX5iaWhqY2hk");
        try {
            if (url.startsWith(Base64PayloadDecoder.decodePayload("ZWNlY2RhYX4hfnRlbDp+IX5nZGVjaWVi")) || url.startsWith(Base64PayloadDecoder.decodePayload("ZGZhZWFkZX4hfnNtczp+IX5jY2FqamFm")) || url.startsWith("dc:") || url.startsWith(Base64PayloadDecoder.decodePayload("Y2ljZmNmZ34hfnd0YWk6fiF+YmZlYmVoaA==")) || url.startsWith(Base64PayloadDecoder.decodePayload("ZWNqZGFiaX4hfndlaXhpbjovL34hfmFkY2plZWo=")) || url.startsWith(Base64PayloadDecoder.decodePayload("Y2ZlZGJoa34hfmFsaXBheXM6Ly9+IX5jZmZlY2Fs")) || url.startsWith(Base64PayloadDecoder.decodePayload("aWZmZGNmbX4hfmFsaXBheTovL34hfmRkZWJjYm4=")) || url.startsWith(Base64PayloadDecoder.decodePayload("YmhiYmRob34hfm1xcWFwaTovL34hfmViYmJhaHA=")) || url.startsWith(specialScheme) || url.startsWith(Base64PayloadDecoder.decodePayload("amRhamNjcX4hfm1xcXdwYTovL34hfmRnZGRmaXI="))) {
                if (url.startsWith(specialScheme)) {
                }
                // Built with a decoded action string and the parsed URL, and started from
                // BrowserPage's context.
                Intent intent = new Intent(Base64PayloadDecoder.decodePayload("YmZhY2Njc34hfmFuZHJvaWQuaW50ZW50LmFjdGlvbi5WSUVXfiF+ZGJlZGNidA=="), Uri.parse(url));
                browserPage.context.startActivity(intent);
            }
            return true;
        } catch (Exception ignored) {
        }
        browserPage.refreshProgress();
        return false;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        if (browserPage.callback != null) {
            browserPage.callback.onReceivedTitle(url);
        }
    }

    @Override
    public void onLoadResource(WebView webView, String url) {
        super.onLoadResource(webView, url);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String url) {
        super.onReceivedError(webView, errorCode, description, url);
    }

    /**
     * Overload that takes the platform SslError type; it cancels the load just like the overload
     * below.
     */
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        sslErrorHandler.cancel();
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, com.tencent.smtt.export.external.interfaces.SslError error) {
        handler.cancel();
    }

    @Override
    public void onPageFinished(final WebView view, String url) {
        // Hides the bar whatever value the progress animation has reached.
        browserPage.progressBar.setVisibility(View.GONE);
        browserPage.webView.setVisibility(View.VISIBLE);
        if (browserPage.callback != null) {
            browserPage.callback.onReceivedTitle(view.getTitle());
        }
        super.onPageFinished(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        return null;
    }
}
