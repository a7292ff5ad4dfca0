/*
 * Flips the activity's flash flag and then calls light() to apply it on each tap.
 */
package calrevio.fhbgfcdfeal.ccjebadjejm.aefjihdbeis.activity;

import android.view.View;

class FlashClickListener implements View.OnClickListener {
    final CaptureActivity activity;

    FlashClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.flashOn = !activity.flashOn;
        activity.light();
    }
}
