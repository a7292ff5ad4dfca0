package app.http.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Web view of the notice/update/pay dialogs, plus the small statics they share
 * (config store, dates, sizes, toasts and tips).
 */
public class AppHelper extends WebView {
    /** preference key of the browser's text zoom */
    public static String textZoomKey = "textZoom";
    /** preference key of the browser's no-picture switch */
    public static String noPictureKey = "noPicture";
    /** 0 = always load images, 1 = only when AdStatus.imageAllowed, else block */
    public static int imageMode = 0;

    /**
     * Shared preferences file behind getConfig and setConfig.
     */
    private static final String CONFIG_NAME = "config";

    /** web links open in this view instead of an outside app */
    public boolean openLinksInWebView;

    /**
     * Caching is on unless the two-argument form turns it off.
     */
    public AppHelper(Context context) {
        this(context, true);
    }

    public AppHelper(Context context, boolean withCache) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        // Without cache every load goes to the network; with it the default cache rules apply.
        settings.setCacheMode(withCache ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
        setWebViewClient(new AppWebViewClient(this));
    }

    /**
     * Returns defValue when the key has never been stored.
     */
    public static String getConfig(Context context, String key, String defValue) {
        return context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    /**
     * apply writes to disk in the background; reads in this process see the new value at once.
     */
    public static void setConfig(Context context, String key, String value) {
        context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** today as yyyyMMdd, for per-day keys */
    public static String getTodayDate() {
        // Locale.US keeps the digits ASCII, so a day key always reads like 20240131 whatever the
        // device language.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public static long getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives 0 rather than an error, so getParas still builds a query.
            return 0;
        }
    }

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 is 27.5 + 0.5, cast to 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void showToast(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /** tips alert on the UI thread; its OK button ends the activity */
    public static void showTips(Activity activity, String message, boolean cancelable) {
        // Safe to call from a worker thread, since the dialog is built and shown on the UI thread.
        activity.runOnUiThread(new ConfirmDialog(activity, message, cancelable));
    }

    /** query parameters appended after an id: package, version code and their sign */
    public static String getParas(Context context, String id) {
        // The id is signed but not appended, so the caller must put id in the URL first, as in
        // "?id=" + id + getParas(...).
        String pkg = context.getPackageName();
        String ver = String.valueOf(getAppVersionCode(context));
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("pkg", pkg);
        params.put("ver", ver);
        // Result looks like "&pkg=<package>&ver=12&sign=<sign>", where the sign covers id, pkg and
        // ver.
        return "&pkg=" + pkg + "&ver=" + ver + "&sign=" + CryptoUtil.getEncryptSign(params);
    }
}
