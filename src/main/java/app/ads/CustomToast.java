/*
 * Offers static showToast overloads that hand the message, as a String or an int, to
 * ToastUtil.showLongToast. The duration and showNow arguments are not passed on, so every overload
 * takes the same long-toast path. setText writes into messageView.
 */
package app.ads;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toast提醒样式
 */
public class CustomToast extends Toast {

    private static CustomToast lastToast;
    private static CustomToast currentToast;
    TextView messageView;

    public CustomToast(Context context) {
        super(context);
    }

    public static void showToast(Context context, String message, int duration) {
        ToastUtil.showLongToast(context,message);
    }

    public static void showToast(Context context, String message, int duration, boolean showNow) {
        ToastUtil.showLongToast(context,message);
    }

    /**
     * The int overloads pass the int message to ToastUtil unchanged.
     */
    public static void showToast(Context context, int message, int duration) {
        ToastUtil.showLongToast(context,message);
    }

    public static void showToast(Context context, int message, int duration, boolean showNow) {
        ToastUtil.showLongToast(context,message);
    }

    @Override
    public void setText(CharSequence s) {
        messageView.setText(s);
    }
}
