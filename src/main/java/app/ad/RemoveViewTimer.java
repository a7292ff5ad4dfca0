package app.ad;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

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
        if (this.views[0] != null)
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

    @Override
    public void onTick(long millisUntilFinished)
    {
    }
}
