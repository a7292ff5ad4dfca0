package app.main.core;

import android.os.CountDownTimer;

/**
 * Launch countdown: shows the seconds left on the skip text each tick, then goes on to the main
 * activity.
 */
class WelcomeCountDownTimer extends CountDownTimer {
    final PolicyActivity policyActivity;

    WelcomeCountDownTimer(PolicyActivity policyActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.policyActivity = policyActivity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounded up, so a 3000 ms countdown shows 3, 2, 1.
        policyActivity.countDownText.setText(String.valueOf((millisUntilFinished + 999) / 1000));
    }

    @Override
    public void onFinish() {
        // A skip may already have left this screen; the timer is not cancelled then.
        if (!policyActivity.isFinishing()) {
            policyActivity.jumpWithPermission();
        }
    }
}
