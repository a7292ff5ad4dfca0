package app.main.core.util;

import android.util.Log;

/**
 * Static log helpers: errors go to the Android log as errors, other messages as debug lines.
 */
public class HeEvaluatorUtils {

    public static void errorLog(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void errorLog(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void errorLog(String tag, Throwable t) {
        Log.e(tag, t == null ? "" : t.getMessage(), t);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String msg, Throwable t) {
        Log.d(tag, msg, t);
    }
}
