package app.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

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
        String empty = "";
        String containerName = this.owner.containerName;

        // With a container name the overlay is only hidden, otherwise it is removed from the window
        if (!empty.equals(containerName))
        {
            int gone = 8;
            this.views[0].setVisibility(gone);
        }
        else
        {
            ViewGroup overlay = this.views[0];
            Activity activity = this.owner.handler.activity;
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            ViewGroup decorGroup = (ViewGroup) decorView;
            decorGroup.removeView(overlay);
            this.views[0] = null;
        }
    }
}
