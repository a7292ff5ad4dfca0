package app.ads;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.main.core.R;

public class ToastUtil {


    public static void showToast(Context context, int stringId) {
        ToastUtil.showToast(context, Toast.LENGTH_SHORT, stringId);
    }

    public static void showToast(Context context, String msg) {
        ToastUtil.showToast(context, Toast.LENGTH_LONG, msg, Gravity.CENTER);

    }

    public static void showLongToast(Context context, int stringId) {
        ToastUtil.showToast(context, Toast.LENGTH_LONG, stringId);
    }

    public static void showLongToast(Context context, String msg) {
        ToastUtil.showToast(context, Toast.LENGTH_LONG, msg, Gravity.CENTER);
    }

    public static void showLongToast(Context context, String msg, int gravity) {
        ToastUtil.showToast(context, Toast.LENGTH_LONG, msg, gravity);
    }

    public static void showToast(Context context, int duration, int stringId) {
        showToast(context, duration, context.getString(stringId), Gravity.BOTTOM);
    }

    public static void showToastMsg(Context context, int duration, String msg) {
        showToast(context, duration, msg, Gravity.BOTTOM);
    }

    public static void showToast(Context context, int duration, String msg,
                                 int gravity, int yOffset) {
        Toast toast = Toast.makeText(context, msg, duration);
        View toastView = RelativeLayout.inflate(context,
                R.layout.toast_view, null);
        TextView textView = toastView.findViewById(R.id.toast_name);
        toast.setView(toastView);
        textView.setText(msg);
        toast.setGravity(gravity, 0, yOffset);
        toast.show();
    }

    public static void showToast(Context context, int duration, String msg,
                                 int gravity) {
        Toast toast = Toast.makeText(context, msg, duration);
        View toastView = RelativeLayout.inflate(context,
                R.layout.toast_view, null);
        TextView textView = toastView.findViewById(R.id.toast_name);
        toast.setView(toastView);
        textView.setText(msg);
        toast.setGravity(gravity, 0, 150);
        toast.show();
    }


}
