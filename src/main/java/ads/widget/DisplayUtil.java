/*
 * Returns the screen's density factor, the number of pixels per density-independent pixel.
 */
package ads.widget;

import android.content.Context;

public final class DisplayUtil {
    private DisplayUtil() {
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
