/*
 * Moves MainActivity's web view one page forward on click, and does nothing if the web view is
 * null or has no forward history.
 */
package app.main.core;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {
    final MainActivity mainActivity;

    ForwardClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.mainActivity.webView != null) {
            if (this.mainActivity.webView.canGoForward()) {
                this.mainActivity.webView.goForward();
            }
        }
    }
}
