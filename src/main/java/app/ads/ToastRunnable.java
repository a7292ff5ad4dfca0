/*
 * Holds an activity and a message and shows them through ToastUtil when run, so a background
 * thread can post it to the UI thread.
 */
package app.ads;

import android.app.Activity;

/**
 * Shows a toast on the UI thread.
 */
class ToastRunnable implements Runnable {
    final Activity activity;
    final String msg;

    ToastRunnable(Activity activity, String msg) {
        this.activity = activity;
        this.msg = msg;
    }

    @Override
    public void run() {
        ToastUtil.showToast(activity, msg);
    }
}
