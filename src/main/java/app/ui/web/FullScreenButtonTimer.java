/*
 * Keeps the fullscreen-video overlay button created by BrowserChromeClient up to date and then
 * removes it. The timer runs 60000 ms with 1000 ms ticks, about sixty ticks.
 */
package app.ui.web;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.view.ViewGroup;

import app.encoding.Base64PayloadDecoder;

class FullScreenButtonTimer
        extends CountDownTimer {
    final BrowserChromeClient chromeClient;

    FullScreenButtonTimer(BrowserChromeClient chromeClient, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.chromeClient = chromeClient;
    }


    @Override
    public void onTick(long millisUntilFinished) {
        // The button may already have been removed by onHideCustomView, so each tick checks for
        // null. Otherwise it relabels the button for the current orientation, so the text follows
        // any rotation, and brings it back to the top.
        if (this.chromeClient.fullScreenButton != null) {
            if (this.chromeClient.browserPage.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.chromeClient.fullScreenButton.setText(Base64PayloadDecoder.decodePayload("YmRjYmJqb34hfuWIh+aNouerluWxj34hfmJlYWJoYnA="));
            } else {
                this.chromeClient.fullScreenButton.setText(Base64PayloadDecoder.decodePayload("Y2hnZWZqcX4hfuWIh+aNouaoquWxj34hfmRmYWRkY3I="));
            }


            this.chromeClient.fullScreenButton.bringToFront();
        }
    }

    @Override
    public void onFinish() {
        // When the countdown ends, the button is detached from the decor view and the shared field
        // is cleared, unless onHideCustomView has already done so.
        if (this.chromeClient.fullScreenButton != null) {
            ((ViewGroup) ((Activity) this.chromeClient.browserPage.context).getWindow().getDecorView()).removeView(this.chromeClient.fullScreenButton);
            this.chromeClient.fullScreenButton = null;
        }
    }
}
