/*
 * Describes an ad slot in dp and converts it to pixels for a given Context. A width of -1 passes
 * through unscaled and a height of -2 switches to an adaptive banner height chosen from the screen
 * width. Any other value is multiplied by the screen density and truncated.
 */
package ads.widget;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize MEDIUM_RECTANGLE= new AdSize(320, 250);
    /**
     * This pair of markers is handled specially by the pixel getters: width -1 is returned
     * unscaled and height -2 triggers the adaptive height, so neither is multiplied by density.
     */
    public static final AdSize FULL_WIDTH_WRAP = new AdSize(-1, -2);
    private final int height;
    private final int width;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getHeightPx(Context context) {
        int heightPx;
        switch(this.height) {
            case -2:
                heightPx = getAdaptiveHeight(context);
                break;
            default:
                // Example: MEDIUM_RECTANGLE height 250 at density 1.5 gives 375 px, and the int
                // cast drops any fraction.
                heightPx = (int)(this.height * DisplayUtil.getDensity(context));
        }

        return heightPx;
    }

    public int getWidthPx(Context context) {
        int widthPx;
        switch(this.width) {
            case -1:
                // -1 is returned as is and equals ViewGroup.LayoutParams.MATCH_PARENT; scaling it
                // would give a meaningless negative pixel width.
                widthPx = -1;
                break;
            default:
                widthPx = (int)(this.width * DisplayUtil.getDensity(context));
        }

        return widthPx;
    }

    // Banner height of 50, 60 or 90 dp, chosen by the screen width in dp
    private static int getAdaptiveHeight(Context context) {
        int heightDp = 50;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenWidthDp = (int)(metrics.widthPixels / metrics.density);
        // Example: a 360 dp screen keeps 50; 500 dp gives 60; 800 dp gives 90. Below 320 dp the
        // outer test passes but neither inner test matches, so the height stays 50.
        if (screenWidthDp < 320 || screenWidthDp >= 468) {
            if (screenWidthDp >= 468 && screenWidthDp < 728) {
                heightDp = 60;
            } else if (screenWidthDp >= 728) {
                heightDp = 90;
            }
        }

        // The dp result goes back to pixels, e.g. 60 dp at density 2.0 gives 120 px.
        return (int)(heightDp * metrics.density);
    }
}
