package ads.widget;

import android.content.Context;

/**
 * The application context, set when the app starts.
 */
public final class AdAppContext {
    public static Context context;

    private AdAppContext() {
    }
}
