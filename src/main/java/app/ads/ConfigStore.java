/*
 * Static string get and set on a private preferences file named config. SetConfig uses commit, so
 * the write reaches disk before it returns, blocking the calling thread.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small string key/value store in the app's SharedPreferences.
 */
public class ConfigStore {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static String GetConfig(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void SetConfig(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }
}
