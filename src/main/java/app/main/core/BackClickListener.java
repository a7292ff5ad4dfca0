/*
 * Click handler that moves the main activity's WebView back one history entry; it does nothing
 * when there is no WebView or no earlier page.
 */
package app.main.core;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final MainActivity mainActivity;
    BackClickListener(MainActivity mainActivity){ this.mainActivity = mainActivity; }

    @Override
    public void onClick(View v) {
        if (mainActivity.webView != null && mainActivity.webView.canGoBack()) {
            mainActivity.webView.goBack();
        }
    }
}
