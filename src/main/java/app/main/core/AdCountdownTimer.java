/*
 * Counts down to a full-screen ad. While AppConfig.showCountdownText is on, each tick writes the
 * remaining whole seconds, formatted by MainActivity, plus a string from Base64PayloadDecoder into
 * adInfoText. When the timer ends, AdManager shows the full ad.
 */
package app.main.core;

import android.os.CountDownTimer;

import app.ads.AdManager;

import app.encoding.Base64PayloadDecoder;

class AdCountdownTimer extends CountDownTimer {
    final MainActivity mainActivity;

    AdCountdownTimer(MainActivity mainActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mainActivity = mainActivity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (AppConfig.showCountdownText) {
            // Integer division drops the fraction, so 4999 ms left shows as 4 seconds.
            this.mainActivity.adInfoText.setText(this.mainActivity.formatLongToTimeStr(java.lang.Long.valueOf(millisUntilFinished / 1000)) + Base64PayloadDecoder.decodePayload("aWlqZWliZ34hfuWQjuS8keaBr+S4gOS4i34hfmpkYmRqYmg="));
        }
    }

    @Override
    public void onFinish() {
        AdManager.showFullAd(this.mainActivity);
    }
}
