/*
 * Sets the status bar colour and lays the content out under it from Android 5.0 on, and does
 * nothing before that. The flags replace any system UI visibility flags set earlier. The light-bar
 * flag that gives dark icons is added only from Android 6.0, so dark has no effect on 5.x.
 */
package app.ads;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarHelper {
    /**
     * Lays the content under a status bar of the given colour; dark asks for dark icons (API 23+).
     */
    public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark, int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (dark && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
