/*
 * Removes an overlay from the activity's decor view when the countdown finishes. The one-slot
 * views array is shared with OverlayCloseListener, so both act on the same overlay.
 */
package app.ad;

import android.os.CountDownTimer;
import android.view.ViewGroup;

class RemoveViewTimer extends CountDownTimer
{
    final WebOverlayRunnable owner;
    final ViewGroup[] views;

    RemoveViewTimer(WebOverlayRunnable owner, long millisInFuture, long countDownInterval, ViewGroup[] views)
    {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
        this.views = views;
    }

    @Override
    public void onFinish()
    {
        // Null means the close button already removed the overlay; an overlay that was only hidden
        // is still in the slot and is removed here.
        if (this.views[0] != null)
        {
            ViewGroup overlay = this.views[0];
            ((ViewGroup) this.owner.handler.activity.getWindow().getDecorView()).removeView(overlay);
            this.views[0] = null;
        }
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
    }
}
