package app.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * App-wide helpers: screen metrics, toasts and starting activities.
 */
public class AppUtil {
    /**
     * Sizes in pixels. They stay 0 until initApp runs.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static int statusBarHeight;

    /** Fills the screen metrics that the web views read; called once from the application. */
    public static void initApp(Context context) {
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier gives 0 when the platform has no such dimen, and then the height stays 0.
        statusBarHeight = id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** File name of a download URL or path. */
    public static String getLocalName(String url) {
        // With a null content disposition and MIME type, only the URL decides the name. For
        // example, ".../a/b.apk" gives "b.apk".
        return URLUtil.guessFileName(url, null, null);
    }

    public static void goActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    /** Drops the image so its drawable can be collected; shared resource bitmaps are not recycled. */
    public static void releaseImageViewResource(ImageView imageView) {
        imageView.setImageDrawable(null);
    }

    /** Opens a URL (for example a scanned one) in the app that handles it; other text is shown. */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK is required when context is not an activity, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app handles the URI, for example plain text, the text is shown as a toast
            // instead.
            showToast(context, url);
        }
    }
}
