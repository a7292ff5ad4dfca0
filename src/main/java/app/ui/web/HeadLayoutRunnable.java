/*
 * Runs later on the header's message queue and fills the header and content heights from dimension
 * resources.
 */
package app.ui.web;

import app.main.core.R;
import app.ads.AppUtil;

class HeadLayoutRunnable implements Runnable {
    final HeadWebView headWebView;

    HeadLayoutRunnable(HeadWebView headWebView) {
        this.headWebView = headWebView;
    }

    @Override
    public void run() {
        headWebView.headHeight = headWebView.getContext().getResources().getDimensionPixelSize(R.dimen.cahcacdeehl);
        // The content height is the screen height minus the status bar and minus one more
        // dimension.
        headWebView.contentHeight = AppUtil.screenHeight - AppUtil.statusBarHeight - headWebView.getContext().getResources().getDimensionPixelSize(R.dimen.hbeiaahgedk);
    }
}
