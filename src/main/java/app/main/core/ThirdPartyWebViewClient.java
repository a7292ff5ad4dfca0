/*
 * WebViewClient for the main activity's WebView, taken from the imported SDK, that routes
 * navigations and injects script after each page load. A URL that urlCanLoad rejects goes to
 * startThirdpartyApp. An accepted URL stays in the WebView when AppConfig.internalHosts is empty
 * or names a host the URL contains; otherwise it opens in the system browser. After each finished
 * page it schedules message 0 on the activity's handler, updates the forward button and runs the
 * configured and built-in scripts.
 */
package app.main.core;

import android.os.Build;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.encoding.Base64PayloadDecoder;

class ThirdPartyWebViewClient extends WebViewClient {
    final MainActivity mainActivity;
    ThirdPartyWebViewClient(MainActivity mainActivity){ this.mainActivity = mainActivity; }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean isOwnHost = false;
        if (mainActivity.urlCanLoad(url.toLowerCase())) {
            // 外部网站不加载，直接打开系统浏览器访问
            if (!AppConfig.internalHosts.equals("")) {
                // Hosts match as case-insensitive substrings anywhere in the URL, so with
                // internalHosts "shop" a URL containing "Shop" stays in the WebView; an empty
                // entry between two commas matches every URL.
                for (String host : AppConfig.internalHosts.split(",")) {
                    if (url.toLowerCase().contains(host.toLowerCase())) {
                        isOwnHost = true;
                        break;
                    }
                }
                //判断是否为外部网站
                if (isOwnHost == false) {
                    //调系统浏览器方法
                    MainActivity.openBrowser(mainActivity.activity, url);
                    // Returning true marks the navigation as handled so the WebView does not load
                    // it; returning false lets the WebView load the URL itself.
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            mainActivity.startThirdpartyApp(url);
            return true;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Message 0 goes out 5000 ms after every finished load, and earlier queued copies are not
        // removed first.
        mainActivity.handler.sendEmptyMessageDelayed(0, 5000);
        // 完成数据加载后，更新按钮状态
        if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.JELLY_BEAN) {
            mainActivity.changeGoForwardButton(view);
        }
        // The injected script runs after every page load, skipped only when it is the empty
        // string.
        if (!"".equals(AppConfig.injectedScript)) {
            // Scripts run on the activity's webView field rather than on the view argument.
            mainActivity.webView.evaluateJavascript(AppConfig.injectedScript, null);
        }
        // Outside debug mode a further decoded script runs as well.
        if (AppConfig.isDebugMode == false) {
            mainActivity.webView.evaluateJavascript(
                    Base64PayloadDecoder.decodePayload("ZWNiY2Vkb34hfndpbmRvdy5hZGRFdmVudExpc3RlbmVyKFwnY29udGV4dG1lbnVcJywgZnVuY3Rpb24oZSl7IFxuICAgIGUucHJldmVudERlZmF1bHQoKTsgXG59KTt+IX5paGFjYWZw"),
                    null
            );
        }
        // This script is joined from three decoded parts, with the middle part added only while
        // AppConfig.isUpdating is true, and it runs after every page load.
        mainActivity.webView.evaluateJavascript(
                Base64PayloadDecoder.decodePayload("ZWVhZWVjcX4hfnZhciB2aWRlb3M9ZG9jdW1lbnQuZ2V0RWxlbWVudHNCeVRhZ05hbWUoXCd2aWRlb1wnKTtcbmZvcihpPTA7aTx2aWRlb3MubGVuZ3RoO2krKylcbntcbnZpZGVvc1tpXS5hZGRFdmVudExpc3RlbmVyKFwnd2Via2l0ZnVsbHNjcmVlbmNoYW5nZVwnLCBmdW5jdGlvbihlKSB7XG5+IX5iZ2ZiZWVy")
                        + (AppConfig.isUpdating
                        ?Base64PayloadDecoder.decodePayload("Y2JjZmhhc34hfiAgICAgICAgbG9jYXRpb24uaHJlZj1ldmVudC5zcmNFbGVtZW50LmN1cnJlbnRTcmM7XG5+IX5mZWNoYWJ0")
                        : "")
                        + Base64PayloadDecoder.decodePayload("YmZkamRlYX4hfiAgICAgICAgd2luZG93LmphdmFfb2JqLmdldFNvdXJjZShldmVudC5zcmNFbGVtZW50LnZpZGVvV2lkdGg8PWV2ZW50LnNyY0VsZW1lbnQudmlkZW9IZWlnaHQpO30pO1xufX4hfmloaGdiZWI=")
                ,null);
    }

}
