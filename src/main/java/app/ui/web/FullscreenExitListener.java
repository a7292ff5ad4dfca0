/*
 * Handles a tap on the floating fullscreen button by removing it from the activity's decor view
 * and flipping the screen orientation. The browser page's context must be an Activity, because it
 * is cast to one for both the window and the orientation calls.
 */
package app.ui.web;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

class FullscreenExitListener implements View.OnClickListener {
    final BrowserChromeClient chromeClient;

    FullscreenExitListener(BrowserChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public void onClick(View view) {
        // The reference is cleared below, so a second tap after the button is gone does nothing.
        if (chromeClient.fullScreenButton != null) {
            ViewGroup decor = (ViewGroup) ((Activity) chromeClient.browserPage.context).getWindow().getDecorView();
            decor.removeView(chromeClient.fullScreenButton);
            chromeClient.fullScreenButton = null;

            // The requested orientation is the opposite of the current one: landscape requests
            // portrait, and any other value requests landscape.
            int currentOrient = chromeClient.browserPage.context.getResources().getConfiguration().orientation;
            ((Activity) chromeClient.browserPage.context).setRequestedOrientation(
                    currentOrient == Configuration.ORIENTATION_LANDSCAPE ?
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT :
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
