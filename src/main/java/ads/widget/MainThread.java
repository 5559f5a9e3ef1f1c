package ads.widget;

import android.app.Activity;
import android.os.Handler;

/**
 * A handler on the main thread and the activity that was resumed last, both kept by the app.
 */
public final class MainThread {
    public static Handler handler;
    public static Activity activity;

    private MainThread() {
    }
}
