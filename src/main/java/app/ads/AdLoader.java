package app.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

import app.main.core.MainActivity;

public abstract class AdLoader {
    protected Activity activity;

    public boolean canJump = false;

    public AdLoader(Activity activity) {
        this.activity = activity;
    }

    abstract public void load(RelativeLayout parent);

    protected void jump() {
        AppUtil.goActivity(activity, MainActivity.class);
        activity.finish();
    }

    protected void jumpWhenCanClick() {
        if (this.canJump) {
            AppUtil.goActivity(activity, MainActivity.class);
            activity.finish();
        } else {
            canJump = true;
        }
    }

    public void onResume() {
        if (this.canJump) {
            this.jumpWhenCanClick();
        }
    }

    public void onPause() {
        this.canJump = true;
    }

    public abstract void destroy();
}
