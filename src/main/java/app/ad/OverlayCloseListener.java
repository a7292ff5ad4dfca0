package app.ad;

import android.view.View;
import android.view.ViewGroup;

/**
 * views is a one-element array shared with RemoveViewTimer. Nulling slot 0 here stops the timer
 * from removing the overlay a second time.
 */
class OverlayCloseListener implements View.OnClickListener
{
    final WebOverlayRunnable owner;
    final ViewGroup[] views;

    OverlayCloseListener(WebOverlayRunnable owner, ViewGroup[] views)
    {
        this.owner = owner;
        this.views = views;
    }

    @Override
    public void onClick(View view)
    {
        // With a container name the overlay is only hidden, otherwise it is removed from the window
        if (!"".equals(this.owner.containerName))
        {
            // When the overlay is only hidden, slot 0 stays set, and the timer still removes it
            // later.
            this.views[0].setVisibility(View.GONE);
        }
        else
        {
            ViewGroup overlay = this.views[0];
            ((ViewGroup) this.owner.handler.activity.getWindow().getDecorView()).removeView(overlay);
            this.views[0] = null;
        }
    }
}
