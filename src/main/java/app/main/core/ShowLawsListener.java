/*
 * Click handler that shows the main activity's website frame and loads a local legal page from a
 * decoded address into welcomeWebView; HideLawsClickListener hides the frame again.
 */
package app.main.core;

import android.view.View;

import app.encoding.Base64PayloadDecoder;

class ShowLawsListener implements View.OnClickListener {
    final MainActivity mainActivity;
    ShowLawsListener(MainActivity mainActivity){ this.mainActivity = mainActivity; }

    @Override
    public void onClick(View v) {
        mainActivity.websiteFrame.setVisibility(View.VISIBLE);
        mainActivity.welcomeWebView.loadUrl(Base64PayloadDecoder.decodePayload("ZWFhZGJkbX4hfmZpbGU6Ly8vYW5kcm9pZF9hc3NldC9yZXBsYWNlZmxhZ19sYXdzLmh0bX4hfmNnZGRlYm4="));
    }
}
