/*
 * Touch listener that consumes nothing: returning false lets every event go on to the view's
 * normal touch handling.
 */
package app.main.core;

import android.view.MotionEvent;
import android.view.View;

class IgnoreTouchListener implements View.OnTouchListener {
    final PolicyActivity policyActivity;

    IgnoreTouchListener(PolicyActivity policyActivity) {
        this.policyActivity = policyActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
