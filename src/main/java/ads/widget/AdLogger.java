package ads.widget;

import android.util.Log;

/**
 * The SDK's log: a placement event, a plain message, or an error with or without a message.
 */
public final class AdLogger {
    private AdLogger() {
    }

    public static void log(String tag, String placement, String page, String msg) {
        Log.d(tag, placement + (page == null ? "" : "/" + page) + ": " + msg);
    }

    public static void log(String msg) {
        Log.d(AdConstants.TAG, msg);
    }

    public static void log(String msg, Exception e) {
        Log.e(AdConstants.TAG, msg, e);
    }

    public static void log(Exception e) {
        Log.e(AdConstants.TAG, "error", e);
    }
}
