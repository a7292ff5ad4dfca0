/*
 * Pull-to-refresh handler for the main activity's WebView. A pull is allowed only when the content
 * cannot scroll further upward, meaning it is at the top. A refresh loads defaultUrl when the
 * current URL ends with a decoded suffix, and reloads the page otherwise.
 */
package app.main.core;

import android.view.View;

import app.encoding.Base64PayloadDecoder;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class RefreshHandler extends PtrDefaultHandler {
    final MainActivity mainActivity;
    final PtrClassicFrameLayout refreshLayout;
    RefreshHandler(MainActivity mainActivity, PtrClassicFrameLayout refreshLayout){
        this.mainActivity = mainActivity;
        this.refreshLayout = refreshLayout;
    }
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return !content.canScrollVertically(-1);
    }

    @Override
    public void onRefreshBegin(final PtrFrameLayout frame) {
        if (mainActivity.webView != null) {
            if (mainActivity.webView.getUrl().endsWith(Base64PayloadDecoder.decodePayload("ZWhnZ2Rka34hfmRlZ2JpY2ZiZWpwLmh0bX4hfmVhZ2NnY2w="))) {
                mainActivity.webView.loadUrl(mainActivity.defaultUrl);
            } else {
                mainActivity.webView.reload();
            }
        }
        // Completion is posted after a fixed one second, even with no WebView, not when the page
        // finishes loading.
        frame.postDelayed(new RefreshCompleteRunnable(this), 1000);
    }
}
